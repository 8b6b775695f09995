/*
 * Handles a player error for PlayerView: it sets playState to -1, saves the player's last positive
 * position into playInfo, releases the player, and then posts message 1 to the view's handler 250
 * ms later, with the error codes in arg1 and arg2.
 */
package com.hpplay.sdk.sink.business.player;

import android.os.Message;

import com.hpplay.sdk.sink.loader.LibLoader;
import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PlayerErrorListener implements ErrorListener {
    final PlayerView playerView;

    PlayerErrorListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public boolean onError(ILelinkPlayer mediaPlayer, int what, int extra) {
        SinkLog.w("PlayerView", "onError: what/extra: " + what + "/" + extra);
        this.playerView.playState = -1;
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            if (currentPosition > 0) {
                SinkLog.i("PlayerView", "onError reset currentPosition to PlayInfo position");
                this.playerView.playInfo.position = currentPosition;
            }
        }
        // The position is read before release, since it cannot be queried from the player
        // after release.
        this.playerView.release();
        // This reads as playerChoice == 3, or (an ad is playing and isFfmpegExists is false),
        // because && binds tighter than ||. In that case stopType becomes 3 and any pending
        // message 1 is dropped, so the next step always posts a fresh one.
        if (this.playerView.playInfo.playerChoice == 3 || this.playerView.playInfo.isAD && !LibLoader.isFfmpegExists(this.playerView.context)) {
            SinkLog.w("PlayerView", "onError: mirror stop");
            this.playerView.stopType = 3;
            this.playerView.handler.removeMessages(1);
        }
        // If message 1 is already pending, nothing new is posted. Several errors within 250 ms
        // therefore yield one message, which carries the first error's what/extra.
        if (!this.playerView.handler.hasMessages(1)) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = what;
            message.arg2 = extra;
            this.playerView.handler.sendMessageDelayed(message, 250L);
        }
        return true;
    }
}
