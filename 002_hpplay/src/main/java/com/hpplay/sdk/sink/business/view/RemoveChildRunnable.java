/*
 * Removes a child from its list and drops its focus listener without moving focus; isFocusLocked
 * is set first, so ItemFocusChangeListener delays its next scroll by 10 ms.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

class RemoveChildRunnable implements Runnable {
    final PreemptDeviceManagerView manager;
    final ViewGroup parent;
    final View child;

    RemoveChildRunnable(PreemptDeviceManagerView view, ViewGroup group, View view1) {
        manager = view;
        parent = group;
        child = view1;
    }

    @Override
    public void run() {
        manager.isFocusLocked = true;

        int index = parent.indexOfChild(child);
        parent.removeView(child);
        child.setOnFocusChangeListener(null);
    }
}
