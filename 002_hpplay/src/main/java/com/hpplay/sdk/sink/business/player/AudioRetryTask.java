/*
 * Runnable that retries audio playback by calling preparePlayer again with the wrapper's current
 * playInfo and false as the second argument.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AudioRetryTask implements Runnable {

    final AudioPlayerWrapper wrapper;

    AudioRetryTask(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // A retry that runs after playInfo was cleared does nothing.
        if (wrapper.playInfo == null) {
            SinkLog.i("AudioPlayerWrapper", "mRetryRunnable ignore, invlaid playInfo");
            return;
        }
        SinkLog.i("AudioPlayerWrapper", "mRetryRunnable retry");
        wrapper.preparePlayer(wrapper.playInfo, false);
    }

}
