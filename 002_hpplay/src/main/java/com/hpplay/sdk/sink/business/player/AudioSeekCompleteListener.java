/*
 * Seek-complete callback for the audio player. It only logs the event and changes no wrapper
 * state, so the play state stays as it was before the seek.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.SeekCompleteListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AudioSeekCompleteListener implements SeekCompleteListener {

    final AudioPlayerWrapper wrapper;

    AudioSeekCompleteListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSeekComplete(ILelinkPlayer player) {
        SinkLog.i("AudioPlayerWrapper", "onSeekComplete");
    }

}
