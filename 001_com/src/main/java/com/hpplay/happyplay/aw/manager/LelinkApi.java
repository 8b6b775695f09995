/*
 * Wraps the sink SDK's IAPI, created as a LelinkCast with the channel app key and secret, behind a
 * lazily created singleton. Nearly every method forwards its arguments to api.setOption or
 * api.performAction under a fixed integer key, and the server start, stop, publish and rename
 * calls cast the action's result to int as a status. Typed reads go through getOption, which casts
 * the SDK value to the requested class. A few public fields are kept on the wrapper itself rather
 * than sent to the SDK.
 */
package com.hpplay.happyplay.aw.manager;

import android.app.Activity;

import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.sdk.sink.api.IAPI;
import com.hpplay.sdk.sink.api.IActiveControl;
import com.hpplay.sdk.sink.api.IMiniProgramQRListener;
import com.hpplay.sdk.sink.api.IQRListener;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.LelinkCast;
import com.hpplay.sdk.sink.api.PublishParameter;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.api.UploadLogBean;
import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.feature.ILogCallback;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.feature.IServerConfig;
import com.hpplay.sdk.sink.feature.VipAuthSetting;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.PassBean;

public class LelinkApi {
    private static final String logTag = "LelinkApi";
    /**
     * Assigned once in the constructor and never reassigned, so every forwarding method talks to
     * the same SDK object.
     */
    private IAPI api;
    private static LelinkApi instance;
    /**
     * Set to true by changeDeviceName and never cleared in this class.
     */
    public boolean deviceNameChanged;
    public int updateFlag;
    public String status;
    public int deviceType;

