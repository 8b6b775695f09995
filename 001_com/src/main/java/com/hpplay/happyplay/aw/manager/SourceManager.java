/*
 * Fetches a list of source entries from the server and hands out values from it: page URLs for
 * login and about-us, a home background color and an interval number. Callers go through
 * getSourceUrl, which answers at once from the cached SourceBean, or else queues the callback
 * under its source id and starts a fetch. The fetch result first feeds queued callbacks their
 * matching URL, then gives null to any still queued. The loading flag keeps getSourceUrl from
 * starting a second fetch while one is running, and each fetch replaces the cached bean.
 */
package com.hpplay.happyplay.aw.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.H5Activity;
import com.hpplay.happyplay.aw.listener.ResultCallback;
import com.hpplay.happyplay.aw.model.SourceBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.LogUtil;
import com.hpplay.happyplay.app.util.ToastUtil;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SourceManager {
    private static final String TAG = "SourceManager";
    private static SourceManager instance;

    private static final String LOGIN_SOURCE_ID = "TV_LOGIN";
    private static final String ABOUTUS_SOURCE_ID = "TV_ABOUTUS";
    private static final String LBSC_SOURCE_ID = "TV_SYLB_LBSC";
    private static final String HOMEBG_SOURCE_ID = "TV_HOMEBGCOLOR";

    private SourceBean sourceBean;
    /**
     * Pending callbacks per source id. Only the login and about-us ids get a list in the
     * constructor, so callbacks for any other id are never queued.
     */
    private HashMap<String, List<ResultCallback>> listeners = new HashMap<>();
    /**
     * True from the start of fetchSources until its result handler has called back every queued
     * caller.
     */
    private boolean loading;
    /**
     * Default used until a fetch supplies a non-empty context for the LBSC entry.
     */
    private long lbscInterval = 10;
    private int homeBgColor;

    public SourceManager() {
        listeners.put(LOGIN_SOURCE_ID, new ArrayList<>());
        listeners.put(ABOUTUS_SOURCE_ID, new ArrayList<>());
        // White stays the home background until a fetch returns a non-empty context for the home
        // background entry.
        homeBgColor = AppUtils.getColorRes(R.color.common_white);
    }

    public static SourceManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new SourceManager();
        }
    }

    /**
     * Opens the login URL in H5Activity, or shows the failure toast when the URL is empty or null;
     * the fetch passes null to callbacks whose id was not in the response.
     */
    public void showLogin(Activity activity) {
        getSourceUrl(LOGIN_SOURCE_ID, new ResultCallback() {
            @Override
            public void onResult(String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, H5Activity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(new Intent(intent));
                } else {
                    ToastUtil.showToast(R.string.get_user_fail);
                }
            }
        });
    }

    /**
     * Same flow as showLogin, for the about-us entry and with the same failure toast.
     */
    public void showAboutUs(Activity activity) {
        getSourceUrl(ABOUTUS_SOURCE_ID, new ResultCallback() {
            @Override
            public void onResult(String url) {
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(activity, H5Activity.class);
                    intent.putExtra("url", url);
                    activity.startActivity(new Intent(intent));
                } else {
                    ToastUtil.showToast(R.string.get_user_fail);
                }
            }
        });
    }

    /**
     * A cache hit calls back synchronously and returns without fetching. A null callback skips
     * both the lookup and the queueing and only triggers a fetch if none is running, so it works
     * as a refresh. The contains check keeps one callback from being queued twice for the same id.
     */
    public void getSourceUrl(String sourceId, ResultCallback callback) {
        if (callback != null) {
            SourceBean.Data data = findSourceData(sourceId);
            if (data != null) {
                callback.onResult(data.url);
                return;
            }
        }
        if (callback != null && listeners.containsKey(sourceId) && !listeners.get(sourceId).contains(callback)) {
            listeners.get(sourceId).add(callback);
        }
        if (!loading) {
            fetchSources();
        }
    }

    /**
     * Starts the HTTP task asynchronously and returns an empty string at once; results reach
     * callers only through the listener below and the cached fields.
     */
    public String fetchSources() {
        loading = true;
        LogUtil.i(TAG, "getResource....");
        String serurl = UrlConfig.getSourceInfoUrl();

        AsyncHttpParameter httpParams = new AsyncHttpParameter(serurl, null);
        AsyncHttpRequestListener asyncHttpRequestListener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                // The cached bean is overwritten by this parse, so if it yields null,
                // findSourceData finds nothing until the next fetch.
                sourceBean = JsonUtil.fromJson(asyncHttpParameter.out.result, SourceBean.class);
                if (sourceBean != null && sourceBean.data != null && sourceBean.data.size() > 0) {
                    for (SourceBean.Data data : sourceBean.data) {
                        switch (data.sourceId) {
                            case HOMEBG_SOURCE_ID:
                                if (!TextUtils.isEmpty(data.context)) {
                                    homeBgColor = AppUtils.parseColor(data.context);
                                }
                                break;
                            case LOGIN_SOURCE_ID:
                                String loginUrl = data.url;
                                if (listeners.containsKey(LOGIN_SOURCE_ID)) {
                                    if (listeners.get(LOGIN_SOURCE_ID).size() > 0) {
                                        List<ResultCallback> callbacks = listeners.get(LOGIN_SOURCE_ID);
                                        for (ResultCallback callback : callbacks) {
                                            callback.onResult(loginUrl);
                                        }
                                        // Clearing after delivery keeps the null pass below from
                                        // calling these callbacks a second time.
                                        callbacks.clear();
                                    }
                                }
                                LogUtil.i(TAG, "getLogin url: " + loginUrl);
                                break;
                            case ABOUTUS_SOURCE_ID:
                                String aboutUsUrl = data.url;
                                if (listeners.containsKey(ABOUTUS_SOURCE_ID)) {
                                    if (listeners.get(ABOUTUS_SOURCE_ID).size() > 0) {
                                        List<ResultCallback> callbacks = listeners.get(ABOUTUS_SOURCE_ID);
                                        for (ResultCallback callback : callbacks) {
                                            callback.onResult(aboutUsUrl);
                                        }
                                        callbacks.clear();
                                    }
                                }
                                LogUtil.i(TAG, "getAboutUs url: " + aboutUsUrl);
                                break;
                            case LBSC_SOURCE_ID:
                                if (!TextUtils.isEmpty(data.context)) {
                                    // The context text must be a decimal integer for Long.valueOf
                                    // to accept it.
                                    lbscInterval = Long.valueOf(data.context);
                                }
                                break;
                        }
                    }
                }
                // Callbacks still queued here, whose id was absent or whose response did not
                // parse, get null, so each waiting caller hears back once per fetch. Iterating a
                // copy after clearing means a callback that calls getSourceUrl again lands in the
                // emptied list, not in the list being walked.
                for (List<ResultCallback> callbacks : listeners.values()) {
                    List<ResultCallback> pending = new ArrayList<>(callbacks);
                    callbacks.clear();
                    for (ResultCallback callback : pending) {
                        callback.onResult(null);
                    }
                }
                // Reset only after all callbacks ran, so a callback that asks again during this
                // pass starts no new fetch.
                loading = false;
            }
        };
        AsyncManager.getInstance().exeHttpTask(httpParams, asyncHttpRequestListener);
        return "";
    }

    /**
     * Linear scan returning the first entry whose id matches; null when nothing is cached or no
     * entry matches.
     */
    private SourceBean.Data findSourceData(String sourceId) {
        if (sourceBean != null && sourceBean.data != null && sourceBean.data.size() > 0) {
            for (SourceBean.Data data : sourceBean.data) {
                if (sourceId.equals(data.sourceId)) {
                    return data;
                }
            }
        }
        return null;
    }

    public int getHomeBgColor() {
        return homeBgColor;
    }

    public long getLbscInterval() {
        return lbscInterval;
    }
}
