/*
 * Runs when the audio source is prepared. It marks the wrapper prepared, cancels the load timeout,
 * sets cast mode 2 and reports success. Mirror casts (castType 2) start at once through
 * startByCastControl. The cast config is then reset and refilled with the media info and the
 * player's duration.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;

class AudioPreparedListener implements PreparedListener {

    final AudioPlayerWrapper wrapper;

    AudioPreparedListener(AudioPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPrepared(ILelinkPlayer player) {
        SinkLog.i("AudioPlayerWrapper", "onPrepared");
        wrapper.isPrepared = true;
        wrapper.taskScheduler.cancelTask(ConfigManager.TASK_TIMEOUT_AUDIO);
        wrapper.session.castMode = 2;
        wrapper.reportSuccess();
        if (wrapper.playInfo.castType == 2) {
            SinkLog.i("AudioPlayerWrapper", "onPrepared by mirror");
            wrapper.startByCastControl();
        }
        wrapper.castConfig.reset();
        wrapper.castConfig.setMediaInfo(wrapper.context, wrapper.playInfo, player.getDuration());
    }

}
