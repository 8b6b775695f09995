/*
 * Processes the authentication reply for the owning AuthSDK and drives the steps that follow it. A
 * cancelled request only clears the pending task. Any other outcome clears the pending flag. A 200
 * reply applies server-assigned ids and timing, a 401 or 402 reply keeps a failure tip, and every
 * outcome is reported to ServerTaskManager. It then reschedules authentication and the QR refresh,
 * requests the IM root, starts heartbeat and login reporting, starts or releases the ticker, and
 * restarts LAN detection.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.utils.LeboUtil;
import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.feature.PlayerConfigManager;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.LANDetector;
import com.hpplay.sdk.sink.util.Resource;

class AuthResultListener implements AsyncHttpRequestListener {
    final AuthSDK authSdk;

    AuthResultListener(AuthSDK sdk) {
        authSdk = sdk;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter out) {
        // Both delays default to one minute. A rejected, unreadable or failed authentication is
        // therefore retried, and the QR refreshed, after one minute; only a 200 reply replaces
        // them with server values.
        int timeMinutes = 1;
        SinkLog.i("AuthSDK", "authSDK onRequestResult = " + out.out.result);
        // The task is cleared before anything else, so a new auth request can be issued even when
        // this one was cancelled.
        authSdk.authTask = null;
        // Result type 2 is the cancelled case. Nothing else changes, and no follow-up work is
        // scheduled.
        if (out.out.resultType == 2) {
            SinkLog.w("AuthSDK", "authSDK cancel request");
        } else {
            authSdk.preference.setAuthPending(false);
            int castTimeOutMin = 1;
            if (out.out.resultType == 0) {
                authSdk.connected = true;
                AuthSDKBean bean = JsonWrapper.fromJson(out.out.result, AuthSDKBean.class);
                if (bean != null) {
                    if (bean.status == 200) {
                        // A non-empty uid in the reply replaces the local one, and the session is
                        // updated so later work uses it. The hid below follows the same rule.
                        if (!TextUtils.isEmpty(bean.data.uid)) {
                            SinkLog.w("AuthSDK", "uid reduplicate with other device, use server uid instead");
                            authSdk.preference.setUid(bean.data.uid);
                            authSdk.session.updateUid(authSdk.context);
                        }
                        if (!TextUtils.isEmpty(bean.data.hid)) {
                            SinkLog.w("AuthSDK", "hid reduplicate with other device, use server hid instead");
                            authSdk.preference.setHid(bean.data.hid);
                            authSdk.session.updateHid(authSdk.context);
                        }
                        authSdk.parseVerifyData(bean);
                        timeMinutes = bean.data.token_time;//token过期时间
                        castTimeOutMin = bean.data.expire_time;//创建二维码过期时间
                        authSdk.session.castState = castTimeOutMin;
                        authSdk.session.startTime = bean.data.server_time;//服务器时间
                        // Each branch passes its own second argument to onAuthSDK: 1 here, 2 for a
                        // rejected or unparsable reply, and 3 when the request itself failed.
                        ServerTaskManager.getInstance().onAuthSDK(0, 1);
                        PlayerConfigManager.getInstance().requestConfig(authSdk.context);
                    } else {
                        // For 401 and 402, the server tip is kept in serverUrl. When the tip is
                        // empty, the "auth_failed" resource string is used instead.
                        if (bean.status == 401 || bean.status == 402) {
                            authSdk.authorized = true;
                            authSdk.serverUrl = bean.data.tip;
                            if (TextUtils.isEmpty(authSdk.serverUrl)) {
                                authSdk.serverUrl = Resource.getString("auth_failed");
                            }
                        }
                        SinkLog.e("AuthSDK", "no crash,AuthSDK auth failed status:" + bean.status + " msg:" + bean.data.msg);
                        ServerTaskManager.getInstance().onAuthSDK(0, 2);
                    }
                } else {
                    ServerTaskManager.getInstance().onAuthSDK(0, 2);
                }
            } else {
                // startTime is reset to -1 when the request fails, the same value
                // RefreshQRListener sets on its failure path.
                authSdk.session.startTime = -1;
                SinkLog.i("AuthSDK", "authSDK auth failed");
                ServerTaskManager.getInstance().onAuthSDK(0, 3);
                authSdk.connected = false;
            }
            // Everything from here runs after both successful and failed replies; only
            // cancellation skips it.
            ServerTaskManager.getInstance().triggerTask();
            authSdk.scheduleAuth(timeMinutes);
            authSdk.scheduleImRefresh(castTimeOutMin);
            authSdk.requestIMRoot();
            authSdk.heartbeat.startReport();
            SinkDataReport.getInstance().login(new AuthReportListener(this));
            // The ticker is released after a success and started after any failure.
            if (out.out.resultType == 0) {
                authSdk.ticker.release();
            } else {
                authSdk.ticker.start();
            }
            Switch switchBean = authSdk.session.getSwitch();
            if (switchBean != null && switchBean.isKFCEnable()) {
                SinkLog.i("AuthSDK", "authsdk enable kfc feature");
                // When the kfc switch is on and this is the Lebo app, the method returns here, so
                // the LAN detector below is not restarted on that path.
                if (FeatureChecker.isLeboApp) {
                    SinkLog.i("AuthSDK", "authsdk kfc lebo app ignore");
                    return;
                }
                LeboUtil.wu(authSdk.context, "com.hpplay.happyplay.aw", "com.hpplay.happyplay.aw.AirPlayService", "android.intent.action.START_LEBO_SERVICE", "android.intent.action.START_LEBO_RECEIVER");
            }
            // Any previous detector is released before a new one is created, so repeated auth
            // replies keep only one detector referenced.
            if (authSdk.lanDetector != null) {
                authSdk.lanDetector.release();
            }
            authSdk.lanDetector = new LANDetector(authSdk.context);
            authSdk.lanDetector.startTask();
        }
    }
}
