/*
 * Five host calls: look up or test a video by ratio or name, switch pages, and signal completion.
 */
package com.hpplay.happyplay.aw.listener;

/**
 * @desc function: 视频性能检测各步骤与宿主的回调
 */
public interface CheckPerformsListener {
    String findVideoByRatio(int ratio, boolean h265, boolean bFrame);

    void showRatioFragment(int ratio);

    void showResultFragment();

    void notifyCheckFinished();

    boolean videoExists(String name);
}
