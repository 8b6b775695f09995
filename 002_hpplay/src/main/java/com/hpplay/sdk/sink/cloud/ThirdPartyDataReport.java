/*
 * Reports playback events to third-party monitoring URLs. Monitor configurations arrive as
 * ThirdPartyMonitorBean, keyed by media uri. onStart, onStop, onPause and onResume map to event
 * numbers 1 to 4. reportEvent finds the bean for the uri through the session's cloud manager and
 * picks the first monitor whose sn equals the event. report3rdServer then fills the placeholders
 * in that monitor's URL and sends it asynchronously through AsyncManager.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.bean.cloud.ThirdPartyMonitorBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyDataReport {
    private static final String TAG = "ThirdPartyDataReport";

    /**
     * Event numbers matched against Monitor.sn. A monitor whose sn is outside 1 to 4 is never
     * reported by these four methods.
     */
    private static final int EVENT_START = 1;
    private static final int EVENT_STOP = 2;
    private static final int EVENT_PAUSE = 3;
    private static final int EVENT_RESUME = 4;

    /**
     * Tokens that replaceMacros substitutes in a monitor URL; every occurrence of each token is
     * replaced.
     */
    private static final String UID_PLACEHOLDER = "_UID_";
    private static final String HID_PLACEHOLDER = "_HID_";
    private static final String MAC_PLACEHOLDER = "_MAC_";
    private static final String TIME_PLACEHOLDER = "_TIME_";
    private static final String PROT_PLACEHOLDER = "_PROT_";
    private static final String MODEL_PLACEHOLDER = "_MODEL_";
    private static final String APPID_PLACEHOLDER = "_APPID_";
    private static final String POS_PLACEHOLDER = "_POS_";
    private static final String IP_PLACEHOLDER = "_IP_";

    /**
     * Keyed by uri. A later bean for the same uri replaces the earlier one.
     */
    private Map<String, ThirdPartyMonitorBean> monitorMap;

    public ThirdPartyDataReport() {
        monitorMap = new HashMap<>();
    }

    /**
     * Checks only whether the key is present; unlike getMonitor, an empty uri gets no special
     * handling.
     */
    public boolean isMonitored(String uri) {
        return monitorMap.containsKey(uri);
    }

    public ThirdPartyMonitorBean getMonitor(String uri) {
        if (TextUtils.isEmpty(uri)) {
            SinkLog.i(TAG, "getMonitor uri is empty");
            return null;
        }
        return monitorMap.get(uri);
    }

    /**
     * Null beans and beans with an empty uri are logged and dropped, so the map never holds an
     * empty key.
     */
    public void putMonitor(ThirdPartyMonitorBean bean) {
        if (bean == null) {
            SinkLog.i(TAG, "put ThirdPartyMonitorBean is null");
            return;
        }
        if (TextUtils.isEmpty(bean.uri)) {
            SinkLog.i(TAG, "put uri is empty");
            return;
        }
        monitorMap.put(bean.uri, bean);
    }

    public void onStart(String uri, int position) {
        SinkLog.i(TAG, "onStart uri:" + uri);
        reportEvent(uri, position, EVENT_START);
    }

    public void onStop(String uri, int position) {
        SinkLog.i(TAG, "onStop uri:" + uri);
        reportEvent(uri, position, EVENT_STOP);
    }

    public void onPause(String uri, int position) {
        SinkLog.i(TAG, "onPause uri:" + uri);
        reportEvent(uri, position, EVENT_PAUSE);
    }

    public void onResume(String uri, int position) {
        SinkLog.i(TAG, "onResume uri:" + uri);
        reportEvent(uri, position, EVENT_RESUME);
    }

    private void reportEvent(String uri, int position, int elementType) {
        // The lookup goes through the session's cloud manager, so it sees monitors registered
        // there by incoming IM messages.
        ThirdPartyMonitorBean bean = Session.getInstance().getCloudManager().getMonitor(uri);
        if (bean != null && bean.monitors != null && !bean.monitors.isEmpty()) {
            for (ThirdPartyMonitorBean.Monitor monitor : bean.monitors) {
                // Only the first monitor with a matching sn is reported; later monitors for the
                // same event are skipped.
                if (monitor.sn == elementType) {
                    report3rdServer(elementType, monitor.url, position);
                    break;
                }
            }
        } else {
            SinkLog.i(TAG, "thridPartyMonitorBean is empty");
        }
    }

    private void report3rdServer(int serviceNumber, String url, int position) {
        if (TextUtils.isEmpty(url)) {
            SinkLog.i(TAG, "report3rdServer url is empty");
            return;
        }
        SinkLog.i(TAG, "report3rdServer serviceNumber:" + serviceNumber+" url:"+url);
        // Placeholders are filled at send time, so the time token holds the moment the request is
        // built and the position token holds the position passed in.
        AsyncHttpParameter parameter = new AsyncHttpParameter(replaceMacros(url, position), null);
        ThirdPartyResultListener listener = new ThirdPartyResultListener(this);
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

    /**
     * Replaces each token with the session's current value. Example: "a?u=_UID_&p=_POS_" with
     * position 1500 becomes "a?u=" plus the uid plus "&p=1500". The appid token is filled with
     * session.sessionId.
     */
    private String replaceMacros(String url, int position) {
        Session session = Session.getInstance();
        String str = url.replace(UID_PLACEHOLDER, session.getUid(session.context))
                .replace(HID_PLACEHOLDER, session.getHid())
                .replace(MAC_PLACEHOLDER, DeviceUtil.getMac(session.context))
                .replace(TIME_PLACEHOLDER, String.valueOf(System.currentTimeMillis()))
                .replace(MODEL_PLACEHOLDER, session.getModel())
                .replace(APPID_PLACEHOLDER, session.sessionId)
                .replace(POS_PLACEHOLDER, String.valueOf(position))
                .replace(IP_PLACEHOLDER, DeviceUtil.getIPAddress(session.context));
        return str;
    }
}
