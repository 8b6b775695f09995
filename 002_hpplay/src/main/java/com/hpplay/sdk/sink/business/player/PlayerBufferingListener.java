/*
 * Keeps the PlayerView's buffer percentage current and relays each update to the view's own
 * buffering listener, if one is set.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.BufferingUpdateListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;

class PlayerBufferingListener implements BufferingUpdateListener {

    final PlayerView view;

    PlayerBufferingListener(PlayerView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(ILelinkPlayer player, int bufferPercent) {
        // The value is stored before forwarding, so the listener already sees it on the view.
        view.bufferPercent = bufferPercent;
        if (view.bufferingListener != null) {
            view.bufferingListener.onBufferingUpdate(player, bufferPercent);
        }
    }

}
