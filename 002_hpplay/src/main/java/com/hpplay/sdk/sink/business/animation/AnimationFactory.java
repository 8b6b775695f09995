package com.hpplay.sdk.sink.business.animation;

import android.view.View;

import java.util.List;

/**
 * Creates animation holders and starts them; subclasses choose property animators or view
 * animations.
 */
public abstract class AnimationFactory {
    /**
     * 开始执行动画
     *
     * @param target  执行对象
     * @param holders 动画的持有者{@link AnimationHolder}
     */
    public abstract void start(View target, AnimationHolder holders);

    /**
     * 一起执行动画
     *
     * @param target  执行对象
     * @param holders 多个动画持有者
     */
    public abstract void startTogether(View target, List<AnimationHolder> holders);

    /**
     * 创建一个渐变的{@link Animation}或{@link ObjectAnimator}
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public abstract AnimationHolder alpha(float from, float to);

    /**
     * 创建一个水平缩放的缩放动画{@link Animation}或{@link ObjectAnimator}
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public abstract AnimationHolder scaleX(float from, float to);

    /**
     * 创建一个垂直缩放动画{@link Animation}或{@link ObjectAnimator}
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public abstract AnimationHolder scaleY(float from, float to);

    /**
     * 创建一个水平位移动画{@link Animation}或{@link ObjectAnimator}
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public abstract AnimationHolder translateX(float from, float to);

    /**
     * 创建一个垂直位移动画{@link Animation}或{@link ObjectAnimator}
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public abstract AnimationHolder translateY(float from, float to);
}
