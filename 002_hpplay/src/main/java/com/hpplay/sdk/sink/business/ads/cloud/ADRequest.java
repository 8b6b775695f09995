/*
 * Builds the ad-creative query for one ad position from the request fields, session identity and
 * device data, and sends it through AsyncManager. The parsed answer reaches the listener set with
 * setListener by way of AdRequestResultListener. Each request also queues a cleanup of cached ad
 * videos. getValidADs filters a returned list in place. release cancels the running HTTP task and
 * drops the listener.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ADRequest {
    private static final String TAG = "AD_ADRequest";
    private Context context;
    ADRequestListener listener;
    /**
     * Holds the task of the current HTTP request. requestAD sets it, AdRequestResultListener
     * clears it when a result arrives, and release cancels it.
     */
    AsyncTask task;

    public ADRequest(Context context) {
        this.context = context;
    }

    public void requestAD(ADRequestBean requestBean) {
        SinkLog.i(TAG, "requestAD");
        // The cleanup is queued before the query is built, and this method does not wait for it to
        // finish.
        AsyncManager.getInstance().exeRunnable(new RemoveInvalidVideoTask(this), null);
        String adPosition = requestBean.adPosition;
        String requestId = requestBean.requestId;
        int tryCount = requestBean.tryCount;
        Session session = Session.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("adpos", adPosition);
        // MAC-style values are sent without colons and in upper case, so aa:bb:cc becomes AABBCC.
        params.put("bssid", SinkUtils.stripColons(DeviceUtils.getBssid(context)).toUpperCase());
        params.put("tid", session.deviceId);
        params.put("appid", session.sessionId);
        params.put("cappid", requestBean.cAppId);
        params.put("idfa", requestBean.idfa);
        params.put("imei", requestBean.imei);
        params.put("m_mac", SinkUtils.stripColons(requestBean.m_mac).toUpperCase());
        params.put("uid", "" + session.getUid(context));
        params.put("hid", session.getHid());
        params.put("s", requestBean.sessionId);
        params.put("androidid", SinkUtils.getDeviceId(context));
        params.put("uri", requestBean.uri);
        params.put("version", "4.5");
        params.put("rsv", SinkUtils.getVersionTag());
        if (!TextUtils.isEmpty(requestBean.url)) {
            try {
                // The URL is encoded as UTF-8 before it joins the query. If encoding throws, the
                // url parameter is left out and the request still goes ahead.
                params.put("url", URLEncoder.encode(requestBean.url, "utf-8"));
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        // Only ad position "1" adds stype; every other position sends none.
        if (String.valueOf(1).equals(requestBean.adPosition)) {
            params.put("stype", "1,2");
        }
        if (!TextUtils.isEmpty(requestBean.sceneVid)) {
            params.put("vid", requestBean.sceneVid);
        }
        if (!TextUtils.isEmpty(requestBean.sceneSid)) {
            params.put("sid", requestBean.sceneSid);
        }
        params.put("model", session.getModel());
        SinkLog.i(TAG, "requestAD " + CloudUrlConfig.fetchCreativeUrl + "?" + SinkUtils.mapToQuery(params));
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(CloudUrlConfig.fetchCreativeUrl, SinkUtils.mapToQuery(params));
        httpParameter.in.tryCount = tryCount;
        httpParameter.in.requestMethod = 1;
        // The id is stored on the HTTP parameters so AdRequestResultListener can hand it back with
        // the result for matching.
        if (!TextUtils.isEmpty(requestId)) {
            httpParameter.in.id = requestId;
        }
        AdRequestResultListener requestResultListener = new AdRequestResultListener(this, adPosition);
        // The task is stored so release can cancel it. A later requestAD overwrites the reference
        // to the earlier task.
        task = AsyncManager.getInstance().exeHttpTaskWithoutParallel(httpParameter, requestResultListener);
    }

    public static void reportShowAD(String url, Context context) {
        SinkLog.i(TAG, "reportShowAD");
        new ThirdPartyReporter().reportMonitor(context, url, false, 0);
    }

    /**
     * Unlike reportShowAD, this fills the duration placeholder with playTime.
     */
    public static void reportEndAD(Context context, String url, int playTime) {
        SinkLog.i(TAG, "reportEndAD");
        new ThirdPartyReporter().reportMonitor(context, url, true, playTime);
    }

    public void setListener(ADRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when adBean or its data is null. Otherwise it removes entries from adBean.data
     * itself and returns that same list. An entry is kept only if it is non-null, has ef 1, has a
     * type in supportedTypes, and, for type 2, has a non-empty md5. For example, with
     * supportedTypes [1, 2], the entries {ef 1, t 2, md5 empty} and {ef 1, t 1} leave only the
     * second.
     */
    public List<ADBean.DataBean> getValidADs(ADBean adBean, List<Integer> supportedTypes) {
        List<ADBean.DataBean> clist = null;
        if (adBean != null && adBean.data != null) {
            SinkLog.i(TAG, "getValidADs adBean size " + adBean.data.size());
            clist = adBean.data;
            if (clist.size() > 0) {
                for (Iterator<ADBean.DataBean> iterator = clist.iterator(); iterator.hasNext(); ) {
                    ADBean.DataBean next = iterator.next();
                    if (next == null) {
                        iterator.remove();
                        SinkLog.w(TAG, "getValidADs null clistBean");
                    } else if (next.ef != 1) {
                        iterator.remove();
                        SinkLog.w(TAG, "getValidADs wrong ef " + next.ef);
                    } else if (!supportedTypes.contains(next.t)) {
                        iterator.remove();
                        SinkLog.w(TAG, "getValidADs nonsupport type " + next.t);

                    } else if (next.t == 2 && TextUtils.isEmpty(next.md5)) {
                        iterator.remove();
                        SinkLog.w(TAG, "getValidADs video must provide md5");
                    }
                }
            }
        } else {
            SinkLog.i(TAG, "getValidADs invalid adBean " + adBean);
        }
        return clist;
    }

    /**
     * Does nothing when no task is stored, which includes the time after a result has arrived; in
     * that case the listener is kept.
     */
    public void release() {
        if (task != null) {
            SinkLog.i(TAG, "release");
            task.cancel(true);
            listener = null;
        }
    }
}
