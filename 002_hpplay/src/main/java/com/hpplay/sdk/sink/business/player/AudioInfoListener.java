/*
 * Tracks buffering reports from the audio player through the shared wrapper. A buffering start
 * sets the session cast mode to 4. A buffering end either pauses playback, if the music controller
 * is mid-seek, or starts it. In both cases the controller is told the new state: 4 after a pause,
 * 3 after a start.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.InfoListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AudioInfoListener implements InfoListener {

    final AudioPlayerWrapper wrapper;

    AudioInfoListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onInfo(ILelinkPlayer player, int arg0, int arg1) {
        SinkLog.i("AudioPlayerWrapper", "onInfo: what/extra: " + arg0 + "/" + arg1);
        if (arg0 == 701) {//player buffer start
            wrapper.session.castMode = 4;
        } else if (arg0 == 702) {//player buffer end
            // While the controller reports a seek in progress, the end of buffering pauses the
            // player instead of starting it.
            if (wrapper.musicController != null && wrapper.musicController.isSeeking()) {
                SinkLog.i("AudioPlayerWrapper","mInfoListener pause player because isSeeking now");
                wrapper.pause();
                if (wrapper.musicController != null) {
                    wrapper.musicController.onPlayStateChanged(4);
                }
            } else {
                wrapper.start();
                if (wrapper.musicController != null) {
                    wrapper.musicController.onPlayStateChanged(3);
                }
            }
        }
        // Every info event is reported as consumed, including codes other than 701 and 702, which
        // are only logged.
        return true;
    }

}
