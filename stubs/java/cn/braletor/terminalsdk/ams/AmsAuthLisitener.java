package cn.braletor.terminalsdk.ams;

/**
 * Stand-in for the licence provider SDK's licence result callback.
 */
public interface AmsAuthLisitener {
    void onSuccess(int responseCode, String message);

    void onError(String message);
}
