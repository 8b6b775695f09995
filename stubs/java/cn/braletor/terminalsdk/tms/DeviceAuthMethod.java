package cn.braletor.terminalsdk.tms;

import cn.braletor.terminalsdk.base.utils.Lg;

/**
 * Stand-in for the licence provider SDK's device check. There is no device server to ask, so the
 * check hands straight on to the licence request that follows it (the caller's authSuccess), which
 * jni.HttpRequest refuses. authError is never given: the caller counts a failed device check as a
 * pass, and no stand-in may open that door.
 */
public class DeviceAuthMethod {
    private static final String TAG = "DeviceAuthMethod";
    private static DeviceAuthMethod sInstance;
    private DeviceAuthCallback callback;

    public interface DeviceAuthCallback {
        void authSuccess(String response, String type);

        void authError(String result);
    }

    public static synchronized DeviceAuthMethod getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceAuthMethod();
        }
        return sInstance;
    }

    public void deviceAuth(DeviceAuthCallback callback) {
        this.callback = callback;
        deviceAuthRun();
    }

    public void deviceAuthRun() {
        Lg.d(TAG, "deviceAuthRun");
        if (callback != null) {
            callback.authSuccess("", "");
        }
    }
}
