/*
 * Sets up and tears down the work that runs alongside the server. Starting schedules two
 * ConfigManager tasks, installs the play control listener and starts a local HTTP server on the
 * saved port. It also registers a receiver for several external broadcast actions and loads the
 * mirror settings. The pin code and conference are started by separate calls once the server
 * reports that it is up. ServerTaskManager calls startDaemonBusiness before the bridge starts and
 * stopDaemonBusiness right after it asks the bridge to stop. Stopping releases session parts, the
 * receiver and each component obtained while starting, and skips those that were never obtained.
 */
package com.hpplay.sdk.sink.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.hpplay.common2.palycontrol.ControlListener;
import com.hpplay.common2.palycontrol.PlayControl;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.cloud.AuthSDK;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.PublicCastListener;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.cloud.Switch;
import com.hpplay.sdk.sink.conference.ConferenceClient;
import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.pincode.PinCodeCreator;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.MultiscreenVolumeControl;
import com.hpplay.sdk.sink.util.TimeOutListener;

public class ServerBusiness {
    private final String TAG = "ServerBusiness";
    Context context;
    Session session;
    Dispatcher dispatcher;
    private AuthSDK authSdk;
    private Switch cloudSwitch;
    private PinCodeCreator pinCodeManager;
    private LelinkHttpServer httpServer;

    private ConferenceClientApi conferenceManager;
    /**
     * Each listener and receiver is bound to this instance when it is constructed.
     */
    private PublicCastListener castListener = new ServerBusinessCastListener(this);
    private BroadcastReceiver sourceReceiver = new ManufacturerReceiver(this);
    private TimeOutListener startCheckTask = new UpgradeTimeOutListener(this);
    private TimeOutListener heartbeatTask = new IjkUpgradeTimeOutListener(this);
    private ControlListener controlListener = new DongleControlListener(this);

    public ServerBusiness(Context context) {
        this.context = context;
        session = Session.getInstance();
    }

    public void startDaemonBusiness() {
        SinkLog.i(TAG, "startDaemonBusiness");
        // The start time in milliseconds is stored as a decimal string.
        SinkDataReport.getInstance().tempAppSource = System.currentTimeMillis() + "";
        authSdk = session.getAuthSdk();
        cloudSwitch = session.getSwitch();
        // Both tasks are given the same 10 * 1000 = 10000 value, which ConfigManager interprets.
        ConfigManager.getInstance().addTask(ConfigManager.TASK_UPGRADE, 10 * 1000, startCheckTask);
        ConfigManager.getInstance().addTask(ConfigManager.TASK_IJK_UPGRADE, 10 * 1000, heartbeatTask);
        PlayControl.getInstance().setControlListener(controlListener);
        // After a successful start, the port actually being listened on is written back. If the
        // server picks another port, for example from the conference range, the next start asks
        // for that one.
        int port = Preference.getInstance().getHttpPort();
        try {
            httpServer = new LelinkHttpServer(context, port);
            if (FeatureUtil.isConferenceSDK()) {
                httpServer.setAllowedPorts(ConferenceClient.createPortRange());
            }
            httpServer.start();
            Preference.getInstance().setHttpPort(httpServer.getListeningPort());
            SinkLog.w(TAG, "startDaemonBusiness start LelinkHTTPD sucess " + httpServer.getListeningPort());
        } catch (Exception e) {
            // If the HTTP server fails, the field is null so stopping skips it, and the rest of
            // the start goes on.
            httpServer = null;
            SinkLog.w(TAG, "startDaemonBusiness start LelinkHTTPD failed " + e);
        }
        // outParameters is emptied on both start and stop, so no values survive from one server
        // run to the next.
        session.outParameters.clear();
        PublicCastClient.getInstanceFromApp().setListener(castListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralsadex.storage.source");
        intentFilter.addAction("com.hpplay.happyplay.aw.storage.source");
        intentFilter.addAction("com.avit.broadcast.screen.switch.replay");
        intentFilter.addAction("com.changhong.airplay.mirroring");
        if (FeatureUtil.isHisenseDevice()) {
            intentFilter.addAction("android.multiscreen.volumereply");
        }
        // A failure here, even an Error, is only logged. The matching unregisterReceiver in
        // stopDaemonBusiness then throws and is caught there.
        try {
            context.registerReceiver(sourceReceiver, intentFilter);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } catch (Error e) {
            SinkLog.w(TAG, e);
        }
        setupSdkOptions();
        if (FeatureUtil.isHisenseDevice()) {
            MultiscreenVolumeControl.detectVolumeControl(context);
        }

    }

    /**
     * sdk选项参数设置
     */
    private void setupSdkOptions() {
        FeatureUtil.loadMirrorReconfigureMode();
        FeatureUtil.updateMirrorFlags();
    }

    /**
     * Called after the server has started. If the session has no pin code manager, nothing happens
     * and the field stays null so stop skips it.
     */
    public void startPincodeService() {
        pinCodeManager = session.getPinCodeManager();
        if (pinCodeManager != null) {
            pinCodeManager.createPinCode(context, session.errorCode);
        }

    }

    /**
     * Only conference builds set conferenceManager, which is how stopDaemonBusiness knows whether
     * to release it.
     */
    public void startConference() {
        if (FeatureUtil.isConferenceSDK()) {
            conferenceManager = session.getConferenceController();
            conferenceManager.init();
        }
    }


    /**
     * Every component obtained during start is checked for null, because start can fail partway,
     * and pin code and conference may never have been started.
     */
    public void stopDaemonBusiness() {
        SinkLog.i(TAG, "stopDaemonBusiness");
        SinkDataReport.getInstance().logout();
        session.outParameters.clear();
        session.getParser(context).clearAll();
        session.getBusinessManager().release();
        PreemptProcessor.getInstance(context).release();
        try {
            context.unregisterReceiver(sourceReceiver);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        if (authSdk != null) {
            authSdk.release();
        }
        if (pinCodeManager != null) {
            pinCodeManager.release();
        }
        if (conferenceManager != null) {
            // The controller is released through the session and the field is cleared, so a second
            // stop does not release it again.
            session.releaseConferenceController();
            conferenceManager = null;
        }
        if (cloudSwitch != null) {
            cloudSwitch.release();
        }
        if (httpServer != null) {
            // Clearing the field keeps a later stop from stopping the HTTP server twice.
            httpServer.stop();
            httpServer = null;
        }
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
