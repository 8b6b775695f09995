/*
 * Player control for music casts that drives playback through the music controller of the current
 * play controller and reads timing from the session's audio player. start, pause, seekTo, the
 * position and duration queries and getPlayerState first call checkPlayer, which looks both
 * objects up afresh. Commands return -1 when there is no music controller and 0 once the call is
 * passed on; queries return -1, or 0 for the state, when there is no audio player.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MusicActiveControl implements IPlayerActiveControl {
    private final String TAG = "MusicActiveControl";
    private MusicPlayController mMusicController = null;
    private AudioPlayerWrapper mAudioPlayer = null;

    public MusicActiveControl() {
    }

    public PlayInfo getPlayInfo() {
        SinkLog.i("MusicActiveControl", "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i("MusicActiveControl", "setRate " + rate);
        return -1;
    }

    @Override
    public int start() {
        this.checkPlayer();
        SinkLog.i("MusicActiveControl", "start " + this.mMusicController);
        if (this.mMusicController == null) {
            return -1;
        }
        // The result is 0 once the request is handed on, whatever the controller then does with
        // it.
        this.mMusicController.startPlayback();
        return 0;
    }

    @Override
    public int pause() {
        this.checkPlayer();
        SinkLog.i("MusicActiveControl", "pause " + this.mMusicController);
        if (this.mMusicController == null) {
            return -1;
        }
        this.mMusicController.pausePlayback();
        return 0;
    }

    @Override
    public int seekTo(int time) {
        this.checkPlayer();
        SinkLog.i("MusicActiveControl", "seekTo " + time + " " + this.mMusicController);
        if (this.mMusicController == null) {
            return -1;
        }
        // Seeking goes through preSeek on the music controller rather than through the audio
        // player.
        this.mMusicController.preSeek(time);
        return 0;
    }

    public int stop() {
        SinkLog.i("MusicActiveControl", "stop do nothing, never should call here");
        return 0;
    }

    @Override
    public int updateVolume() {
        SinkLog.i("MusicActiveControl", "updateVolume do thing, never should call here");
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        this.checkPlayer();
        SinkLog.i("MusicActiveControl", "getCurrentPosition " + this.mMusicController);
        // Position and duration come from the audio player, so they can still be read when the
        // music controller is null.
        return this.mAudioPlayer == null ? -1 : this.mAudioPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        this.checkPlayer();
        SinkLog.i("MusicActiveControl", "getDuration " + this.mMusicController);
        return this.mAudioPlayer == null ? -1 : this.mAudioPlayer.getDuration();
    }

    @Override
    public int getPlayerState() {
        this.checkPlayer();
        SinkLog.i("MusicActiveControl", "getPlayerState");
        return this.mAudioPlayer == null ? 0 : Session.getInstance().castMode;
    }

    /**
     * Both references are replaced on each call, so every command sees what UISession and Session
     * return at that moment, including null.
     */
    private void checkPlayer() {
        PlayController playController = UISession.getInstance().getPlayController();
        if (playController == null) {
            this.mMusicController = null;
        } else {
            this.mMusicController = playController.getMusicController();
        }

        this.mAudioPlayer = Session.getInstance().getAudioPlayer();
    }
}
