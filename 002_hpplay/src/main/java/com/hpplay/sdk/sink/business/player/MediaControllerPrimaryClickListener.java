package com.hpplay.sdk.sink.business.player;

import android.view.View;

import com.hpplay.sdk.sink.business.UISession;

class MediaControllerPrimaryClickListener implements View.OnClickListener {

    final MediaControllerView view;

    MediaControllerPrimaryClickListener(MediaControllerView view) {
        this.view = view;
    }

    /**
     * Unlike the secondary listener, the play controller is not null-checked here.
     */
    @Override
    public void onClick(View view1) {
        UISession.getInstance().getPlayController().showMenu();
    }

}
