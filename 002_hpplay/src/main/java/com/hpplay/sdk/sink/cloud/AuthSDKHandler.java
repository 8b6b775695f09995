/*
 * Routes handler messages to AuthSDK: what 1 starts authentication, what 2 requests QR info, and
 * other values are ignored.
 */
package com.hpplay.sdk.sink.cloud;

import android.os.Handler;
import android.os.Message;

class AuthSDKHandler implements Handler.Callback {
    final AuthSDK sdk;

    AuthSDKHandler(AuthSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                sdk.startAuth();
                break;
            case 2:
                sdk.requestQRInfo();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
