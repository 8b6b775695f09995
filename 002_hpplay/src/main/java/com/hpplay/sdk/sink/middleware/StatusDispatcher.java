/*
 * Turns cast start and stop events into CastInfo callbacks for ServerTaskManager, and remembers
 * each started cast so that its stop can be matched later. dispatchStart records the parameters
 * and reports a start; dispatchStop looks up a matching recorded start, reports the stop with the
 * reason and detail last set through the setters, and forgets that entry. In conference builds,
 * casts with castType 2 and mimeType 102 are also reported to the session's conference controller
 * on start and on stop.
 */
package com.hpplay.sdk.sink.middleware;

import android.text.TextUtils;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ApiSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StatusDispatcher {
    private final String tag = "StatusDispatcher";
    /**
     * Starts not yet stopped, kept in start order; an entry is removed only when dispatchStop
     * matches it.
     */
    private List<OutParameters> pendingParameters = new ArrayList<>();
    /**
     * Set before dispatchStop; neither value is cleared after a stop, so later stops reuse them
     * until they are set again.
     */
    private int stopReason;
    private int stopDetail;

    public StatusDispatcher() {
    }

    public void dispatchStart(OutParameters parameters) {
        SinkLog.i("StatusDispatcher", "startCast status callback TYPE_START 000");
        this.pendingParameters.add(parameters);
        CastInfo castInfo = TimeFormatter.createCastInfo(parameters, 100);
        if (FeatureUtil.isConferenceSDK() && parameters != null && parameters.castType == 2 && parameters.mimeType == 102) {
            ConferenceClientApi controller = Session.getInstance().getConferenceController();
            if (controller != null) {
                controller.reportParameters(parameters);
            }
        }

        // Probes for the field by name before writing it, so a CastInfo class without startInfo is
        // left untouched.
        if (ApiSupport.findFiledByName(CastInfo.class, "startInfo", "class com.hpplay.sdk.sink.api.CastInfo$StartInfo")) {
            castInfo.startInfo = new CastInfo.StartInfo();
        }

        ServerTaskManager.getInstance().onCast(0, castInfo);
    }

    public void dispatchStop(OutParameters parameters) {
        boolean find = false;
        Iterator<OutParameters> iterator = this.pendingParameters.iterator();

        while (iterator.hasNext()) {
            OutParameters outParameters = iterator.next();
            // Matches on either the key or the session ID; only the first match is reported and
            // removed, so duplicate starts need one stop each.
            if (outParameters != null && (TextUtils.equals(outParameters.getKey(), parameters.getKey()) || TextUtils.equals(outParameters.sessionID, parameters.sessionID))) {
                CastInfo castInfo = TimeFormatter.createCastInfo(parameters, 102);
                if (ApiSupport.findFiledByName(CastInfo.class, "stopInfo", "class com.hpplay.sdk.sink.api.CastInfo$StopInfo")) {
                    castInfo.stopInfo = new CastInfo.StopInfo();
                    // Reason 100 is reported to the listener as 1
                    if (this.stopReason == Bridge.STOP_REASON_FORCE_CLOSE_ALL) {
                        castInfo.stopInfo.stopReason = 1;
                    } else {
                        castInfo.stopInfo.stopReason = this.stopReason;
                    }

                    castInfo.stopInfo.stopDetail = this.stopDetail;
                }

                ServerTaskManager.getInstance().onCast(0, castInfo);
                iterator.remove();
                find = true;
                break;
            }
        }

        // A forced close-all still produces a stop callback with reason 1 even when no recorded
        // start matched.
        if (!find && parameters != null && this.stopReason == Bridge.STOP_REASON_FORCE_CLOSE_ALL) {
            CastInfo castInfo = TimeFormatter.createCastInfo(parameters, 102);
            if (ApiSupport.findFiledByName(CastInfo.class, "stopInfo", "class com.hpplay.sdk.sink.api.CastInfo$StopInfo")) {
                castInfo.stopInfo = new CastInfo.StopInfo();
                castInfo.stopInfo.stopReason = 1;
                castInfo.stopInfo.stopDetail = this.stopDetail;
            }

            ServerTaskManager.getInstance().onCast(0, castInfo);
            SinkLog.i("StatusDispatcher", "dispatchStop empty force close");
        }

        // The conference controller gets the raw stopReason, not the value translated for the
        // CastInfo.
        if (FeatureUtil.isConferenceSDK() && parameters != null && parameters.castType == 2 && parameters.mimeType == 102) {
            ConferenceClientApi controller = Session.getInstance().getConferenceController();
            if (controller != null) {
                controller.reportParametersWithCode(parameters, this.stopReason);
            }
        }

    }

    public void setStopReason(int reason) {
        SinkLog.i("StatusDispatcher", "setStopReason reason: " + reason);
        this.stopReason = reason;
    }

    public int getStopReason() {
        return this.stopReason;
    }

    public void setStopDetail(int detail) {
        SinkLog.i("StatusDispatcher", "setStopDetail detail: " + detail);
        this.stopDetail = detail;
    }
}
