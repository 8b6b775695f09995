/*
 * Drives patch, pause, back and scene ads through an ADProcessor bridge for one cast, and turns
 * the bridge's events into IADStatusCallback start and stop calls. config must run first to supply
 * the context, the container and the session's OutParameters for a key. Each load method checks
 * those through checkContainer and, when nothing loads, reports a stop with status -1. The bridge
 * calls back into onADLoad and onADEnd because this object is its listener. After release, every
 * public method logs and returns early or returns false.
 */
package com.hpplay.sdk.sink.middleware;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.ad.ADBean;
import com.hpplay.sdk.sink.ad.IADControl;
import com.hpplay.sdk.sink.ad.IADStatusCallback;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.ads.bridge.ADProcessor;
import com.hpplay.sdk.sink.business.ads.bridge.ADReportListener;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessBackAD;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class OutsideADProcessor implements IADControl, ADReportListener {
    private final String TAG = "AD_OutsideADProcessor";
    private Context context;
    private RelativeLayout container;
    private OutParameters playInfo;
    private ADProcessor adPlayerBridge;
    /**
     * Holds the result of the last loadSceneAD; updateVideoPosition passes positions on only while
     * it is true.
     */
    private boolean sceneAdShowing = false;
    private IADStatusCallback statusCallback;

    public OutsideADProcessor() {
        SinkLog.i(TAG, "OutsideADProcessor " + this);
        adPlayerBridge = new ADProcessor();
        // Registering as listener routes the bridge's load, start and end events into onADLoad,
        // onADStart and onADEnd.
        adPlayerBridge.setListener(this);
    }

    /**
     * On success the business task for the current key is canceled. playInfo cannot be null there,
     * because a true result requires checkContainer to have passed.
     */
    public boolean loadVideoPatchAD() {
        boolean loaded = false;
        if (checkContainer()) {
            loaded = adPlayerBridge.loadVideoPatchAD(context, container, playInfo);
        }

        SinkLog.i(TAG, "loadVideoPatchAD " + loaded + " this:" + this);

        if (!loaded) {
            // The number given to callbackNoneAD becomes the ADBean's adPos, paired with status
            // -1.
            callbackNoneAD(1);
        } else {
            Session.getInstance().getBusinessManager().cancelTask(playInfo.getKey());
        }
        return loaded;
    }

    public boolean loadPauseAD() {
        boolean loaded = false;
        if (checkContainer()) {
            loaded = adPlayerBridge.loadPauseAD(context, container, playInfo);
        }

        SinkLog.i(TAG, "loadPauseAD " + loaded + " this:" + this);

        if (!loaded) {
            callbackNoneAD(2);
        }
        return loaded;
    }

    /**
     * Only shows the pause ad through the bridge; it must already have been loaded by loadPauseAD.
     */
    public void showPauseAD() {
        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "showPauseAD ignore, already released " + this);
            return;
        }
        adPlayerBridge.showPauseAD();
    }

    public void dismissPauseAD() {
        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "dismissPauseAD ignore, already released " + this);
            return;
        }
        adPlayerBridge.dismissPauseAD();
    }

    public boolean loadBackAD() {
        boolean loaded = false;
        if (checkContainer()) {
            loaded = adPlayerBridge.loadBackAD(context, container, playInfo);
        }
        SinkLog.i(TAG, "loadBackAD " + loaded + " this:" + this);

        if (!loaded) {
            callbackNoneAD(3);
        }
        return loaded;
    }

    public void showBackAD() {
        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "showBackAD ignore, already released " + this);
            return;
        }
        adPlayerBridge.showBackAD();
    }

    public void dismissBackAD() {
        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "dismissBackAD ignore, already released " + this);
            return;
        }
        adPlayerBridge.dismissBackAD();
    }

    /**
     * Unlike the other loads, the result is stored in sceneAdShowing, so a failed reload also
     * stops position updates.
     */
    public boolean loadSceneAD() {
        boolean isLoad = false;
        if (checkContainer()) {
            isLoad = adPlayerBridge.loadSceneAD(context, container, playInfo);
        }
        SinkLog.i(TAG, "loadSceneAD " + isLoad + " this:" + this);

        if (!isLoad) {
            callbackNoneAD(7);
        }
        sceneAdShowing = isLoad;
        return isLoad;
    }

    /**
     * Passes the playback position to the scene ad, but only after a successful loadSceneAD and
     * while the configuration still passes checkContainer.
     */
    public void updateVideoPosition(int videoPosition) {
        if (!sceneAdShowing) {
            return;
        }
        if (!checkContainer()) {
            return;
        }
        adPlayerBridge.updateScenePosition(videoPosition);
    }

    /**
     * Reports that no ad of the given kind will play, as onStop with status -1 and adPos set to
     * adType. After release this does nothing, because release clears statusCallback.
     */
    private void callbackNoneAD(int adType) {
        SinkLog.w(TAG, "callbackNoneAD status callback:" + statusCallback + " this:" + this);
        if (statusCallback != null) {
            ADBean adBean = buildADBean(-1, adType);
            statusCallback.onStop(adBean);
        }
    }

    /**
     * Returns true only when the bridge is live, config has set context, container and playInfo,
     * and the session switch check at the end is false. When that check is true, no ad is loaded
     * here.
     */
    private boolean checkContainer() {
        boolean invalidContainer = adPlayerBridge == null ||
                playInfo == null ||
                context == null ||
                container == null;
        // The released bridge is tested on its own first, so the log tells a release apart from
        // missing configuration.
        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "checkContainer invalid ad processor, already released " + this);
            return false;
        }
        if (invalidContainer) {
            SinkLog.w(TAG, "checkContainer invalid input context:" + context + " container:" + container);
            return false;
        }
        if (Session.getInstance().getSwitch().isLelinkPlayerUseable()) {
            SinkLog.w(TAG, "checkContainer should play ad with Acme's player");
            return false;
        }
        return true;
    }

    /**
     * A null lookup is only logged. It leaves playInfo null, which makes every later
     * checkContainer call fail.
     */
    private OutParameters getPlayInfo(String key) {
        OutParameters parameters = Session.getInstance().outParameters.get(key);
        if (parameters == null) {
            SinkLog.w(TAG, "getPlayInfo can not find valid playInfo, key: " + key + " this:" + this);
        }
        return parameters;
    }

    /**
     * An empty key or a null context or container leaves the earlier configuration unchanged. A
     * valid call replaces all three values.
     */
    public void config(String key, Context context, RelativeLayout container) {
        if (TextUtils.isEmpty(key) || context == null || container == null) {
            SinkLog.w(TAG, "config invalid input key: " + key + " context: " + context + "  container:" + container);
            return;
        }

        SinkLog.i(TAG, "config " + this);
        this.context = context;
        this.container = container;
        this.playInfo = getPlayInfo(key);
    }

    public void setADStatusCallback(IADStatusCallback callback) {
        SinkLog.i(TAG, "setADStatusCallback  statusCallback:" + callback + "  this:" + this);
        statusCallback = callback;
    }

    /**
     * Only the patch ad is loaded here; the pause, back and scene ads are loaded by their own
     * methods.
     */
    public void loadAD() {
        SinkLog.i(TAG, "loadAD " + this);
        loadVideoPatchAD();
    }

    /**
     * Returns the bridge's answer for the event; after release it always returns false.
     */
    public boolean handleKeyEvent(KeyEvent event) {

        boolean eventHandled = false;

        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "handleKeyEvent invalid ad processor, already released, " + this);
            return eventHandled;
        }

        SinkLog.i(TAG, "handleKeyEvent " + event.getKeyCode() + " " + event.getAction());

        if (adPlayerBridge.handleKeyEvent(event)) {
            eventHandled = true;
        }

        return eventHandled;
    }

    /**
     * Releases all of the bridge's ads, then drops the callback and the bridge. A second call only
     * logs.
     */
    public void release() {
        SinkLog.i(TAG, "release " + this);
        if (adPlayerBridge == null) {
            SinkLog.w(TAG, "release ignore, already released " + this);
            return;
        }
        adPlayerBridge.releaseAll();
        statusCallback = null;
        adPlayerBridge = null;
    }

    /**
     * Only ad types 1000 and 1001 are relayed, as onStart. Here buildADBean receives adType as its
     * status and the report's ad id as adPos.
     */
    @Override
    public void onADLoad(ProcessDataReport processDataReport, int adType) {
        SinkLog.w(TAG, "onADLoad status callback: " + statusCallback + " this:" + this);
        if (statusCallback == null) {
            return;
        }
        if (adType != 1000 && adType != 1001) {
            SinkLog.w(TAG, "onADLoad invalid ad type " + adType + "  " + this);
            return;
        }
        int adId = processDataReport.getAdId();
        // For ad id 3 with type 1000, playback is paused before onStart: through the session's
        // reverse control with pause(false), and through the protocol bridge for the configured
        // key.
        if (adId == 3 && adType == 1000) {
            SinkLog.i(TAG, "onADLoad will show back ad,pause player here");
            Session session = Session.getInstance();
            if (session.getReverseControl() != null) {
                session.getReverseControl().pause(false);
            } else {
                SinkLog.w(TAG, "onADLoad invalid ExternalReverseControl");
            }
            if (playInfo != null) {
                session.protocolParams.bridge.pause(playInfo.getKey());
            } else {
                SinkLog.w(TAG, "onADLoad invalid playInfo");
            }
        }
        ADBean adBean = buildADBean(adType, adId);
        statusCallback.onStart(adBean);
    }

    @Override
    public void onADStart(ProcessDataReport processDataReport, int adType) {
        SinkLog.w(TAG, "onADStart status callback: " + statusCallback + " this:" + this);
    }

    /**
     * Relays the end of an ad as onStop. Any type other than 1001 also dismisses the UISession.
     */
    @Override
    public void onADEnd(ProcessDataReport processDataReport, int adType) {
        SinkLog.w(TAG, "onADEnd status callback: " + statusCallback + " this:" + this);
        if (statusCallback == null) {
            return;
        }
        if (adType != 1001) {
            UISession.getInstance().dismiss();
        }
        ADBean adBean = buildADBean(adType, processDataReport.getAdId());
        // Back ads carry a dismiss reason, which is copied into the bean so the callback receives
        // it.
        if (processDataReport instanceof ProcessBackAD) {
            ProcessBackAD processBackAD = (ProcessBackAD) processDataReport;
            adBean.dismiss = processBackAD.getDismissReason();
        }
        statusCallback.onStop(adBean);
    }

    /**
     * Callers pass either -1 with an ad kind, or a bridge ad type with an ad id.
     */
    private ADBean buildADBean(int status, int adType) {
        ADBean adBean = new ADBean(status);
        adBean.adPos = adType;
        return adBean;
    }

}
