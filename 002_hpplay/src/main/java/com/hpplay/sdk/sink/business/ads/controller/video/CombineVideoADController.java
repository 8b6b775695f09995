/*
 * Video ad controller for online playback. On each countdown update it asks the listener for more
 * time once the countdown is within the threshold, refreshes the label and skip tip, and ends the
 * ad at zero. Requesting the video path also installs a NetVideoUpdate for timing.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

/**
 * 组合投屏视频广告控制器
 */
public class CombineVideoADController extends VideoADController {
    private int remainingThreshold;

    private Context context;

    public CombineVideoADController(Context context) {
        super(context);
        tag = "AD_CombineVideoADController";
        this.context = context;
    }

    // 设置视频播放器的补时阈值，到达这个点会上报补时请求
    public void setRemainingThreshold(int remainingThreshold) {
        this.remainingThreshold = remainingThreshold;
    }

    // 向外部通知视频展示过程中的补时请求
    @Override
    public void reportProgress() {
        SinkLog.i(tag, "makePatch");
        if (listener != null) {
            if (startTime > 0) {
                long now = System.currentTimeMillis();
                long mills = now - startTime;
                // Whole seconds since the last report, truncated; startTime is then reset, so each
                // report covers only the new interval.
                listener.onADProgress(this, (int) mills / 1000);
                startTime = System.currentTimeMillis();
            } else {
                listener.onADProgress(this, -1);
            }
        }
    }

    @Override
    protected void updateCountdown(int duration, int countdown) {
        SinkLog.i(tag, "updateCountdown "
                + " duration:" + duration
                + " countdown:" + countdown
                + " mRemainingDuration:" + remainingThreshold
                + " skip: " + effectiveBean.jts);

        // All of this work, including the end notification, depends on countdownView being set.
        if (countdownView != null) {
            // Fires on every update at or below the threshold, so several progress reports can go
            // out before the end.
            if (countdown <= remainingThreshold) {
                reportProgress();
            }

            int round = Math.round(countdown / 1000.0f);
            // Rounds to whole seconds but never shows 0; for example, 400 ms shows 1 and 1600 ms
            // shows 2.
            int displays = round == 0 ? 1 : round;
            String ad = Resource.getString("ad");
            String countdownText = ad + " " + displays;

            updateSkipTip(duration, countdown, countdownText);

            if (countdown <= 0) {
                notifyEnd();
            }
        }
    }

    @Override
    protected String getVideoPath() {
        SinkLog.i(tag, "getVideoPath");
        // Each call replaces videoUpdate with a new online timer.
        videoUpdate = new NetVideoUpdate(context); // 在线广告计时
        return effectiveBean.surl;
    }

    // 获取使用的播放器类型
    @Override
    protected int getPlayerChoice() {
        return 1;
    }
}
