/*
 * Runs the image countdown for the server time plus a patch threshold. Once the remaining time
 * falls inside that threshold, each tick asks the listener for more time through makePatch, which
 * reports the seconds since the previous report.
 */
package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 组合投屏图片广告控制器
 */
public class CombinePicADController extends PicADController {

    private int patchThreshold;
    // 图片展示总时长
    private int duration;

    public CombinePicADController(Context context) {
        super(context);
        tag = "AD_CombinePicADController";
    }

    // 设置补时阈值，剩余时间不大于该阈值时上报补时请求
    public void setPatchThreshold(int patchThreshold) {
        this.patchThreshold = patchThreshold;
    }

    /**
     * getDuration returns this value, so updateSkipTip measures passed time against it instead of
     * vmill.
     */
    public void setDuration(int duration) {
        SinkLog.i(tag, "setDuration " + duration);
        this.duration = duration;
    }

    @Override
    protected void updateCountDown() {
        super.updateCountDown();
        // Checked after the base tick has already taken a second off. With vmill 10000 and a
        // threshold of 3000, remaining starts at 13000 and patches go out when it falls to 3000,
        // 2000 and 1000.
        if (remaining > 0 && remaining <= patchThreshold) {
            makePatch();
        }
    }

    @Override
    protected int getDuration() {
        SinkLog.i(tag, "getDuration " + duration);
        return duration;
    }

    // 向外部通知图片展示过程中的补时请求
    @Override
    protected void makePatch() {
        SinkLog.i(tag, "makePatch");
        if (listener != null) {
            if (startTime > 0) {
                long now = System.currentTimeMillis();
                long mills = now - startTime;
                listener.onADProgress(this, (int) mills / 1000);
                startTime = System.currentTimeMillis();
            } else {
                listener.onADProgress(this, -1);
            }
        }
    }

    // 剩余时间为服务器下发时长加上补时阈值
    @Override
    public void updateAD(boolean update) {
        super.updateAD(update);

        remaining = effectiveBean.vmill + patchThreshold;
    }
}
