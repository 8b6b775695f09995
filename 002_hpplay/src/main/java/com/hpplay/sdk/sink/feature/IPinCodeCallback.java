package com.hpplay.sdk.sink.feature;

/**
 * PIN code results; from names the creator (local or net).
 */
public interface IPinCodeCallback {

    void onSuccess(String pinCode, int from);

    void onError(int errorCode, int from);
}
