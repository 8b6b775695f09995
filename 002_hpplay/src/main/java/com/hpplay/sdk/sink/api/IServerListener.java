package com.hpplay.sdk.sink.api;

/**
 * Server events reported to the app; the first argument is the published service id.
 */
public interface IServerListener {

    void onStart(int id, ServerInfo info);

    void onStop(int id);

    /**
     * onError carries a what and extra pair; id still names the published service.
     */
    void onError(int id, int what, int extra);

    void onAuthSDK(int id, int status);

    void onCast(int id, CastInfo info);

    void onAuthConnect(int id, String authCode, int expiry);

    /**
     * Connect and disconnect carry the same ClientInfo fields for the sender.
     */
    void onConnect(int id, ClientInfo info);

    void onDisconnect(int id, ClientInfo info);
}
