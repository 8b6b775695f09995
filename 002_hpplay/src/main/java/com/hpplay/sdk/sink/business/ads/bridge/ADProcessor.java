/*
 * Owns the five ad kinds a player screen can show (video patch, mirror, pause, back and scene) and
 * routes load, show, dismiss, key and release calls to them. Each load method checks the cast
 * parameters and usually the session ad switch. It then builds a fresh processor for the given
 * container, gives it the shared report listener, starts its request, and returns whether it did.
 * setListener has to come before the load calls, because the listener is handed over only when a
 * processor is created.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.PositionListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ADProcessor implements PositionListener {
    private final String tag = "AD_ADProcessor";
    private VideoPatchADProcessor videoPatchAD;
    private ProcessMirrorAD mirrorAD;
    private ProcessPauseAD pauseAD;
    private ProcessBackAD backAD;
    private SceneADProcessor sceneAD;

    private ADReportListener listener;

    /**
     * When handleInside is false the session's request check is skipped and the ad always loads;
     * when it is true, canRequestAD decides.
     */
    public boolean loadVideoPatchAD(Context context, RelativeLayout container, OutParameters parameters) {
        boolean canLoadAD = true;
        if (parameters.handleInside && !Session.getInstance().getVideoPatchAdRequest().canRequestAD(parameters)) {
            canLoadAD = false;
        } else {
            videoPatchAD = new VideoPatchADProcessor(context, container);
            videoPatchAD.setListener(listener);
            videoPatchAD.requestVideoPatch(parameters);
        }
        SinkLog.i(tag, "loadVideoPatchAD canLoadAD: " + canLoadAD);
        return canLoadAD;
    }

    /**
     * Loads only when castType is 2, mimeType is 102 and the ad switch is on; any other
     * combination returns false and leaves mirrorAD unchanged.
     */
    public boolean loadMirrorAD(Context context, RelativeLayout container, OutParameters parameters) {
        SinkLog.i(tag, "loadMirrorAD");
        boolean canLoadAD = false;
        if (parameters.castType == 2
                && parameters.mimeType == 102
                && Session.getInstance().getSwitch().isADEnable()) {
            canLoadAD = true;
            mirrorAD = new ProcessMirrorAD(context, container);
            mirrorAD.setListener(listener);
            mirrorAD.loadAD(parameters);
        }
        SinkLog.i(tag, "loadMirrorAD canLoadAD: " + canLoadAD);
        return canLoadAD;
    }

    /**
     * Showing works by passing the video size to the mirror processor; the call does nothing
     * before a mirror ad is loaded.
     */
    public void showMirrorAD(int width, int height) {
        if (mirrorAD != null) {
            SinkLog.i(tag, "showMirrorAD");
            mirrorAD.onVideoSizeChanged(width, height);
        }
    }

    public ProcessMirrorAD getMirrorAD() {
        return mirrorAD;
    }

    /**
     * Uses the same gate as the scene ad: castType 1, mimeType 102 and the ad switch on.
     */
    public boolean loadPauseAD(Context context, RelativeLayout container, OutParameters parameters) {
        SinkLog.i(tag, "loadPauseAD");
        boolean canLoadAD = true;
        if (parameters.castType == 1
                && parameters.mimeType == 102
                && Session.getInstance().getSwitch().isADEnable()) {
            pauseAD = new ProcessPauseAD(context, container);
            pauseAD.setListener(listener);
            pauseAD.loadAD(parameters);
        } else {
            canLoadAD = false;
        }
        SinkLog.i(tag, "loadPauseAD canLoadAD: " + canLoadAD);
        return canLoadAD;
    }

    public void showPauseAD() {
        if (pauseAD != null) {
            SinkLog.i(tag, "showPauseAD");
            pauseAD.showAD();
        }
    }

    public boolean isPauseADShowing() {
        return pauseAD != null && pauseAD.isShowing();
    }

    /**
     * Checks isShowing first, so dismissing a hidden or missing ad does nothing.
     */
    public void dismissPauseAD() {
        if (pauseAD != null && pauseAD.isShowing()) {
            SinkLog.i(tag, "dismissPauseAD");
            pauseAD.dismiss();
        }
    }

    /**
     * Refused for mimeType 103 or when the switch is off; unlike the other kinds, castType is not
     * checked.
     */
    public boolean loadBackAD(Context context, RelativeLayout container, OutParameters parameters) {
        boolean canLoadAD = true;
        if (parameters.mimeType == 103 || !Session.getInstance().getSwitch().isADEnable()) {
            canLoadAD = false;
        } else {
            backAD = new ProcessBackAD(context, container);
            backAD.setListener(listener);
            backAD.loadAD(parameters);
        }
        SinkLog.i(tag, "loadBackAD canLoadAD: " + canLoadAD);
        return canLoadAD;
    }

    public void showBackAD() {
        if (backAD != null) {
            SinkLog.i(tag, "showBackAD");
            backAD.showAD();
        }
    }

    public boolean isBackADShowing() {
        return backAD != null && backAD.isShowing();
    }

    /**
     * The dismiss reason is set to 0 before dismiss, so the back processor already holds it while
     * dismissing.
     */
    public void dismissBackAD() {
        if (backAD != null && backAD.isShowing()) {
            SinkLog.i(tag, "dismissBackAD");
            backAD.setDismissReason(0);
            backAD.dismiss();
        }
    }

    /**
     * Loads only for mimeType 102, castType 1 and the switch on, the same conditions as the pause
     * ad.
     */
    public boolean loadSceneAD(Context context, RelativeLayout container, OutParameters parameters) {
        boolean canLoadAD = true;
        if (parameters.mimeType == 102
                && parameters.castType == 1
                && Session.getInstance().getSwitch().isADEnable()) {
            sceneAD = new SceneADProcessor(context, container);
            sceneAD.setListener(listener);
            sceneAD.requestAD(parameters);
        } else {
            canLoadAD = false;
        }
        SinkLog.i(tag, "loadSceneAD canLoadAD: " + canLoadAD);
        return canLoadAD;
    }

    /**
     * Feeds the playback position to the scene ad; onChangePosition routes PositionListener
     * updates here.
     */
    public void updateScenePosition(int position) {
        if (sceneAD != null) {
            sceneAD.updateVideoPosition(position);
        }
    }

    /**
     * The player menu covers the screen, so the pause and back ads give way to it.
     */
    public void onMenuShown() {
        dismissPauseAD();
        dismissBackAD();
    }

    public void setListener(ADReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChangePosition(int position) {
        updateScenePosition(position);
    }

    /**
     * Offers the key to the video patch, mirror, pause and back ads in that order, and the first
     * that consumes it ends the chain. Returns false when none consumes it; the scene ad never
     * receives keys.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        boolean isConsume = true;
        if (videoPatchAD != null && videoPatchAD.handleKeyEvent(event)) {
            SinkLog.i(tag, "handleKeyEvent mVideoPatchAD");
        } else if (mirrorAD != null && mirrorAD.handleKeyEvent(event)) {
            SinkLog.i(tag, "handleKeyEvent mMirrorAD");
        } else if (pauseAD != null && pauseAD.handleKeyEvent(event)) {
            SinkLog.i(tag, "handleKeyEvent mPauseAD");
        } else if (backAD != null && backAD.handleKeyEvent(event)) {
            SinkLog.i(tag, "handleKeyEvent mBackAD");
        } else {
            isConsume = false;
        }
        return isConsume;
    }

    /**
     * Releases every kind; afterwards calls on the pause, back and scene ads do nothing until a
     * new load creates them again.
     */
    public void releaseAll() {
        releaseVideoPatchAD();
        releaseMirrorAD();
        releasePauseAD();
        releaseBackAD();
        releaseSceneAD();
    }

    private void releaseVideoPatchAD() {
        SinkLog.i(tag, "releaseVideoPatchAD");
        if (videoPatchAD != null) {
            videoPatchAD.release();
            videoPatchAD = null;
        }
    }

    /**
     * Unlike the other kinds, the field stays set after release, so getMirrorAD and showMirrorAD
     * still reach the released processor.
     */
    private void releaseMirrorAD() {
        if (mirrorAD != null) {
            mirrorAD.release();
        }
    }

    private void releasePauseAD() {
        if (pauseAD != null) {
            pauseAD.release();
            pauseAD = null;
        }
    }

    private void releaseBackAD() {
        if (backAD != null) {
            backAD.release();
            backAD = null;
        }
    }

    private void releaseSceneAD() {
        if (sceneAD != null) {
            sceneAD.release();
            sceneAD = null;
        }
    }
}
