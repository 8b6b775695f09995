package cn.braletor.terminalsdk.base.jni;

import cn.braletor.terminalsdk.base.utils.Lg;

/**
 * Stand-in for the licence provider SDK's native request to its licence server. The server
 * can't be had, so this answers as a server that refuses, always: every request ends in
 * onError. No key is made and nothing lets a licence check pass.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private static HttpRequest sInstance;

    public static synchronized HttpRequest getInstance() {
        if (sInstance == null) {
            sInstance = new HttpRequest();
        }
        return sInstance;
    }

    public void excute(String apiName, String url, HttpResponseListener listener) {
        Lg.d(TAG, apiName + " refused");
        if (listener != null) {
            listener.onError(apiName + ": refused by the licence server");
        }
    }
}
