/*
 * Handles a playback error from the audio player. It sets the wrapper's play state to 4, cancels
 * the load timeout and sets the session cast mode to -1. It then forwards the error to onPlayError
 * with a fixed error string. Music casts (castType 1) also show a toast.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.Resource;

class AudioErrorListener implements ErrorListener {

    final AudioPlayerWrapper wrapper;

    AudioErrorListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onError(ILelinkPlayer player, int arg0, int arg1) {
        SinkLog.i("AudioPlayerWrapper", "onError");
        wrapper.playState = 4;
        wrapper.taskScheduler.cancelTask(ConfigManager.TASK_TIMEOUT_AUDIO);
        wrapper.session.castMode = -1;
        // Only the first error value is passed on; the second argument is not used.
        wrapper.onPlayError(arg0, "203003");
        if (wrapper.playInfo.castType == 1) {
            ToastHelper.show(wrapper.context, Resource.getString("music_play_error"),
                    0);
        }
        return false;
    }

}
