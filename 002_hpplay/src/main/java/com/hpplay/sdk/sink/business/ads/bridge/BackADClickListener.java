package com.hpplay.sdk.sink.business.ads.bridge;

import android.view.View;

/**
 * 退出广告按键监听器
 */
class BackADClickListener implements View.OnClickListener {
    /**
     * Despite its name, this holds the ProcessBackAD owner, not the view.
     */
    final ProcessBackAD adView;

    BackADClickListener(ProcessBackAD processBackAD) {
        this.adView = processBackAD;
    }

    @Override
    public void onClick(View view) {
        // Exit sets dismiss reason 1 and see-more sets 0. Either click closes the overlay.
        if (view == this.adView.adView.getExitButton()) {
            this.adView.dismissReason = 1;
            this.adView.dismiss();
        } else if (view == this.adView.adView.getSeeMoreButton()) {
            this.adView.dismissReason = 0;
            this.adView.dismiss();
        }
    }
}