    /**
     * Lazy singleton, with the null check repeated under the class lock in createInstance. The
     * constructor is public, so separately built instances would each create their own LelinkCast.
     */
    public static LelinkApi getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new LelinkApi();
        }
    }

    public LelinkApi() {
        Logger.debug(logTag, " LelinkApi create: " + this);
        // ChannelUtil.appKey and appSecret are read only here, so later changes to them do not
        // reach an instance that already exists.
        api = new LelinkCast(AppUtils.getAppContext(), ChannelUtil.appKey, ChannelUtil.appSecret);
    }

    public int publish(final int eventType, final PublishParameter publishParameter) {
        return (int) api.performAction(4097, eventType, publishParameter);
    }

    public void setAppKey(final String appid) {
        // Sets the app id as an option on the existing SDK object; it does not rebuild the
        // LelinkCast made with the ChannelUtil credentials.
        api.setOption(65536, appid);
    }

    public int startServer() {
        Logger.debug(logTag, " LelinkApi startServer: " + this);
        // Returns the SDK's result cast to int; stopServer does the same with its own action code.
        return  (int) api.performAction(4098);
    }

    public int stopServer() {
        Logger.debug(logTag, " LelinkApi stopServer: " + this);
        return  (int) api.performAction(4099);
    }

    public int changeDeviceName(final String name) {
        Logger.debug(logTag, " changeDeviceName deviceName: " + name);
        // The flag is set before the SDK call, so it is true even when the rename returns a
        // failure code.
        deviceNameChanged = true;
        return (int) api.performAction(4100,name);
    }

    public String getDeviceName() {
        ServerInfo info = getServerInfo();
        // Returns an empty string when getOption yields null, which happens both when the SDK has
        // no ServerInfo and when its value is of another type.
        return info != null ? info.deviceName : "";
    }

    public void setResolution(final int w, final int h) {
        // Width and height travel as one string joined by "*", so 1920 and 1080 become
        // "1920*1080".
        api.setOption(65537, w + "*" + h);
    }

    public void setQualityLevel(final int level) {
        api.setOption(65584, level);
    }

    public void setDisplayMode(final int level) {
        api.setOption(65585, level);
    }

    public void setFrameRate(final int frame) {
        api.setOption(65539, frame);
    }

    public void setBitrate(final int bitrate) {
        api.setOption(65553, bitrate);
    }

    public void setAudioEnabled(final boolean enable) {
        api.setOption(65540, enable);
    }

    public void setBufferSize(final int size) {
        api.setOption(65591, size);
    }

    public void setCacheSize(final int size) {
        api.setOption(65587, size);
    }

    public void setVideoEnabled(final boolean enable) {
        api.setOption(65541, enable);
    }

    public void setPreferredCodec(final int codec) {
        api.setOption(65542, codec);
    }

    public void setRotation(final int rotation) {
        // Rotation and orientation share one option key and differ only in the sub-key passed
        // through setOptionPair: 0 for rotation, 2 for orientation.
        setOptionPair(0, rotation);
    }

    public void setOrientation(final int orientation) {
        setOptionPair(2, orientation);
    }

    private void setOptionPair(final int key, final int val) {
        api.setOption(65543, key, val);
    }

    public IActiveControl getActiveControl() {
        return getOption(65558, IActiveControl.class);
    }

    public void setReverseControl(final IReverseControl control) {
        api.setOption(65554, control);
    }

    public void setServerListener(final IServerListener listener) {
        api.setOption(65555, listener);
    }

    public void setLogLevel(final int level) {
        api.setOption(65545, level);
    }

    public ServerInfo getServerInfo() {
        return getOption(65559, ServerInfo.class);
    }

    public void setQRListener(final IQRListener listener) {
        api.setOption(65557, listener);
    }

    public void setMiniProgramQRListener(final IMiniProgramQRListener listener) {
        api.setOption(65590, listener);
    }

    public void setHardwareAccel(final boolean enable) {
        api.setOption(65552, enable);
    }

    public void setPlaybackState(final int playbackState) {
        // Unlike most setters this goes through performAction, so the state is sent as an action
        // argument rather than stored as an option.
        api.performAction(8198, playbackState);
    }

    public void attachActivity(Activity activity) {
        // The activity is handed to the SDK as is; this wrapper keeps no reference to it.
        api.performAction(8199, activity);
    }

    public void play() {
        api.performAction(8193);
    }

    public void pause() {
        api.performAction(8194);
    }

    public void stop() {
        api.performAction(8195);
    }

    public void connectDevice(DeviceBean device) {
        api.performAction(8196, device);
    }

    public void controlDevice(final String action,final String data) {
        api.performAction(8197, action,data);
    }

    public void setDMPListener(final OnDMPListener listener) {
        api.setOption(131073, listener);
    }

    public void setDmpOption(final int option) {
        api.setOption(393240, option);
    }

    public void setServerName(final String name) {
        api.setOption(393241, name);
    }

    public void setDebugMode(final int mode) {
        api.setOption(393217, mode);
    }

    public void setLogCallback(final ILogCallback callback) {
        api.setOption(393225, callback);
    }

    public void setHeartbeatInterval(final int seconds) {
        // The same seconds value is written under two keys, and both are set on every call.
        api.setOption(393232, seconds);
        api.setOption(393233, seconds);
    }

    /**
     * Returns null when api is null or the SDK value is null. It also returns null when the value
     * is not an instance of clz, because Class.cast throws ClassCastException, which is logged and
     * swallowed here.
     */
    public <T> T getOption(final int key, final Class<T> clz) {
        if (api != null) {
            Object ret = api.getOption(key);
            try {
                return clz.cast(ret);
            } catch (Exception e) {
                Logger.error(logTag, e);
            }
        }
        return null;
    }

    public void setAutoReconnect() {
        api.setOption(393248, 1);
    }

    public void setPinCodeCallback(final IPinCodeCallback callback) {
        api.setOption(393249, callback);
    }

    public void setPassCallback(final IPassCallback callback) {
        api.setOption(393252, callback);
    }

    public void setBusinessCallback(final IBusinessCallback callback) {
        api.setOption(393264, callback);
    }

    public void setVipAuth(final VipAuthSetting vipAuthSetting) {
        api.setOption(393297, vipAuthSetting);
    }

    /**
     * users goes into the ssid field and time into the uuid field of the VipAuthSetting sent to
     * the SDK.
     */
    public void userLogin(final String users,final String time) {
        Logger.debug(logTag, " LelinkApi userLogin: " + this);
        VipAuthSetting vipAuthSetting = new VipAuthSetting();
        vipAuthSetting.ssid = users;
        vipAuthSetting.uuid = time;
        setVipAuth(vipAuthSetting);
    }

    public void userLogout() {
        Logger.debug(logTag, " LelinkApi userLogout: " + this);
        VipAuthSetting vipAuthSetting = new VipAuthSetting();
        // Logout sends a VipAuthSetting with no fields set, which takes the place of the one sent
        // at login.
        setVipAuth(vipAuthSetting);
    }

    public void setAuthMode(final int mode) {
        api.setOption(393267, mode);
    }

    public void setServerConfig(final IServerConfig config) {
        api.setOption(393300, config);
    }

    public void enableAutoPlay() {
        api.setOption(393234, 1);
    }

    public void setCloudId(String deviceId) {
        api.setOption(393236, deviceId);
    }

    public void disableFeature() {
        api.setOption(393271, 0);
    }

    public void sendPassData(final PassBean bean) {
        api.performAction(24581, bean);
    }

    public void setSecurityLevel(final int level) {
        api.setOption(393331, level);
    }

    public void setNetworkMode(final int mode) {
        api.setOption(65592, mode);
    }

    /**
     * Sends any action code straight to the SDK with no arguments, for actions that have no
     * dedicated wrapper here.
     */
    public void performRawAction(final int what) {
        api.performAction(what);
    }

    public void uploadLog(final UploadLogBean bean) {
        api.performAction(8208, bean);
    }

    public void setStatisticsMode(final int mode) {
        api.setOption(65600, mode);
    }

    /**
     * The app's update flag (1 when a newer version was found), status text and device type. The
     * SDK has no option for any of them, so they stay with the app.
     */
    public void setUpdateFlag(final int flag) {
        Logger.debug(logTag, "setUpdateFlag: " + flag);
        // Only stored here; nothing in this class reads updateFlag, status or deviceType back.
        updateFlag = flag;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setDeviceType(final int type) {
        deviceType = type;
    }
}
