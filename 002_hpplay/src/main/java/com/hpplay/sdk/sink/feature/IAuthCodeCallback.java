package com.hpplay.sdk.sink.feature;

/**
 * Shows and hides the code a sender must enter to connect.
 */
public interface IAuthCodeCallback {

    /**
     * durationMs is in milliseconds; onDismissAuthCode may hide the code earlier.
     */
    void onShowAuthCode(String code, int durationMs);

    void onDismissAuthCode();
}
