/*
 * Base for pin code creators: each one builds a code for a port and reports the outcome to the
 * listener passed to setListener.
 */
package com.hpplay.sdk.sink.pincode;

import android.content.Context;

public abstract class BasePinCodeCreator {

    protected PinCodeCallback listener;

    public BasePinCodeCreator() {
    }
    public abstract void createPinCode(Context context, int port) ;

    public abstract void release() ;
    public void setListener(PinCodeCallback listener){
        this.listener = listener;
    }

}
