/*
 * Reacts to player info events for PlayerView. Each event goes first to the external listener, if
 * one is set. Codes 701 and 702 then track buffering and update the controller. When buffering
 * ends, playback resumes, or stays paused if the user is dragging. Code 265 shows a long
 * unsupported-4K toast. Code 20001 turns off the default surface, but only for player type 3.
 */
package com.hpplay.sdk.sink.business.player;

import android.widget.Toast;

import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.InfoListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

class PlayerInfoListener implements InfoListener {
    final PlayerView playerView;

    PlayerInfoListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onInfo(ILelinkPlayer mediaPlayer, int what, int extra) {
        SinkLog.i("PlayerView", "onInfo: what/extra: " + what + "/" + extra);
        // The external listener is called before any internal change. It therefore still sees the
        // old isBuffering and playState values.
        if (this.playerView.externalInfoListener != null) {
            this.playerView.externalInfoListener.onInfo(mediaPlayer, what, extra);
        }
        // 701: buffering start
        if (what == 701) {
            this.playerView.isBuffering = true;
            if (this.playerView.controllerView != null) {
                // playState is only updated when a controller view exists, so without one it
                // keeps its previous value during buffering.
                this.playerView.playState = 4;
                this.playerView.controllerView.play(); // shows the buffering tip
            }
        // 702: buffering end
        } else if (what == 702) {
            this.playerView.isBuffering = false;
            if (this.playerView.controllerView != null) {
                this.playerView.playState = 3;
                this.playerView.controllerView.pause(); // ends the buffering tip
            }
            // After buffering ends, a drag still in progress keeps the player paused rather than
            // restarted. The seek-complete handler uses the same rule.
            if (this.playerView.isDragging) {
                SinkLog.i("PlayerView", "mInfoListener pause player because isDragging now");
                this.playerView.pause();
            } else {
                this.playerView.start();
            }
        } else if (what == 265) {
            SinkLog.w("PlayerView", "onInfo: 4k video, ali can not play");
            ToastHelper.show(playerView.context, Resource.getString("unsupported_4k"), Toast.LENGTH_LONG);
        } else if (what == 20001 && playerView.getPlayerType() == 3) {
            SinkLog.w("PlayerView", "onInfo mirror use hisi surface");
            playerView.useDefaultSurface = false;
        }
        // Returns true for every code, including codes not handled above.
        return true;
    }
}
