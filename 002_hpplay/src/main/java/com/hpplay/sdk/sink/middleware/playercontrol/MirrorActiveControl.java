/*
 * Player control for mirrored video: seeking, rate, start and pause are refused with -1, and stop
 * and updateVolume return 0 without acting, so only the player state is live. getPlayerState looks
 * up the current PlayerView through the UI session's play controller on every call and reads its
 * play state.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class MirrorActiveControl implements IPlayerActiveControl {
    private final String TAG = "MirrorActiveControl";
    /**
     * Refreshed by checkPlayerView before each state read; null when there is no play controller
     * or view.
     */
    private PlayerView mPlayerView;

    public MirrorActiveControl() {
    }

    public PlayInfo getPlayInfo() {
        SinkLog.i("MirrorActiveControl", "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i("MirrorActiveControl", "setRate do nothing");
        return -1;
    }

    @Override
    public int start() {
        SinkLog.i("MirrorActiveControl", "start");
        return -1;
    }

    @Override
    public int pause() {
        SinkLog.i("MirrorActiveControl", "pause");
        return -1;
    }

    @Override
    public int seekTo(int time) {
        SinkLog.i("MirrorActiveControl", "seekTo " + time);
        return -1;
    }

    public int stop() {
        SinkLog.i("MirrorActiveControl", "stop do nothing, never should call here");
        return 0;
    }

    @Override
    public int updateVolume() {
        SinkLog.i("MirrorActiveControl", "updateVolume do nothing, never should call here");
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.i("MirrorActiveControl", "getCurrentPosition");
        return -1;
    }

    @Override
    public int getDuration() {
        SinkLog.i("MirrorActiveControl", "getDuration");
        return -1;
    }

    @Override
    public int getPlayerState() {
        this.checkPlayerView();
        SinkLog.i("MirrorActiveControl", "getPlayerState");
        // Reports 0 when no view is available, the state PlayerActiveControl.getPlayInfo treats as
        // idle.
        return this.mPlayerView == null ? 0 : this.mPlayerView.getPlayState();
    }

    private void checkPlayerView() {
        PlayController playController = UISession.getInstance().getPlayController();
        if (playController == null) {
            this.mPlayerView = null;
        } else {
            this.mPlayerView = playController.getPlayerView();
        }

    }
}
