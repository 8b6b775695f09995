/*
 * Second click handler for the media controller; like the primary one, it opens the play
 * controller's menu. It reads the controller from UISession once into a local, so the null check
 * and the call use the same instance.
 */
package com.hpplay.sdk.sink.business.player;

import android.view.View;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;

class MediaControllerSecondaryClickListener implements View.OnClickListener {

    final MediaControllerView view;

    MediaControllerSecondaryClickListener(MediaControllerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view1) {
        PlayController playController = UISession.getInstance().getPlayController();
        if (playController != null) {
            playController.showMenu();
        }
    }

}
