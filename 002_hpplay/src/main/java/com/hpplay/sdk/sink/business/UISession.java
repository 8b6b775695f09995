/*
 * Holds the current business UI entry for the whole process, along with its lifecycle state. Most
 * calls forward to the BusinessEntity when one is set and do nothing otherwise, while the getters
 * return -1 or null without one. destroyWithType and destroyWithKey end the entry: they set the
 * state to destroyed, tell the entry how it is ending, finish it and clear it. After that,
 * forwarding calls do nothing until setEntry supplies a new entry.
 */
package com.hpplay.sdk.sink.business;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayStateUtil;

public class UISession {
    public final static int MODE_FULL = 1;
    public final static int MODE_HALF = 2;
    public final static int MODE_MINI = 3;

    public static final int STATE_IDLE = 0;
    public static final int STATE_CREATE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_DESTROY = 3;//已销毁
    public static final int STATE_HIDDEN = 4;

    private static final String TAG = "UILife";
    /**
     * getInstance creates it lazily under the class lock.
     */
    private static UISession instance;

    private BusinessEntity entry;
    /**
     * Starts idle. play sets STATE_PLAY, the destroy methods set STATE_DESTROY, and setState
     * accepts any value.
     */
    private int state = STATE_IDLE;

    private View view = null;

    /**
     * These are the bottom and top colors of the gradient that createBackground builds.
     */
    private final int startColor = Color.parseColor("#081D42");
    private final int endColor = Color.parseColor("#050A13");


    private UISession() {
        SinkLog.i(TAG, "UISession");
    }

    /**
     * Because the method is synchronized, concurrent first calls still create only one instance.
     */
    public static synchronized UISession getInstance() {
        if (instance == null) {
            instance = new UISession();
        }
        return instance;
    }

    public void play(OutParameters parameters) {
        SinkLog.i(TAG, "play: " + this);
        // The state is set even when there is no entry, in which case nothing else happens.
        state = STATE_PLAY;
        if (entry != null) {
            entry.playHole(parameters);
        }
    }

    /**
     * Returns -1 when there is no entry or the entry has no play controller.
     */
    public int getCurrentPosition() {
        if (entry != null && entry.getPlayController() != null) {
            return entry.getPlayController().getPosition();
        } else {
            return -1;
        }
    }

    public void destroy() {
        SinkLog.i(TAG, "destroy: " + this);
        // Reason 2 makes destroyWithType keep the protocol before the entry finishes.
        destroyWithType(2);
    }

    public void destroyWithType(int reason) {
        if (entry == null) {
            SinkLog.i(TAG, "destroy ignore ");
            return;
        } else if (state == STATE_IDLE || state == STATE_HIDDEN) {
            SinkLog.i(TAG, "destroy ignore, state: " + getState());
            return;
        }
        SinkLog.i(TAG, "destroy: " + this);
        setState(STATE_DESTROY);
        // Reason 2 keeps the protocol, 3 finishes through the HTTP server path, and any other
        // value only finishes. Both helpers forward to the entry, so they must run before entry is
        // cleared.
        if (2 == reason) {
            keepProtocol();
        } else if (3 == reason) {
            finishByHttpServer();
        }
        entry.finish();
        // With the entry cleared, a second destroy call is ignored at the null check.
        entry = null;
    }

    /**
     * Works like destroyWithType with reason 2, except that the key is passed on to the entry's
     * finish.
     */
    public void destroyWithKey(String key) {
        if (entry == null) {
            SinkLog.i(TAG, "destroy ignore");
            return;
        } else if (state == STATE_IDLE || state == STATE_HIDDEN) {
            SinkLog.i(TAG, "destroy ignore, state: " + getState());
            return;
        }
        SinkLog.i(TAG, "destroy key: " + key);
        setState(STATE_DESTROY);
        keepProtocol();
        entry.finish(key);
        entry = null;
    }


    /**
     * Replaces any current entry without finishing it and leaves the state unchanged.
     */
    public void setEntry(BusinessEntity businessEntity) {
        SinkLog.i(TAG, "setUIEntry: " + this);
        this.entry = businessEntity;
    }

    public BusinessEntity getEntry() {
        return entry;
    }

    /**
     * Logs the state name on every call, including the calls made from the destroy paths.
     */
    public int getState() {
        SinkLog.i(TAG, "getState mState: " + PlayStateUtil.getLifecycleStateName(state) + " :" + this);
        return state;
    }

    public void setState(int state) {
        SinkLog.i(TAG, "setState from " + PlayStateUtil.getLifecycleStateName(this.state) + " to " + PlayStateUtil.getLifecycleStateName(state) + " :" + this);
        this.state = state;
    }

    public PlayController getPlayController() {
        return entry == null ? null : entry.getPlayController();
    }

    /**
     * Returns null when there is no entry or no play controller; otherwise it returns the
     * controller's play info.
     */
    public OutParameters getParameters() {
        OutParameters parameters = null;
        if (entry != null) {
            PlayController pc = entry.getPlayController();
            if (pc != null) {
                parameters = pc.getPlayInfo();
            }
        }
        return parameters;
    }


    /**
     * The player view serves as the media player; the result is null without an entry or
     * controller.
     */
    public IMediaPlayer getPlayer() {
        return entry != null && entry.getPlayController() != null ? entry.getPlayController().getPlayerView() : null;
    }

    /**
     * 更新界面UI
     */
    public void updateUI(int PlayController) {
        SinkLog.i(TAG, "updateUI: " + PlayController);
        if (entry != null) {
            entry.updateUI(PlayController);
        }
    }

    public void updateDisplayMode(int mode) {
        SinkLog.i(TAG, "updateDisplayMode " + entry);
        if (entry != null) {
            entry.updateDisplayMode(mode);
        }
    }

    public void updateShowProgress(int type) {
        SinkLog.i(TAG, "updateShowProgress " + entry);
        if (entry != null) {
            entry.updateShowProgress(type);
        }
    }

    public void keepProtocol() {
        SinkLog.i(TAG, "keepProtocol");
        if (entry != null) {
            entry.keepProtocol(true);
        }
    }

    public void finishByHttpServer() {
        SinkLog.i(TAG, "finishByHttpServer");
        if (entry != null) {
            entry.finishByHttpServer();
        }
    }

    public void updatePosition(String businessId, int position) {
        if (entry != null) {
            entry.updatePosition(businessId, position);
        }
    }

    /**
     * Shows the entry with null channel and open ids.
     */
    public void showDefault(Context context) {
        show(context, null, null);
    }

    public void show(Context context, String channelId, String openId) {
        if (entry != null) {
            SinkLog.i(TAG, "show " + channelId + "/" + openId);
            entry.show(context, channelId, openId);
        } else {
            SinkLog.w(TAG, "show ignore, invalid BusinessEntity");
        }
    }

    public void dismiss() {
        if (entry != null) {
            SinkLog.i(TAG, "dismiss");
            entry.dismiss();
        } else {
            SinkLog.w(TAG, "dismiss ignore, invalid BusinessEntity");
        }
    }

    /**
     * A bottom-to-top gradient, with startColor at the bottom and endColor at the top.
     */
    private Drawable createBackground() {

        return new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{startColor, endColor});
    }

    public void showMiCover(Context context) {
        if (entry != null) {
            entry.showMiCover(context);
        }
    }

    public void dismissMiCover(Context mContext) {
        if (entry != null) {
            entry.dismissMiCover(mContext);
        }
    }

}
