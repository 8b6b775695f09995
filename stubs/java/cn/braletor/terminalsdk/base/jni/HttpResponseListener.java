package cn.braletor.terminalsdk.base.jni;

/**
 * Stand-in for the licence provider SDK's answer callback (see HttpRequest).
 */
public interface HttpResponseListener {
    void onSuccess(String response);

    void onError(String error);
}
