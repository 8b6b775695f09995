/*
 * Routes clicks from the back-ad overlay's two buttons to the owning ProcessBackAD. The exit
 * button records dismiss reason 1 and the see-more button reason 0, and each then calls dismiss();
 * clicks on any other view are ignored.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.view.View;

/**
 * 退出广告按键监听器
 */
class BackADClickListener implements View.OnClickListener {
    final ProcessBackAD owner;

    BackADClickListener(ProcessBackAD processBackAD) {
        this.owner = processBackAD;
    }

    @Override
    public void onClick(View view) {
        if (view == this.owner.adView.getExitButton()) {
            this.owner.dismissReason = 1;
            this.owner.dismiss();
        } else if (view == this.owner.adView.getSeeMoreButton()) {
            this.owner.dismissReason = 0;
            this.owner.dismiss();
        }
    }
}
