package com.hpplay.happyplay.aw.listener;

/**
 * @desc function: 升级检测回调，url 为空表示检测失败或没有新版本
 */
public interface ProgressCallback {
    void onUpdateUrlReady(String url);

    /**
     * Called separately from onUpdateUrlReady, once the update is ready.
     */
    void onUpdateReady();
}
