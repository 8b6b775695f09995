package com.hpplay.sdk.sink.feature;

/**
 * Result of a PIN code request; creator/from tells which creator made it.
 */
public interface IPinCodeCallback {

    /**
     * from names the creator for both success and error.
     */
    void onSuccess(String pinCode, int from);

    void onError(int errorCode, int from);
}
