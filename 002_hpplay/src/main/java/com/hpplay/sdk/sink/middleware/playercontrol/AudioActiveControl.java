/*
 * Player control for audio casts that do not go through the music controller: each transport call
 * only logs and reports -1, and only getPlayerState consults live state. The session's audio
 * player is looked up again on each state query rather than held across calls.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class AudioActiveControl implements IPlayerActiveControl {
    private final String TAG = "AudioActiveControl";
    private AudioPlayerWrapper mAudioPlayer = null;

    public AudioActiveControl() {
    }

    public PlayInfo getPlayInfo() {
        SinkLog.i("AudioActiveControl", "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i("AudioActiveControl", "setRate do nothing");
        return -1;
    }

    @Override
    public int start() {
        SinkLog.i("AudioActiveControl", "start");
        return -1;
    }

    @Override
    public int pause() {
        SinkLog.i("AudioActiveControl", "pause");
        return -1;
    }

    @Override
    public int seekTo(int time) {
        SinkLog.i("AudioActiveControl", "seekTo " + time);
        return -1;
    }

    /**
     * stop and updateVolume return 0 without doing anything, unlike the -1 of the other commands.
     */
    public int stop() {
        SinkLog.i("AudioActiveControl", "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int updateVolume() {
        SinkLog.i("AudioActiveControl", "updateVolume do thing, never should call here");
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.i("AudioActiveControl", "getCurrentPosition");
        return -1;
    }

    @Override
    public int getDuration() {
        SinkLog.i("AudioActiveControl", "getDuration");
        return -1;
    }

    @Override
    public int getPlayerState() {
        this.checkPlayer();
        SinkLog.i("AudioActiveControl", "getPlayerState");
        // 0 when the session has no audio player; otherwise the session's castMode is returned as
        // the state.
        return this.mAudioPlayer == null ? 0 : Session.getInstance().castMode;
    }

    private void checkPlayer() {
        this.mAudioPlayer = Session.getInstance().getAudioPlayer();
    }
}
