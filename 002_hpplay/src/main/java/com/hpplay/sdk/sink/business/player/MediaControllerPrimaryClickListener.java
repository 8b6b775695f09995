/*
 * Click handler for the media controller that opens the play controller's menu. The play
 * controller is looked up from the UISession singleton on every click, not cached, so the click
 * reaches whichever controller the session holds at that moment.
 */
package com.hpplay.sdk.sink.business.player;

import android.view.View;

import com.hpplay.sdk.sink.business.UISession;

class MediaControllerPrimaryClickListener implements View.OnClickListener {

    final MediaControllerView view;

    MediaControllerPrimaryClickListener(MediaControllerView view) {
        this.view = view;
    }

    /**
     * Like the secondary listener, the play controller is null-checked here.
     */
    @Override
    public void onClick(View view1) {
        if (UISession.getInstance().getPlayController() != null) {
            UISession.getInstance().getPlayController().showMenu();
        }
    }

}
