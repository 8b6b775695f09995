/*
 * Plain holder with public fields and no logic besides toString; the native side looks the fields
 * up by name, so renaming or retyping one breaks that lookup.
 */
package com.hpplay.sdk.sink.protocol;

import java.util.Arrays;

/**
 * What the native server publishes and starts with (Bridge._initServer / _publishService read
 * these fields by name).
 */
public class InParameters {
    public String mac;
    public String packageName;
    public String deviceId;
    public String ip;
    public String regType;
    public String deviceName;
    public String dlnaName;
    public String authPwd;
    public String permissionDid;
    public String permissionPreSN;
    public String dlnaUPC;
    public String uid;
    public String netCastVer;
    public String channel;
    public String appInfo;
    public String domain;
    public String buildType;
    public String appKey;
    public String host;
    public String[] txtKeys;
    public String[] txtValues;
    public int dlna;
    public int fps;
    public int width;
    public int height;
    public int broadcastTimeout;
    public int dlnaManufacturer;
    public int authMode;
    public int permissionMode;
    public int mdnsEnable;
    /**
     * -1 the PIN port, 0 a random port.
     */
    public int port;
    public int videoFrameType;

    @Override
    public String toString() {
        // Prints a subset of the fields; authPwd, appKey, uid, txtValues and the permission fields
        // are left out. Arrays.toString shows the entries of txtKeys, or null, instead of an array
        // identity hash.
        return "InParameters{mac=" + mac + ", deviceId=" + deviceId + ", ip=" + ip + ", regType=" + regType
                + ", deviceName=" + deviceName + ", dlnaName=" + dlnaName + ", dlna=" + dlna + ", fps=" + fps
                + ", width=" + width + ", height=" + height + ", authMode=" + authMode + ", port=" + port
                + ", domain=" + domain + ", host=" + host + ", txtKeys=" + Arrays.toString(txtKeys) + "}";
    }
}
