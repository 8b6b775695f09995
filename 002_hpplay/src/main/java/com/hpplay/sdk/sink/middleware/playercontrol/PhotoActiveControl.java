/*
 * Player control for photo casts, which have no timeline: start, pause, seek and rate are refused
 * with -1, position and duration are -1, and stop and updateVolume return 0 without acting. Only
 * getPlayerState is live, reading the state of the current PhotoView found through the UI
 * session's play controller.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PhotoActiveControl implements IPlayerActiveControl {
    private final String TAG = "PhotoActiveControl";
    /**
     * Looked up again before each state read; null when there is no play controller or photo view.
     */
    private PhotoView mPhotoView;

    public PhotoActiveControl() {
    }

    public PlayInfo getPlayInfo() {
        SinkLog.i("PhotoActiveControl", "getPlayInfo do nothing, never should call here");
        return null;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i("PhotoActiveControl", "setRate do nothing");
        return -1;
    }

    @Override
    public int start() {
        SinkLog.i("PhotoActiveControl", "start");
        return -1;
    }

    @Override
    public int pause() {
        SinkLog.i("PhotoActiveControl", "pause");
        return -1;
    }

    @Override
    public int seekTo(int time) {
        SinkLog.i("PhotoActiveControl", "seekTo " + time);
        return -1;
    }

    public int stop() {
        SinkLog.i("PhotoActiveControl", "stop do thing, never should call here");
        return 0;
    }

    @Override
    public int updateVolume() {
        SinkLog.i("PhotoActiveControl", "updateVolume do thing, never should call here");
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.i("PhotoActiveControl", "getCurrentPosition");
        return -1;
    }

    @Override
    public int getDuration() {
        SinkLog.i("PhotoActiveControl", "getDuration");
        return -1;
    }

    @Override
    public int getPlayerState() {
        this.checkPhotoView();
        SinkLog.i("PhotoActiveControl", "getPlayerState");
        // 0 means no photo view here, and PlayerActiveControl.getPlayInfo returns null for that
        // state.
        return this.mPhotoView == null ? 0 : this.mPhotoView.getState();
    }

    private void checkPhotoView() {
        PlayController playController = UISession.getInstance().getPlayController();
        if (playController == null) {
            this.mPhotoView = null;
        } else {
            this.mPhotoView = playController.getPhotoView();
        }

    }
}
