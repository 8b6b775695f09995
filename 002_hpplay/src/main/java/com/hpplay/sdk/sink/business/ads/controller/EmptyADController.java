/*
 * Controller with no view and no show() of its own: it reports the bean's ad type, or -1 with a
 * warning when no bean is set, and is not skippable.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class EmptyADController extends BaseADController {

    private final String tag = "EmptyADController";

    public EmptyADController(Context context) {
        super(context);
    }

    @Override
    public int getAdType() {
        if (effectiveBean == null) {
            SinkLog.w(tag,"getADType null EffectiveBean, never should be here");
            return -1;
        }
        return effectiveBean.adType;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }
}
