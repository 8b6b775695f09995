/*
 * Self-reposting runnable that, every second while a player exists, shows the music view and
 * pushes the player's duration and current position to the music controller.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AudioProgressTask implements Runnable {

    final AudioPlayerWrapper wrapper;

    AudioProgressTask(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // Once the player is null the task is not reposted, so the loop ends.
        if (wrapper.player != null) {
            if (wrapper.musicController != null) {
                try {
                    wrapper.musicController.showMusicView();
                    wrapper.musicController.setDuration(wrapper.player.getDuration());
                    wrapper.musicController.preSeek(wrapper.player.getCurrentPosition());
                } catch (Exception e) {
                    SinkLog.w("AudioPlayerWrapper", e);
                }
            }
            if (wrapper.handler != null) {
                wrapper.handler.postDelayed(this, 1000);
            }
        }
    }

}
