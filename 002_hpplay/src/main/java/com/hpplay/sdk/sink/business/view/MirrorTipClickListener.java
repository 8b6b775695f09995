/*
 * Opens the player menu when the mirror tip is clicked, by asking UISession for the current play
 * controller and calling its showMenu.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;

class MirrorTipClickListener implements View.OnClickListener {
    final MirrorTipView tipView;

    MirrorTipClickListener(MirrorTipView tipView) {
        this.tipView = tipView;
    }

    @Override
    public void onClick(View view) {
        PlayController controller = UISession.getInstance().getPlayController();
        // When UISession holds no play controller, the click does nothing.
        if (controller != null) {
            controller.showMenu();
        }
    }
}
