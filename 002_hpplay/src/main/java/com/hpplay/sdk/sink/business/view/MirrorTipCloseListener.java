/*
 * Click listener that hands every click back to its MirrorTipView by calling showMenu on it,
 * ignoring the clicked view.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class MirrorTipCloseListener implements View.OnClickListener {
    final MirrorTipView tipView;

    MirrorTipCloseListener(MirrorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View view) {
        tipView.showMenu();
    }
}
