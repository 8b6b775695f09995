package com.hpplay.sdk.sink.feature;

/**
 * Shows and hides the auth code a sender must type to connect.
 */
public interface IAuthCodeCallback {

    void onShowAuthCode(String authCode, int duration);

    void onDismissAuthCode();
}
