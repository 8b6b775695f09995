/*
 * Wraps an inner IActiveControl that receives playback events from the outside player, and
 * forwards them only when the key matches the play info set by updatePlayInfo. Alongside each
 * forward, it records a numeric lifecycle state in the session's reverse control and shows, hides
 * or loads ads on the attached OutsideADProcessor. It also reports push success, error and end
 * through SinkDataReport, each at most once per key. stop, complete, setError and updateVolume
 * skip the key check, and setDuration does its reporting before the check.
 */
package com.hpplay.sdk.sink.middleware;

import android.text.TextUtils;

import com.hpplay.sdk.sink.api.IActiveControl;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

public class OutsideActiveControl implements IActiveControl {
    /**
     * Per-key report progress, ordered so that later reports can be refused by comparison: IDLE 0
     * < SUCCESS 1 < ERROR 2 < STOP 3.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_STOP = 3;
    private final String TAG = "AD_OutsideActiveControl";
    private IActiveControl innerControl;
    /**
     * Maps each key to its report state; it is written only by the three report methods.
     */
    private Map<String, Integer> reportedStates = new HashMap<>();
    private OutsideADProcessor adProcessor;
    private OutParameters playInfo = null;

    public OutsideActiveControl(IActiveControl activeControl) {
        this.innerControl = activeControl;
    }

    /**
     * Sets the only key whose events are forwarded; null makes every key-checked call a no-op.
     */
    public void updatePlayInfo(OutParameters parameters) {
        SinkLog.i(TAG, "updatePlayInfo " + parameters);
        playInfo = parameters;
    }

    /**
     * Clears the play info only when the key matches, so removing an older cast leaves a newer one
     * in place.
     */
    public void removePlayInfo(String key) {
        if (playInfo == null) {
            SinkLog.w(TAG, "removePlayInfo ignore, invalid outside playInfo here");
            return;
        }
        if (!TextUtils.equals(playInfo.getKey(), key)) {
            SinkLog.w(TAG, "removePlayInfo ignore, unEqual key:" + key + "\n" + playInfo);
            return;
        }
        SinkLog.i(TAG, "removePlayInfo key: " + key);
        playInfo = null;
    }

    public void setOutsideADProcessor(OutsideADProcessor adProcessor) {
        SinkLog.i(TAG, "setOutsideADProcessor adProcessor:" + adProcessor);
        this.adProcessor = adProcessor;
    }

