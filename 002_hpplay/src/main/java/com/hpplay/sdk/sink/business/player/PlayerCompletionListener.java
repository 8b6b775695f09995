/*
 * Handles the end of video playback. It sets the PlayerView's play state to 5, refreshes the
 * controller view, then passes the completion on to the view's own completion listener.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerCompletionListener implements CompletionListener {

    final PlayerView view;

    PlayerCompletionListener(PlayerView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(ILelinkPlayer player) {
        SinkLog.i("PlayerView", "onCompletion");
        view.playState = 5;
        if (view.controllerView != null) {
            view.controllerView.update();
        }
        if (view.completionListener != null) {
            // The view's player is forwarded, not the player argument this callback received.
            view.completionListener.onCompletion(view.player);
        }
    }

}
