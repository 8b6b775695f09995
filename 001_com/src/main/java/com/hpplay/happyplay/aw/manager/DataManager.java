/*
 * Supplies home-page item data to a fragment listener, using a copy stored in preferences when
 * possible and otherwise fetching from the given URL. A stored copy is used only when it is
 * non-empty, was saved under the same version code and is under two minutes old. Each successful
 * fetch overwrites it with a new timestamp. Before data reaches the listener, filterCachedData
 * adds the device uid to QR-code links and drops app items whose package is installed, removing
 * any tables left empty. pendingCallbacks keeps one listener per URL until that URL's response
 * arrives.
 */
package com.hpplay.happyplay.aw.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class DataManager {
    private static final String LOG_TAG = "DataManager";
    private static DataManager instance;
    // 缓存有效时间 秒
    private static final int CACHE_VALID_SECONDS = 2 * 60;
    // 请求中的地址:对应的监听器
    private Map<String, FragmentListener> pendingCallbacks = new HashMap<>();

    public static DataManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
    }

    public void getData(String serviceUrl, FragmentListener listener) {

        SubBean cacheData = getCachedData();
        if (cacheData != null && cacheData.data != null && cacheData.data.size() > 0) {
            Logger.d(LOG_TAG, "date cached versionCode: " + cacheData.versionCode + "  -- cur versionCode: 808080478");
            // A copy written under another version code is ignored even when fresh, which forces a
            // server fetch.
            if (cacheData.versionCode == 808080478) {
                long cacheTime = System.currentTimeMillis() - cacheData.getDataTime;
                // Integer division: a copy saved 119999 ms ago gives 119 s and is used, while one
                // saved 120000 ms ago gives 120 s and is not.
                cacheTime = cacheTime / 1000;
                Logger.d(LOG_TAG, "date cached time: " + cacheTime + "s");
                if (cacheTime < CACHE_VALID_SECONDS) {
                    if (listener != null) {
                        Logger.d(LOG_TAG, "used cache data 1...");
                        filterCachedData(cacheData);
                        listener.onDataLoaded(cacheData);
                        // On a cache hit all pending listeners are dropped, so any response still
                        // in flight finds no listener and notifies nobody.
                        pendingCallbacks.clear();
                    }
                    // With a null listener, a fresh cache still ends the call here and no request
                    // is made.
                    return;
                }
            }
        }
        // When a request for this URL is already running, only the listener is swapped and no
        // second request starts.
        if (pendingCallbacks.containsKey(serviceUrl)) {
            pendingCallbacks.put(serviceUrl, listener);
        } else {
            pendingCallbacks.put(serviceUrl, listener);
            requestFromServer(serviceUrl);
        }

    }

    private void requestFromServer(String url) {
        Logger.d(LOG_TAG, "getData from server url: " + url);
        AsyncHttpParameter param_T = new AsyncHttpParameter(url, "");
        AsyncHttpRequestListener _req_listener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter parameter) {
                Logger.d(LOG_TAG, "onRequestResult result: " + parameter.out.resultType);
                // The listener is looked up when the response arrives, so it is the one registered
                // last for this URL, or null if the map was cleared.
                FragmentListener listener = pendingCallbacks.get(url);
                SubBean subBean = AppUtils.parseHttpResult(parameter, SubBean.class);
                if (subBean != null && subBean.data != null) {
                    cacheData(subBean);
                    AppUtils.cleanAvCache(AppUtils.extractVideoUrls(subBean.data));
                } else {
                    //使用本地数据
                    subBean = getCachedData();
                    if (subBean != null && subBean.data != null) {
                        Logger.d(LOG_TAG, "used cache data 2...");
                    }
                }
                if (listener != null) {
                    // Filtering runs after cacheData has serialised the object, so the stored JSON
                    // keeps every item and the QR codes without the uid.
                    filterCachedData(subBean);
                    listener.onDataLoaded(subBean);
                }
                pendingCallbacks.remove(url);
            }
        };
        AsyncManager.getInstance().exeHttpTask(param_T, _req_listener);
    }

    private void cacheData(SubBean subBean) {
        subBean.getDataTime = System.currentTimeMillis();
        // Stamped on every save so that getData can check the age and version of the stored copy.
        subBean.versionCode = 808080478;
        PreferenceUtils.putString(AppConfig.homeDataKey, JsonUtil.toJson(subBean));
    }

    /**
     * 获取本地缓存
     */
    private SubBean getCachedData() {
        SubBean subBean;
        String cachedStr = PreferenceUtils.getString(AppConfig.homeDataKey, "");
        if (!TextUtils.isEmpty(cachedStr)) {
            subBean = JsonUtil.fromJson(cachedStr, SubBean.class);
            // Stored JSON that parses to an object with no data counts as no cache.
            if (subBean != null && subBean.data != null)
                return subBean;
        }
        Logger.d(LOG_TAG, "cached date null... ");
        return null;
    }

    /**
     * 过滤缓存数据
     */
    private void filterCachedData(SubBean subBean) {
        if (subBean != null && subBean.data != null && subBean.data.size() > 0) {
            for (int i = 0; i < subBean.data.size(); i++) {
                SubBean.Table table = subBean.data.get(i);
                if (table != null && table.sumItem != null && table.sumItem.size() > 0) {
                    for (int j = 0; j < table.sumItem.size(); j++) {
                        String qrcode = table.sumItem.get(j).qrcode;
                        //1、设置二维码参数
                        if (!TextUtils.isEmpty(qrcode) && table.sumItem.get(j).codetype == 2) {
                            if (!qrcode.contains("?")) {
                                table.sumItem.get(j).qrcode += "?uid=" + DeviceUtils.getUid();
                            } else {
                                table.sumItem.get(j).qrcode += "&uid=" + DeviceUtils.getUid();
                            }
                        }
                        //2、过滤已安装apk
                        if (table.sumItem.get(j).type == 3) {
                            //应用类型
                            PackageInfo pInfo = AppUtils.getPackageInfo2(table.sumItem.get(j).packageName);
                            Logger.d(LOG_TAG, "checkApkDownload pInfo: " + pInfo);
                            if (pInfo != null) {
                                //应用已安装
                                table.sumItem.remove(j);
                                // Stepping j back after a removal stops the next item, which has
                                // shifted into index j, from being skipped.
                                j--;
                            }
                        }
                    }
                    // A table whose items were all removed is dropped as well, and i is stepped
                    // back for the same reason.
                    if (table.sumItem.size() == 0) {
                        subBean.data.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    private Context getContext() {
        return AppUtils.getAppContext();
    }

}
