/*
 * Gets an auth token from the server and keeps the last response, so later callers can reuse the
 * token until it nears expiry. requestToken answers at once from a valid cached token; otherwise
 * it queues the callback and starts a request only when the requesting flag is not set. When the
 * response arrives, each queued callback receives the token, or an empty string on failure. The
 * queue is then cleared and the flag reset. Validity is measured from the local time the response
 * was received.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Context;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.happyplay.aw.listener.ResultCallback;
import com.hpplay.happyplay.aw.model.AuthSDKBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 请求并持有鉴权结果
 */
public class AuthManager {
    private static final String LOG_TAG = "AuthManager";
    public static final String PROTOCOL_VERSION = "1.2";
    private static AuthManager instance;
    /**
     * Callbacks waiting on the request in flight; a callback already in the list is not added
     * again.
     */
    private List<ResultCallback> listeners = new ArrayList<>();
    private AuthSDKBean authBean;
    /**
     * Set from the start of requestAuth until its response is handled; while it is set, further
     * requestToken calls only queue their callback.
     */
    private boolean requesting;

    public static AuthManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * The second null check inside the synchronized method stops two threads that both saw null in
     * getInstance from creating two instances.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
    }

    public void requestToken(ResultCallback callback) {
        if (isTokenValid()) {
            callback.onResult(authBean.data.token);
        } else {
            if (callback != null && !listeners.contains(callback)) {
                listeners.add(callback);
            }
            if (!requesting) {
                requestAuth();
            }
        }
    }

    public String requestAuth() {
        //构建请求参数
        requesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("uid", DeviceUtils.getUid());
        params.put("appid", ChannelUtil.appKey);
        params.put("package", getContext().getPackageName());
        params.put("timestamp", System.currentTimeMillis() + "");
        params.put("prot_ver", PROTOCOL_VERSION);
        params.put("version", "808080478");
        params.put("language", AppUtils.getLanguageCode());
        params.put("sever_ver", "");
        params.put("switch_ver", "");

        // The sign is the MD5 of uid, appid, package and timestamp joined in that order with the
        // app secret appended, so the server can recompute it from the same fields.
        String sign = params.get("uid") + params.get("appid") + params.get("package") + params.get("timestamp");
        params.put("sign", EncryptUtil.md5EncryData(sign + ChannelUtil.appSecret));
        String authUrl = UrlConfig.getTvAuthorUrl() + AppUtils.buildQueryString(params);
        Logger.d(LOG_TAG, "auth mergeurl authUrl: " + authUrl);
        // The parameters go as a JSON body to the base auth URL; the query-string form built above
        // is only written to the log.
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(UrlConfig.getTvAuthorUrl(), JsonUtil.toJson(params));
        httpParameter.in.requestMethod = 1;
        AsyncHttpRequestListener requestListener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter httpParameter) {
                // authBean is replaced even when parsing fails or the status is not 200, so
                // isTokenValid then returns false until a later success.
                authBean = JsonUtil.fromJson(httpParameter.out.result, AuthSDKBean.class);
                String token = "";
                if (authBean != null && authBean.data != null && authBean.status == 200) {
                    // Records the local receive time, which isTokenValid uses as the start of the
                    // token's lifetime.
                    authBean.data.client_time = System.currentTimeMillis();
                    token = authBean.data.token;
                }
                for (Iterator<ResultCallback> iterator = listeners.iterator(); iterator.hasNext(); ) {
                    ResultCallback callback = iterator.next();
                    callback.onResult(token);
                }
                listeners.clear();
                requesting = false;
            }
        };
        AsyncManager.getInstance().exeHttpTask(httpParameter, requestListener);
        return "";
    }

    public boolean isTokenValid() {
        if (authBean != null && authBean.data != null) {
            //判断token是否过期，过期时间小30秒也当成过期
            long curTimestamp = System.currentTimeMillis();
            long clientTime = authBean.data.client_time;
            // token_time is in hours. With token_time 2 the limit is 7200000 ms; at 7180000 ms
            // after receipt the gap is 20000 ms, under 30 s, so the token already counts as
            // expired.
            long limitTime = authBean.data.token_time * 60 * 60 * 1000;
            long depart = curTimestamp - clientTime;
            if (depart < limitTime) {
                long gap = limitTime - depart;
                if (gap > 30 * 1000) {
                    return true;
                }
            }
        }
        return false;
    }


    private Context getContext() {
        return AppUtils.getAppContext();
    }

}