    /**
     * After forwarding, records state 3 for the play info and dismisses both the pause ad and the
     * back ad.
     */
    @Override
    public void start(String key) {
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "start ignore " + key);
            return;
        }
        SinkLog.i(TAG, "start key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.start(key);
        }
        if (Session.getInstance().getReverseControl() != null) {
            Session.getInstance().getReverseControl().updateState(playInfo, 3);
        }

        if (adProcessor == null) {
            return;
        }
        adProcessor.dismissPauseAD();
        adProcessor.dismissBackAD();
    }

    /**
     * Records state 4, then dismisses the back ad before showing the pause ad.
     */
    @Override
    public void pause(String key) {
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "pause ignore " + key);
            return;
        }
        SinkLog.i(TAG, "pause key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.pause(key);
        }
        if (Session.getInstance().getReverseControl() != null) {
            Session.getInstance().getReverseControl().updateState(playInfo, 4);
        }

        if (adProcessor == null) {
            return;
        }
        adProcessor.dismissBackAD();
        adProcessor.showPauseAD();
    }

    /**
     * There is no key check, so a stop for any key is forwarded, reported as ended and has its
     * business task canceled. The reverse control still receives the current play info with state
     * 6.
     */
    @Override
    public void stop(String key, boolean forceStopConnect) {
        SinkLog.i(TAG, "stop key: " + key + " forceStopConnect:" + forceStopConnect + " " + innerControl);
        if (innerControl != null) {
            innerControl.stop(key, forceStopConnect);
        }
        if (Session.getInstance().getReverseControl() != null) {
            Session.getInstance().getReverseControl().updateState(playInfo, 6);
        }
        reportEnd(key);
        Session.getInstance().getBusinessManager().cancelTask(key);
    }

    /**
     * The business task is completed and success is reported for any key before the check. Only
     * for the current key is the call forwarded, state 2 recorded, and the pause, back and scene
     * ads loaded, in that order.
     */
    @Override
    public void setDuration(String key, int duration) {
        SinkLog.i(TAG, "setDuration key:" + key + " " + innerControl);
        Session.getInstance().getBusinessManager().completeTask(key);
        reportSuccess(key);
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "setDuration ignore " + key);
            return;
        }
        SinkLog.i(TAG, "setDuration " + key);
        if (innerControl != null) {
            innerControl.setDuration(key, duration);
        }
        if (Session.getInstance().getReverseControl() != null) {
            Session.getInstance().getReverseControl().updateState(playInfo, 2);
        }

        if (adProcessor == null) {
            return;
        }
        adProcessor.loadPauseAD();
        adProcessor.loadBackAD();
        adProcessor.loadSceneAD();
    }

    /**
     * Position updates reach the scene ad even when no inner control is set.
     */
    @Override
    public void setCurrentPosition(String key, int position) {
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "setCurrentPosition ignore " + key);
            return;
        }


        if (innerControl == null) {
            SinkLog.w(TAG, "setCurrentPosition invalid mInnerActiveControl, key:" + key);
        } else {
            innerControl.setCurrentPosition(key, position);
        }

        if (adProcessor == null) {
            return;
        }
        adProcessor.updateVideoPosition(position);
    }

    @Override
    public void setInfo(String key, int what, int extra) {
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "setInfo ignore " + key);
            return;
        }
        SinkLog.i(TAG, "setInfo key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.setInfo(key, what, extra);
        }
    }

    /**
     * Not forwarded to the inner control. It only reports a failure for the key and records state
     * -1 for the current play info.
     */
    public void setError(String key, int category, int what) {
        SinkLog.i(TAG, "setError " + innerControl);
        reportFailed(key);
        if (Session.getInstance().getReverseControl() != null) {
            Session.getInstance().getReverseControl().updateState(playInfo, -1);
        }
    }

    /**
     * Follows the same steps as stop, but records state 5.
     */
    @Override
    public void complete(String key) {
        SinkLog.i(TAG, "complete " + innerControl);
        if (innerControl != null) {
            innerControl.complete(key);
        }
        if (Session.getInstance().getReverseControl() != null) {
            Session.getInstance().getReverseControl().updateState(playInfo, 5);
        }
        reportEnd(key);
        Session.getInstance().getBusinessManager().cancelTask(key);
    }

    @Override
    public void seekStart(String key, int currentPosition) {
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "seekStart ignore " + key);
            return;
        }
        SinkLog.i(TAG, "seekStart key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.seekStart(key, currentPosition);
        }
    }

    @Override
    public void seekComplete(String key, int currentPosition) {
        if (!checkPlayInfo(key)) {
            SinkLog.w(TAG, "seekComplete ignore " + key);
            return;
        }
        SinkLog.i(TAG, "seekComplete key:" + key + " " + innerControl);
        if (innerControl != null) {
            innerControl.seekComplete(key, currentPosition);
        }
    }

    /**
     * Forwarded for any key without the play-info check.
     */
    @Override
    public void updateVolume(String key) {
        SinkLog.i(TAG, "updateVolume " + innerControl);
        if (innerControl != null) {
            innerControl.updateVolume(key);
        }
    }

    /**
     * True only when play info is set and its key equals key; TextUtils.equals also counts two
     * nulls as equal.
     */
    private boolean checkPlayInfo(String key) {
        if (playInfo == null) {
            SinkLog.w(TAG, "checkCast failed, invalid Outside PlayInfo");
            return false;
        }
        if (!TextUtils.equals(playInfo.getKey(), key)) {
            SinkLog.w(TAG, "checkCast key not equal current playInfo,key: " + key + " \n " + playInfo);
            return false;
        }
        return true;
    }


    /**
     * Reports success at most once per key, and not after an error or end. Example: the first call
     * finds no entry and stores IDLE, then a video type moves the key to SUCCESS and reports. A
     * second call sees 1 >= SUCCESS and returns.
     */
    private void reportSuccess(String key) {
        Integer state = reportedStates.get(key);
        if (state == null) {
            reportedStates.put(key, STATE_IDLE);
        } else if (state >= STATE_SUCCESS) {
            SinkLog.i(TAG, "reportSuccess ignore,should be reported");
            return;
        }
        // A missing OutParameters leaves the key at IDLE, so a later call can still report.
        OutParameters reportBean = Session.getInstance().outParameters.get(key);
        if (reportBean == null) {
            SinkLog.i(TAG, "reportSuccess ignore, can not find reportBean");
            return;
        }
        // Audio, video and photo are reported. Any other type stays IDLE and can be tried again
        // later.
        boolean isAudio = (reportBean.mimeType == Bridge.MIMETYPE_AUDIO);
        boolean isVideo = (reportBean.mimeType == Bridge.MIMETYPE_VIDEO);
        boolean isPhoto = (reportBean.mimeType == Bridge.MIMETYPE_PHOTO);
        if (isAudio || isVideo || isPhoto) {
            reportedStates.put(key, STATE_SUCCESS);
            SinkDataReport.getInstance().onPushSuccess(reportBean, "");
        } else {
            SinkLog.i(TAG, "reportSuccess ignore, unknown mime type");
            return;
        }
    }

    /**
     * Uses the same gate as reportSuccess, so a key that has already reported success never
     * reports an error. Each known mime type maps to its own scene code for onPushError, and the
     * key moves to ERROR.
     */
    private void reportFailed(String key) {
        Integer state = reportedStates.get(key);
        if (state == null) {
            reportedStates.put(key, STATE_IDLE);
        } else if (state >= STATE_SUCCESS) {
            SinkLog.i(TAG, "reportFailed ignore,should be reported");
            return;
        }
        OutParameters reportBean = Session.getInstance().outParameters.get(key);
        if (reportBean == null) {
            SinkLog.i(TAG, "reportFailed ignore, can not find reportBean");
            return;
        }
        boolean shouldReport = true;
        String sceneCode = "";
        switch (reportBean.mimeType) {
            case Bridge.MIMETYPE_AUDIO:
                sceneCode = "203003";
                break;
            case Bridge.MIMETYPE_VIDEO:
                sceneCode = "203002";
                break;
            case Bridge.MIMETYPE_PHOTO:
                sceneCode = "203006";
                break;
            default:
                shouldReport = false;
                SinkLog.i(TAG, "reportFailed ignore, unknown mime type");
                break;
        }
        if (shouldReport) {
            reportedStates.put(key, STATE_ERROR);
            SinkDataReport.getInstance().onPushError(reportBean, sceneCode, "");
        }
    }

    /**
     * The gate sits one step higher than in the other two methods. After SUCCESS (1) an end is
     * still reported and the key moves to STOP, but after ERROR (2) or STOP (3) it is skipped.
     */
    private void reportEnd(String key) {
        Integer state = reportedStates.get(key);
        if (state == null) {
            reportedStates.put(key, STATE_IDLE);
        } else if (state >= STATE_ERROR) {
            SinkLog.i(TAG, "reportEnd ignore,should be reported");
            return;
        }
        OutParameters reportBean = Session.getInstance().outParameters.get(key);
        if (reportBean == null) {
            SinkLog.i(TAG, "reportEnd ignore, can not find reportBean");
            return;
        }
        boolean shouldReport = true;
        // The switch only filters: audio, video and photo all report, while any other type leaves
        // the key at IDLE.
        switch (reportBean.mimeType) {
            case Bridge.MIMETYPE_AUDIO:

                break;
            case Bridge.MIMETYPE_VIDEO:

                break;
            case Bridge.MIMETYPE_PHOTO:

                break;
            default:
                shouldReport = false;
                SinkLog.i(TAG, "reportEnd ignore, unknown mime type");
                break;

        }
        if (shouldReport) {
            reportedStates.put(key, STATE_STOP);
            SinkDataReport.getInstance().onPushEnd(reportBean, 0L, 0L, 0);
        }
    }

}
