/*
 * Base for player control overlays: a FrameLayout whose subclasses bind to a PlayerView and
 * implement the playback commands, show and hide, state get and set, refresh and video-size
 * handling. Subclasses share one time formatter and a set of int codes.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.util.TimeFormatter;

public abstract class AbsControllerView extends FrameLayout {

    /**
     * State, media-type, action and direction codes each form their own small range, so the same
     * value appears in several groups (1 is both STATE_PREPARING and TYPE_VIDEO). Compare a code
     * only within its own group.
     */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int ACTION_SEEK = 4;
    public static final int ACTION_VOLUME = 5;
    public static final int ACTION_SPEED = 6;
    public static final int ACTION_SUBTITLE = 7;
    public static final int ACTION_QUALITY = 8;
    public static final int ACTION_NEXT = 9;
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_BACKWARD = 2;

    /**
     * Static, so one mode is shared by every controller view in the process. It defaults to
     * TYPE_VIDEO.
     */
    public static int currentMode = TYPE_VIDEO;

    public AbsControllerView(Context context) {
        super(context);
    }

    public AbsControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindPlayerView(PlayerView playerView);

    public abstract void setDuration(int duration);

    public abstract void setVolume(int sound);

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void hide();

    public abstract void show();

    public abstract int getState();

    public abstract void setState(int state);

    public abstract void update();

    public String formatTime(int time) {
        return TimeFormatter.formatDuration(time);
    }

    public abstract void videoSizeChange();
}
