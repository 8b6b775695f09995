/*
 * Player control for video casts that acts on the PlayerView of the UI session's current play
 * controller. start, pause, seekTo and the queries first refresh that view through
 * checkPlayerView, so each acts on whatever view exists at that moment; a missing controller or
 * view turns commands into -1 and position, duration and state into 0. setRate looks the view up
 * itself without touching the cached field, and stop and updateVolume return 0 without acting.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class VideoActiveControl implements IPlayerActiveControl {
    private final String TAG = "VideoActiveControl";
    private PlayerView mPlayerView;

    public VideoActiveControl() {
    }

    public PlayInfo getPlayInfo() {
        SinkLog.i("VideoActiveControl", "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int setRate(float rate) {
        PlayController playController = UISession.getInstance().getPlayController();
        SinkLog.i("VideoActiveControl", "setRate " + rate + "   " + playController);
        if (playController != null) {
            PlayerView playerView = playController.getPlayerView();
            if (playerView != null) {
                playerView.setSpeed(rate);
                return 0;
            }

            SinkLog.w("VideoActiveControl", "setRate ignore, invalid playerView");
        }

        return -1;
    }

    @Override
    public int start() {
        this.checkPlayerView();
        SinkLog.i("VideoActiveControl", "start " + this.mPlayerView);
        // 0 only when a view exists and its start call reports success; pause follows the same
        // rule.
        return this.mPlayerView != null && this.mPlayerView.start() ? 0 : -1;
    }

    @Override
    public int pause() {
        this.checkPlayerView();
        SinkLog.i("VideoActiveControl", "pause " + this.mPlayerView);
        return this.mPlayerView != null && this.mPlayerView.pause() ? 0 : -1;
    }

    @Override
    public int seekTo(int time) {
        this.checkPlayerView();
        SinkLog.i("VideoActiveControl", "seekTo " + time + " " + this.mPlayerView);
        if (this.mPlayerView == null) {
            return -1;
        }
        // Unlike start and pause, seeking reports 0 whenever a view exists, regardless of what the
        // view does with the request.
        this.mPlayerView.seekTo(time);
        return 0;
    }

    public int stop() {
        SinkLog.i("VideoActiveControl", "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int updateVolume() {
        SinkLog.i("VideoActiveControl", "updateVolume do thing, never should call here");
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        this.checkPlayerView();
        SinkLog.i("VideoActiveControl", "getCurrentPosition " + this.mPlayerView);
        // With no view, position and duration are 0, not the -1 the other controls report.
        return this.mPlayerView == null ? 0 : this.mPlayerView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        this.checkPlayerView();
        SinkLog.i("VideoActiveControl", "getDuration " + this.mPlayerView);
        return this.mPlayerView == null ? 0 : this.mPlayerView.getDuration();
    }

    @Override
    public int getPlayerState() {
        this.checkPlayerView();
        SinkLog.i("VideoActiveControl", "getPlayerState " + this.mPlayerView);
        return this.mPlayerView == null ? 0 : this.mPlayerView.getPlayState();
    }

    /**
     * Replaces the cached view on every call, setting it to null when there is no play controller.
     */
    private void checkPlayerView() {
        PlayController playController = UISession.getInstance().getPlayController();
        if (playController == null) {
            this.mPlayerView = null;
        } else {
            this.mPlayerView = playController.getPlayerView();
        }

    }
}
