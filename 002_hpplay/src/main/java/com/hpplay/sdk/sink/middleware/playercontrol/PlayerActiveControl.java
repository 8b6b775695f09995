/*
 * Front for remote playback control of the current cast: setPlayInfo stores the cast's parameters
 * and picks a type-specific control, and the other calls forward to it. With no control selected,
 * commands and queries return -1 and getPlayerState returns 0, which getPlayInfo treats as idle.
 * stop does not forward but tears down the UI session directly, and updateMediaAssets refreshes
 * the stored title for the same session. setPlayInfo has to run first for any call to reach a
 * player.
 */
package com.hpplay.sdk.sink.middleware.playercontrol;

import android.text.TextUtils;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.playercontrol.PlayInfo;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.util.PlayStateUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.TimeFormatter;

public class PlayerActiveControl implements IPlayerActiveControl {
    private final String TAG = "PlayerActiveControl";
    /**
     * Holds the caller's object itself, not a copy, so updateMediaAssets changes that same object.
     */
    private OutParameters mPlayInfo = null;
    private IPlayerActiveControl mActiveControl = null;

    public PlayerActiveControl() {
    }

    public void setPlayInfo(OutParameters params) {
        SinkLog.i("PlayerActiveControl", "setPlayInfo out:" + params);
        this.mPlayInfo = params;
        // Cleared first so a null or unrecognised cast leaves no control from the previous cast
        // selected.
        this.mActiveControl = null;
        if (this.mPlayInfo != null) {
            // mimeType 101 selects MusicActiveControl for castType 1 and AudioActiveControl
            // otherwise, 102 selects VideoActiveControl or MirrorActiveControl the same way, 103
            // always PhotoActiveControl, and any other value leaves none.
            switch (this.mPlayInfo.mimeType) {
                case 101:
                    if (this.mPlayInfo.castType == 1) {
                        this.mActiveControl = new MusicActiveControl();
                    } else {
                        this.mActiveControl = new AudioActiveControl();
                    }
                    break;
                case 102:
                    if (this.mPlayInfo.castType == 1) {
                        this.mActiveControl = new VideoActiveControl();
                    } else {
                        this.mActiveControl = new MirrorActiveControl();
                    }
                    break;
                case 103:
                    this.mActiveControl = new PhotoActiveControl();
            }
        }

    }

    public void updateMediaAssets(OutParameters mediaAssets) {
        SinkLog.i("PlayerActiveControl", "updateMediaAssets " + this.mPlayInfo + "\nmediaAssets:" + mediaAssets);
        // Only the title is taken over, and only when both session IDs are equal.
        if (this.mPlayInfo != null && mediaAssets != null && TextUtils.equals(this.mPlayInfo.sessionID, mediaAssets.sessionID)) {
            this.mPlayInfo.mediaTitle = mediaAssets.mediaTitle;
        }
    }

    public PlayInfo getPlayInfo() {
        PlayInfo info;
        // Asks the delegate for its state first, so an idle or missing player yields null instead
        // of the stored parameters.
        if (this.getPlayerState() == 0) {
            SinkLog.w("PlayerActiveControl", "getPlayInfo STATE_IDLE");
            info = null;
        } else {
            info = TimeFormatter.createPlayInfo(this.mPlayInfo);
            SinkLog.i("PlayerActiveControl", "getPlayInfo " + info);
        }

        return info;
    }

    @Override
    public int setRate(float rate) {
        SinkLog.i("PlayerActiveControl", "setRate " + this.mActiveControl);
        // Forwarding calls return the delegate's result unchanged, so each control's own -1 or 0
        // conventions pass through.
        return this.mActiveControl == null ? -1 : this.mActiveControl.setRate(rate);
    }

    @Override
    public int start() {
        SinkLog.i("PlayerActiveControl", "start " + this.mActiveControl);
        return this.mActiveControl == null ? -1 : this.mActiveControl.start();
    }

    @Override
    public int pause() {
        SinkLog.i("PlayerActiveControl", "pause " + this.mActiveControl);
        return this.mActiveControl == null ? -1 : this.mActiveControl.pause();
    }

    @Override
    public int seekTo(int time) {
        SinkLog.i("PlayerActiveControl", "seekTo " + this.mActiveControl);
        return this.mActiveControl == null ? -1 : this.mActiveControl.seekTo(time);
    }

    public int stop() {
        SinkLog.i("PlayerActiveControl", "stop " + this.mActiveControl);
        if (this.mActiveControl == null) {
            return -1;
        } else {
            // Succeeds whenever any control is selected, since the teardown is done here rather
            // than by the delegate.
            UISession.getInstance().destroyWithType(1);
            return 0;
        }
    }

    @Override
    public int updateVolume() {
        SinkLog.i("PlayerActiveControl", "updateVolume " + this.mActiveControl);
        return this.mActiveControl == null ? -1 : this.mActiveControl.updateVolume();
    }

    @Override
    public int getCurrentPosition() {
        SinkLog.i("PlayerActiveControl", "getCurrentPosition " + this.mActiveControl);
        return this.mActiveControl == null ? -1 : this.mActiveControl.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        SinkLog.i("PlayerActiveControl", "getDuration " + this.mActiveControl);
        return this.mActiveControl == null ? -1 : this.mActiveControl.getDuration();
    }

    @Override
    public int getPlayerState() {
        SinkLog.i("PlayerActiveControl", "getPlayerState " + this.mActiveControl);
        if (this.mActiveControl == null) {
            return 0;
        } else {
            int state = this.mActiveControl.getPlayerState();
            SinkLog.i("PlayerActiveControl", "getPlayerState state: " + PlayStateUtil.getPlayerStateName(state));
            return state;
        }
    }
}
