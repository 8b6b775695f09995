/*
 * Works out and changes the name under which the cast server is advertised. Names come from
 * private preferences, where setDeviceName stores the custom name and marks its type, and from a
 * system property. getDeviceName falls back from the resolved name to the stored custom name and
 * then to the device model. Changing the name saves it, restarts the server with it and posts a
 * change event on the event bus.
 */
package com.hpplay.happyplay.aw.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ConfigKeys;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.aw.event.DeviceNameChangeEvent;
import com.hpplay.happyplay.aw.event.DeviceNameEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.manager.CastServerHelper;

/**
 * 设备名称：用户设置的名称优先，其次是厂商通过系统属性给出的名称，最后是设备型号
 */
public class DeviceNameUtil {
    private static final String TAG = "DeviceNameUtil";
    // 名称类型：1 为用户设置
    private static final int TYPE_CUSTOM = 1;

    private static SharedPreferences getPreferences() {
        return AppUtils.getAppContext().getSharedPreferences(ConfigKeys.CUSTOM_NAME_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 用户设置的名称，未设置时为空
     */
    public static String getCustomName() {
        return getPreferences().getString(ConfigKeys.CUSTOM_DEVICE_NAME_KEY, "");
    }

    /**
     * 已确定的名称：用户设置过名称时为该名称，否则为厂商属性给出的名称，都没有时为空
     */
    public static String resolveDeviceName() {
        // The type defaults to 0 when never saved, so a fresh install reads the property; e.g.
        // after setDeviceName("TV") the type is 1 and this returns "TV".
        if (getPreferences().getInt(ConfigKeys.DEVICE_NAME_TYPE_KEY, 0) == TYPE_CUSTOM) {
            return getCustomName();
        }
        return DeviceUtil.getProperty(ConfigKeys.EX_DEVICE_NAME_PROP);
    }

    public static String getDeviceName() {
        String name = resolveDeviceName();
        if (TextUtils.isEmpty(name)) {
            // Reached when the type is not custom and the property is empty; a custom name saved
            // earlier is then still used.
            name = getCustomName();
        }
        if (TextUtils.isEmpty(name)) {
            // Last fallback when neither preferences nor the property give a name.
            name = Build.MODEL;
        }
        return name;
    }

    /**
     * 投屏服务实际注册的名称
     */
    public static String getServerDeviceName() {
        return AppConfig.serverDeviceName;
    }

    /**
     * 没有已确定的名称时，以默认名称启动服务
     */
    public static void initDeviceName() {
        EventBus.getInstance().post(new DeviceNameEvent(getDeviceName()));
    }

    /**
     * 重新以当前名称广播服务
     */
    public static void refreshDeviceName() {
        CastServerHelper.createInstance().startServer(getDeviceName());
    }

    /**
     * 保存用户设置的名称，并让投屏服务改用该名称
     */
    public static void setDeviceName(String name) {
        Logger.info(TAG, "setDeviceName: " + name);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // getDeviceName called right after already sees the new name.
        getPreferences().edit()
                .putString(ConfigKeys.CUSTOM_DEVICE_NAME_KEY, name)
                .putInt(ConfigKeys.DEVICE_NAME_TYPE_KEY, TYPE_CUSTOM)
                .apply();
        // Uses the argument as given, not getDeviceName, so the model fallback does not apply
        // here.
        CastServerHelper.createInstance().startServer(name);
        EventBus.getInstance().post(new DeviceNameChangeEvent(name));
    }
}
