package com.hpplay.happyplay.aw.listener;

/**
 * @desc function: 异步结果回调
 */
public interface ResultCallback {
    /**
     * The result is passed as a plain string for the caller to interpret.
     */
    void onResult(String result);
}
