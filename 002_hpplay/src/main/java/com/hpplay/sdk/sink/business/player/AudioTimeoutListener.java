/*
 * Handles scheduler timeouts for the audio wrapper by task key, and acts only on action 3. For the
 * wait-for-new-music key it finishes the music controller. For the audio load key it reports error
 * -1 with a fixed error string through onPlayError. Any other key or action is ignored.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.TimeOutListener;

class AudioTimeoutListener implements TimeOutListener {

    final AudioPlayerWrapper wrapper;

    AudioTimeoutListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onTimeOut(String key, int action) {
        if (ConfigManager.TASK_WAIT_NEW_MUSIC.equals(key)) {
            if (action == 3) {
                SinkLog.i("AudioPlayerWrapper", "onTimeOut RESULT_TIMEOUT");
                wrapper.finishMusicController();
            }
        } else if (ConfigManager.TASK_TIMEOUT_AUDIO.equals(key)) {
            if (action == 3) {
                SinkLog.w("AudioPlayerWrapper", "audio load timeout");
                wrapper.onPlayError(-1, "203008");
            }
        }
    }

}
