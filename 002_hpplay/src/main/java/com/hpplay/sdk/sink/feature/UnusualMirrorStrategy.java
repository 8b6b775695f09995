/*
 * Remembers the last stopped cast so that a quick repeat request from the same source can be
 * refused. stopCast records the state: a protocol 2, castType 2 stop with result 1 keeps its
 * parameters. A protocol 2, castType 1 stop with any other result stamps the current time, and
 * every other protocol clears both. rejectMirror answers true only when that state exists and the
 * new request matches it, so stopCast must run first. Each rejection clears the state, so the next
 * identical request passes.
 */
package com.hpplay.sdk.sink.feature;

import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayStateUtil;

public class UnusualMirrorStrategy {
    private final String tag = "UnusualMirrorStrategy";
    // 接受视频镜像时间戳
    private long lastFPVideoStamp = -1;

    /**
     * Window for the stamp check: a stamp at t rejects a request at t+499 but not one at t+500.
     */
    private final long timeoutMs = 500;

    /**
     * A null value makes rejectMirror return false whatever the other fields hold.
     */
    private OutParameters mirrorInfo = null;


    public boolean rejectMirror(OutParameters prePlayInfo, OutParameters newPlayInfo) {
        if (prePlayInfo == null || newPlayInfo == null) {
            return false;
        }
        SinkLog.i(tag, "rejectMirror print " + (System.currentTimeMillis() - lastFPVideoStamp));
        // 同一来源、同一会话且在超时时间内的FP投屏请求被拒绝
        if (prePlayInfo.protocol == 2 && newPlayInfo.protocol == prePlayInfo.protocol && TextUtils.equals(prePlayInfo.sourceIp, newPlayInfo.sourceIp) && mirrorInfo != null && (TextUtils.equals(mirrorInfo.sessionID, newPlayInfo.sessionID)
                && prePlayInfo.castType == 1 && prePlayInfo.mimeType == 102
                && newPlayInfo.castType == 2 && newPlayInfo.mimeType == 102
                && System.currentTimeMillis() - lastFPVideoStamp < timeoutMs)) {
            SinkLog.e(tag, "no crash, rejectMirror");
            SinkLog.i(tag, "rejectMirror newPlayInfo: " + newPlayInfo);
            SinkLog.i(tag, "rejectMirror prePlayInfo: " + prePlayInfo);
            SinkLog.i(tag, "rejectMirror preMirrorInfo: " + mirrorInfo);
            clearStrategy();
            return true;
        }
        return false;
    }


    public void stopCast(OutParameters mInParameters, int result) {
        SinkLog.i(tag, "stopCast " + PlayStateUtil.getStopReasonName(result) + "\n" + mInParameters);
        if (mInParameters == null) {
            return;
        }
        if (mInParameters.protocol != 2) {
            SinkLog.i(tag, "stopCast clear strategy 1");
            clearStrategy();
            return;
        }

        if (mInParameters.castType == 2) {
            if (result == 1) {
                setMirrorInfo(mInParameters);
            } else {
                SinkLog.i(tag, "stopCast clear strategy 2");
                clearStrategy();
            }
        }

        // This block is reached for castType 1 after the castType 2 block above, since the two
        // values exclude each other.
        if (mInParameters.castType == 1) {
            if (result == 1) {
                SinkLog.i(tag, "stopCast clear strategy 2");
                clearStrategy();
            } else {
                updateLastFpVideoStamp();
            }
        }
    }

    private void clearStrategy() {
        resetLastFpVideoStamp();
        setMirrorInfo(null);
    }

    private void setMirrorInfo(OutParameters mirrorInfo) {
        SinkLog.i(tag, "setMirrorInfo " + mirrorInfo);
        this.mirrorInfo = mirrorInfo;
    }

    private void updateLastFpVideoStamp() {
        SinkLog.i(tag, "updateLastFPVideoStamp");
        this.lastFPVideoStamp = System.currentTimeMillis();
    }

    private void resetLastFpVideoStamp() {
        SinkLog.i(tag, "resetLastFPVideoStamp");
        this.lastFPVideoStamp = -1;
    }


}
