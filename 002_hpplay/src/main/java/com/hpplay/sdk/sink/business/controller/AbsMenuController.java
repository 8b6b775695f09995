/*
 * Base for slide-in menu panels. Subclasses implement show, dismiss, selection, back, key handling
 * and the callback setter, and get shared sizes, offsets, colours and animation helpers built on
 * AnimationBuilder. Each helper reads the view's current value as the start and animates to the
 * given target, so calling again mid-animation continues from where the view is. Durations default
 * to animDuration, 400 ms.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
import com.hpplay.sdk.sink.business.view.PlayerSetMenuCallback;
import com.hpplay.sdk.sink.util.SinkUtils;

/**
 * 菜单控制器基类
 */
public abstract class AbsMenuController extends RelativeLayout {

    public static final int MENU_MODE_SHOW = 1;
    public static final int MENU_MODE_HIDE = 2;

    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DONE = 4;

    public static final int ACTION_100 = 100;
    public static final int ACTION_101 = 101;
    public static final int ACTION_200 = 200;
    public static final int ACTION_201 = 201;
    public static final int ACTION_300 = 300;
    public static final int ACTION_301 = 301;
    public static final int ACTION_302 = 302;
    public static final int ACTION_303 = 303;

    public static final int MENU_COLOR = Color.parseColor("#0084FF");
    /**
     * Static, so these are computed once when the class loads and do not follow later changes to
     * the scale SinkUtils applies.
     */
    protected static final int ITEM_WIDTH = SinkUtils.scaleWidth(422), ITEM_HEIGHT = SinkUtils.scaleWidth(96);

    // 动画时长
    protected final int animDuration = 400;
    protected final int showOffsetX = SinkUtils.scaleWidth(610);
    /**
     * A negative target, 454 scaled units to the left of the origin, used to move menus out of
     * view.
     */
    protected final int hideOffsetX = 0 - SinkUtils.scaleWidth(454);
    protected final int menuMargin = SinkUtils.scaleWidth(63);


    public AbsMenuController(Context context) {
        super(context);
    }

    public AbsMenuController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsMenuController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void show();

    public abstract void dismiss();

    public abstract void onSelect(int id);

    public abstract void onBack();


    public abstract void setListener(PlayerSetMenuCallback listener);

    public abstract boolean handleKeyEvent(KeyEvent event);

    /**
     * Scale X, scale Y and alpha each run from their current values over 400 ms. Scale uses a
     * linear interpolator; alpha has none set here.
     */
    protected void animateScaleAndAlpha(View view, float scale, float alpha) {
        AnimationBuilder.create()
                .setTarget(view)
                .scaleX(view.getScaleX(), scale)
                .setDuration(animDuration)
                .setInterpolator(new LinearInterpolator())
                .scaleY(view.getScaleY(), scale)
                .setDuration(animDuration)
                .setInterpolator(new LinearInterpolator())
                .alpha(view.getAlpha(), alpha)
                .setDuration(animDuration)
                .start();
    }


    /**
     * A tension of 0.8, below OvershootInterpolator's default of 2, gives only a slight pass
     * beyond the target before settling.
     */
    protected void animateWithOvershoot(View textView, float translationX) {
        animateX(textView, translationX, new OvershootInterpolator(0.8f));
    }

    protected void animateX(View view, float translationX, Interpolator interpolator) {
        animateXTo(view, translationX, animDuration, interpolator);
    }

    /**
     * The start value is read from view.getX(), the layout position plus translation, not from
     * getTranslationX().
     */
    protected void animateXTo(View view, float translationX, int duration, Interpolator interpolator) {
        AnimationBuilder.create()
                .setTarget(view)
                .translateX(view.getX(), translationX)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .start();
    }

    /**
     * No interpolator is set here, so the fade uses whatever default AnimationBuilder applies.
     */
    protected void fadeTo(View view, float target) {
        AnimationBuilder.create().setTarget(view).alpha(view.getAlpha(), target).setDuration(animDuration).start();
    }


}
