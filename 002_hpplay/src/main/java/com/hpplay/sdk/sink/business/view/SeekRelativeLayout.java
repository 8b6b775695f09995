/*
 * Turns horizontal swipes and D-pad keys into seek calls on a PlayerRateCallback. On touch, a
 * press records the raw x, the first move calls onShow, moves more than 100 px from the press call
 * onRateChanged with the distance and a direction, and release calls onHide after a drag or
 * onDismiss after a plain tap. Keys arrive through handleKeyEvent: confirm, headset, play/pause
 * and space dismiss on key up, left and right step the position on key down and hide on key up.
 * isSeeking is shared by both paths, and touchEnabled switches both off.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class SeekRelativeLayout extends RelativeLayout {
    private static final int SWIPE_THRESHOLD = 100;
    protected static final int DIRECTION_LEFT = -1;
    protected static final int DIRECTION_RIGHT = 1;
    private final String TAG;
    /**
     * True from the first move or left/right press until release; it decides whether a touch
     * release calls onHide or onDismiss.
     */
    private boolean isSeeking;
    private PlayerRateCallback seekListener;
    /**
     * When false, touches go to the plain RelativeLayout handling and handleKeyEvent returns
     * false.
     */
    protected boolean touchEnabled;
    private float touchStartX;

    public SeekRelativeLayout(Context context) {
        super(context);
        this.TAG = "SeekRelativeLayout";
        this.isSeeking = false;
        this.touchEnabled = true;
    }

    public SeekRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.TAG = "SeekRelativeLayout";
        this.isSeeking = false;
        this.touchEnabled = true;
    }

    public SeekRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = "SeekRelativeLayout";
        this.isSeeking = false;
        this.touchEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.touchEnabled) {
            return super.onTouchEvent(event);
        }
        SinkLog.i("SeekRelativeLayout", "onTouchEvent: " + event.getAction());
        // Action codes 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                SinkLog.i("SeekRelativeLayoutinfo", "ACTION_DOWN =" + event.getX());
                this.touchStartX = event.getRawX();
                this.isSeeking = false;
                break;
            case 1:
                SinkLog.i("SeekRelativeLayoutinfo", "ACTION_UP  mTouchSeek = " + this.isSeeking);
                if (this.isSeeking) {
                    if (this.seekListener != null) {
                        this.seekListener.onHide();
                    }
                } else if (this.seekListener != null) {
                    this.seekListener.onDismiss();
                }
                this.isSeeking = false;
                break;
            case 2:
                // Distance is measured from the press point, not the last move: from 300 to 450
                // gives 150, so onRateChanged(150, 1); anything between -100 and 100 reports no
                // rate.
                float deltaX = event.getRawX() - this.touchStartX;
                if (!this.isSeeking) {
                    this.isSeeking = true;
                    if (this.seekListener != null) {
                        this.seekListener.onShow();
                    }
                }
                if (deltaX > 100.0f) {
                    if (this.seekListener != null) {
                        this.seekListener.onRateChanged(deltaX, 1);
                    }
                } else if (deltaX < -100.0f) {
                    if (this.seekListener != null) {
                        this.seekListener.onRateChanged(deltaX, -1);
                    }
                }
                break;
        }
        // Every touch is consumed while touch is enabled, so a tap reaches no click listener of
        // this view.
        return true;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        if (!this.touchEnabled) {
            return false;
        }
        int keyCode = event.getKeyCode();
        SinkLog.i("SeekRelativeLayout", "handleKeyEvent: " + keyCode);
        // 79, 85 and 62 are KEYCODE_HEADSETHOOK, KEYCODE_MEDIA_PLAY_PAUSE and KEYCODE_SPACE; these
        // keys are consumed on both down and up, but only key up calls onDismiss.
        if (SinkUtils.isConfirmKey(event) || keyCode == 79 || keyCode == 85 || keyCode == 62) {
            if (event.getAction() == 1 && this.seekListener != null) {
                this.seekListener.onDismiss();
            }
            return true;
        }
        // 21 and 22 are DPAD_LEFT and DPAD_RIGHT; each key-down, repeats included, steps once.
        if (event.getKeyCode() == 21 || event.getKeyCode() == 22) {
            if (event.getAction() == 0) {
                if (event.getKeyCode() == 21) {
                    preSeek(-1);
                } else {
                    preSeek(1);
                }
                return true;
            }
            if (event.getAction() == 1) {
                if (this.seekListener != null) {
                    this.seekListener.onHide();
                }
                this.isSeeking = false;
            }
            return true;
        }
        // Other keys are not consumed, so the caller can handle them.
        return false;
    }

    /**
     * Calls onShow once per seek session, then onPositionChanged with -1 or 1 on every call.
     */
    private void preSeek(int direction) {
        SinkLog.i("SeekRelativeLayout", "preSeek direction: " + direction);
        if (!this.isSeeking) {
            this.isSeeking = true;
            if (this.seekListener != null) {
                this.seekListener.onShow();
            }
        }
        if (this.seekListener != null) {
            this.seekListener.onPositionChanged(direction);
        }
    }

    public void enableTouch() {
        this.touchEnabled = true;
    }

    public void disableTouch() {
        this.touchEnabled = false;
    }

    /**
     * Null is allowed, since every callback use checks for it.
     */
    public void setSeekListener(PlayerRateCallback seekListener) {
        this.seekListener = seekListener;
    }
}
