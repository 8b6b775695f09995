/*
 * Handler callback behind NetCodeCreator's refresh: message 1 reruns createPinCode with the
 * creator's stored context and port; returning false also lets the Handler's own handleMessage
 * run.
 */
package com.hpplay.sdk.sink.pincode;

import android.os.Handler;
import android.os.Message;

class RefreshMessageCallback implements Handler.Callback {

  final  NetCodeCreator netCreator;

    RefreshMessageCallback(NetCodeCreator netCreator){
        this.netCreator = netCreator;
    }
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                netCreator.createPinCode(netCreator.context, netCreator.port);
                break;
            default:
                break;
        }
        return false;
    }
}
