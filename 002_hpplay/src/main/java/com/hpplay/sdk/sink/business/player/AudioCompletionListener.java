/*
 * Reacts to the end of audio playback on an AudioPlayerWrapper. It records the finished state in
 * the wrapper and its session, cancels the audio load timeout, schedules the music controller to
 * close after 2000 ms, and sends a stop.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;

class AudioCompletionListener implements CompletionListener {

    final AudioPlayerWrapper wrapper;
    final OutParameters parameters;

    AudioCompletionListener(AudioPlayerWrapper wrapper, OutParameters parameters) {
        this.wrapper = wrapper;
        this.parameters = parameters;
    }

    @Override
    public void onCompletion(ILelinkPlayer player) {
        SinkLog.i("AudioPlayerWrapper", "onCompletion");
        wrapper.session.castMode = 5;
        wrapper.playState = 3;
        // Cancelling here stops AudioTimeoutListener from later reporting a load error for
        // playback that already ended.
        wrapper.taskScheduler.cancelTask(ConfigManager.TASK_TIMEOUT_AUDIO);
        if (wrapper.musicController != null) {
            wrapper.musicController.finishDelayed(2000);
        }
        wrapper.sendStop(true, false);
        // Only for castType 1 with a controller: the wait task is queued under
        // TASK_WAIT_NEW_MUSIC, and AudioTimeoutListener finishes the controller when that key
        // reports action 3.
        if (parameters.castType == 1 && wrapper.musicController != null) {
            wrapper.taskScheduler.addTask(ConfigManager.TASK_WAIT_NEW_MUSIC, 1000, wrapper.timeoutTask);
        }
    }

}
