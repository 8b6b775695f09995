/*
 * Fetches a remote setting that decides whether the low-memory ad mode is used, stores it in
 * preferences, and later answers that question from the stored values. fetchAdSetting runs
 * asynchronously and writes two preference keys: the force flag and the memory border in MB.
 * isUseLowMemoryModel reads them back, so before any fetch has succeeded it uses the defaults,
 * which are not forced and a 512 MB border. A forced flag equal to 1 wins; otherwise the device's
 * total memory in MB is compared with the border.
 */
package com.hpplay.happyplay.aw.manager;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.happyplay.aw.model.AdSettingBean;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;

/**
 * 该类主要用于获取广告相关配置
 */
public class AdSettingManager {
    private static final String LOG_TAG = "AdSettingManager";


    /**
     * 请求广告的配置信息
     */
    public static void fetchAdSetting() {
        AsyncHttpParameter parameter = new AsyncHttpParameter(UrlConfig.getAppBootSettingUrl(), null);
        AsyncHttpRequestListener requestListener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter httpParameter) {
                Logger.d(LOG_TAG, "Request Ad setting result");
                // If parsing fails or the response has no data, both stored preferences stay as
                // they were, so the previous values remain in effect.
                AdSettingBean adSettingBean = JsonUtil.fromJson(httpParameter.out.result, AdSettingBean.class);
                if (adSettingBean != null && adSettingBean.data != null) {
                    Logger.d(LOG_TAG, "lowMemory:" + adSettingBean.data.lowMemory + " uselowMemory: " + adSettingBean.data.uselowMemory);
                    saveLowMemoryModel(adSettingBean.data.uselowMemory);
                    saveMemoryBorder(adSettingBean.data.lowMemory);
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(parameter, requestListener);
    }


    /**
     * 是否使用精简版广告
     */
    public static boolean isUseLowMemoryModel() {
        if (isCompelUseLowMemoryModel()) {//远程配置：强制使用精简版广告
            Logger.d(LOG_TAG, "isUseLowMemoryModel compel use low memory model");
            return true;
        } else {
            //设备内存小于精简版广告内存临界值，使用精简版广告
            if (getDeviceMemory() <= getMemoryBorder()) {
                Logger.d(LOG_TAG, "isUseLowMemoryModel use low memory model");
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 保存精简版广告可以使用的设备内存大小
     */
    private static void saveMemoryBorder(int memoryBorder) {
        Logger.d(LOG_TAG, "saveMemoryBorder memory border: " + memoryBorder);
        PreferenceUtils.putInt("key_low_memory_border", memoryBorder);
    }

    /**
     * 获取精简版广告可以使用的设备内存大小
     */
    private static int getMemoryBorder() {
        int memoryRrorder = PreferenceUtils.getInt("key_low_memory_border", -1);
        Logger.d(LOG_TAG, "getMemoryBorder memory border: " + memoryRrorder);
        // A missing key (read as -1) and a server value of zero or below both fall back to 512 MB,
        // so a stored border is used only when it is positive.
        if (memoryRrorder <= 0) {
            return 512;
        } else {
            return memoryRrorder;
        }
    }

    /**
     * 保存服务器端是否限制使用精简版广告
     */
    private static void saveLowMemoryModel(int uselowMemory) {
        Logger.d(LOG_TAG, "saveLowMemoryModel memory border" + uselowMemory);
        PreferenceUtils.putInt("key_is_compel_use_low_memory_model", uselowMemory);
    }


    /**
     * 是否强制使用精简版广告
     */
    private static boolean isCompelUseLowMemoryModel() {
        // Only the exact value 1 counts as forced; 0, which is the default for an unset key, and
        // any other number mean not forced.
        int uselowMemory = PreferenceUtils.getInt("key_is_compel_use_low_memory_model", 0);
        boolean isUse = (uselowMemory == 1);
        Logger.d(LOG_TAG, "isCompelUseLowMemoryModel: " + isUse);
        return isUse;
    }


    /**
     * 获取设备的内存大小（MB）
     */
    private static int getDeviceMemory() {
        Logger.d(LOG_TAG, "getDeviceMemory device memory: " + (MemoryInfo.getTotalMemoryKb() / 1024) + "M");
        // Integer division truncates, so 2097151 KB gives 2047 MB.
        return MemoryInfo.getTotalMemoryKb() / 1024;
    }
}
