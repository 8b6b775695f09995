/*
 * Receives a code with its creator id (1 cloud, 2 local), or an error.
 */
package com.hpplay.sdk.sink.pincode;

public interface PinCodeCallback {
    void onSuccess(String pinCode, int creator);

    void onError(int error, int errorCode, int retryFlag);
}
