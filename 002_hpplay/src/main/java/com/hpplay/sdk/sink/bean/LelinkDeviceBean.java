/*
 * Holds the identity of a source device and copies it into an OutParameters object. sync fills
 * only those OutParameters fields that are still empty, so values already set on the parameters
 * win over this bean. The cu field is carried and printed by toString but is not copied by sync.
 */
package com.hpplay.sdk.sink.bean;

import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * LelinkServer中LelinkDevice所需要的字段
 */

public class LelinkDeviceBean {

    public String lelinkVer;

    public String uuid;

    public String mac;

    public String name;

    public String cu;

    public String hid;

    public String appID;

    public String sdkVer;

    public String appVer;

    public String OSVer;

    public String model;

    public int platform;

    /**
     * Each string is copied only when TextUtils.isEmpty reports the target as null or empty. For
     * example, a sourceMac of "" is replaced by mac, while a sourceMac that already has text is
     * kept. parameters is dereferenced at once, so it must not be null.
     */
    public void sync(OutParameters parameters) {

        if (TextUtils.isEmpty(parameters.lelinkVer)) {
            parameters.lelinkVer = lelinkVer;
        }
        // Names differ between the two types: uuid feeds sourceID, hid feeds sourceHID and appID
        // feeds sourceChannel.
        if (TextUtils.isEmpty(parameters.sourceID)) {
            parameters.sourceID = uuid;
        }
        if (TextUtils.isEmpty(parameters.sourceMac)) {
            parameters.sourceMac = mac;
        }
        if (TextUtils.isEmpty(parameters.sourceDeviceName)) {
            parameters.sourceDeviceName = name;
        }
        if (TextUtils.isEmpty(parameters.sourceHID)) {
            parameters.sourceHID = hid;
        }
        if (TextUtils.isEmpty(parameters.sourceChannel)) {
            parameters.sourceChannel = appID;
        }
        if (TextUtils.isEmpty(parameters.sourceSDKVersion)) {
            parameters.sourceSDKVersion = sdkVer;
        }
        if (TextUtils.isEmpty(parameters.sourceAPPVersion)) {
            parameters.sourceAPPVersion = appVer;
        }
        if (TextUtils.isEmpty(parameters.sourceOSVersion)) {
            parameters.sourceOSVersion = OSVer;
        }
        if (TextUtils.isEmpty(parameters.sourceDeviceModel)) {
            parameters.sourceDeviceModel = model;
        }
        // The device type uses a numeric test instead of an empty check. Any value below 100,
        // including the default 0, is overwritten by platform; a value of 100 or more is kept.
        if (parameters.sourceDeviceType < 100) {
            parameters.sourceDeviceType = platform;
        }
    }

    @Override
    public String toString() {
        // Lists every field, including cu. Strings are wrapped in single quotes, so a null field
        // prints as 'null'.
        return "LelinkDeviceBean{" + "lelinkVer='" + lelinkVer + '\'' + ", uuid='" + uuid + '\'' + ", mac='" + mac + '\''
                + ", name='" + name + '\'' + ", cu='" + cu + '\'' + ", hid='" + hid + '\'' + ", appID='" + appID + '\''
                + ", sdkVer='" + sdkVer + '\'' + ", appVer='" + appVer + '\'' + ", OSVer='" + OSVer + '\''
                + ", model='" + model + '\'' + ", platform=" + platform + '}';
    }
}
