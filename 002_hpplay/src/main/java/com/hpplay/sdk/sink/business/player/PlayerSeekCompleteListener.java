package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.SeekCompleteListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Records the resume position and then resumes or holds playback once a seek finishes.
 */
class PlayerSeekCompleteListener implements SeekCompleteListener {
    final PlayerView playerView;

    PlayerSeekCompleteListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onSeekComplete(ILelinkPlayer mediaPlayer) {
        SinkLog.i("PlayerView", "onSeekComplete position: " + mediaPlayer.getCurrentPosition());
        // The saved position comes from player, not from the mediaPlayer argument, so both
        // must refer to the same player for the logged and stored values to match.
        UISession.getInstance().updatePosition(playerView.playInfo.getKey(), playerView.player.getCurrentPosition());
        playerView.seekComplete = true;
        playerView.protocolProcessor.seekComplete(playerView.playInfo.getKey(), playerView.player.getCurrentPosition());
        if (playerView.externalSeekCompleteListener != null) {
            playerView.externalSeekCompleteListener.onSeekComplete(mediaPlayer);
        }
        // A seek finishing mid-drag must not resume playback, or the picture would jump while the
        // user is still scrubbing.
        if (playerView.isDragging) {
            SinkLog.i("PlayerView", "mSeekCompleteListener pause player because isDragging now");
            playerView.pause();
        } else {
            playerView.start();
        }
    }
}
