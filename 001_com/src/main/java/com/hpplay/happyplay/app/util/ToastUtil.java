/*
 * Short toasts shown on the app context; the show names forward to showToast, and an id is turned
 * into text through AppUtils first.
 */
package com.hpplay.happyplay.app.util;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(int resId) {
        showToast(AppUtils.getStringRes(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        showToast(resId);
    }

    public static void show(String text) {
        showToast(text);
    }
}
