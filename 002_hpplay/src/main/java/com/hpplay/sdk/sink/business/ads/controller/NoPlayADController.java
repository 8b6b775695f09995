/*
 * Controller that plays nothing and builds no view: show() reports the ad as loaded, started and
 * ended back to back, with a duration of 0.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;

public class NoPlayADController extends BaseADController {

    public NoPlayADController(Context context) {
        super(context);
    }

    @Override
    public int getAdType() {
        return effectiveBean.adType;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public void show() {
        // Without a listener, show() has no effect at all.
        if (listener != null) {
            listener.onADLoad(this);
            listener.onADStart(this);
            listener.onADEnd(this, 0);
        }
    }
}
