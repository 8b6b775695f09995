package com.hpplay.sdk.sink.business.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builder: each effect call appends a holder, and the following setDuration, setStartDelay
 * or setInterpolator calls configure the most recent one.
 */
public class AnimationBuilder {
    private final String tag = "AnimationBuilder";
    private AnimationStrategy strategy;
    private List<AnimationHolder> animations;
    private View target;

    /**
     * Always uses AnimationStrategy, which delegates to the property animation factory.
     */
    private AnimationBuilder() {
        animations = new ArrayList<>();
        strategy = new AnimationStrategy();
    }

    /**
     * 获取对象
     */
    public static AnimationBuilder create() {
        return new AnimationBuilder();
    }

    /**
     * 设置动画作用目标
     */
    public AnimationBuilder setTarget(View target) {
        this.target = target;
        return this;
    }

    /**
     * 创建一个水平位移的{@link Animation}
     * 使用{@link #setDuration} {@link #setInterpolator}和{@link #setStartDelay}配置改animation
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public AnimationBuilder translateX(float from, float to) {
        AnimationHolder holder = strategy.translateX(from, to);
        animations.add(holder);
        return this;
    }

    /**
     * 创建一个垂直位移的{@link Animation}
     * 使用{@link #setDuration} {@link #setInterpolator}和{@link #setStartDelay}配置改animation
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public AnimationBuilder translateY(float from, float to) {
        AnimationHolder holder = strategy.translateY(from, to);
        animations.add(holder);
        return this;
    }

    /**
     * 创建一个渐变的{@link Animation}
     * 使用{@link #setDuration} {@link #setInterpolator}和{@link #setStartDelay}配置改animation
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public AnimationBuilder alpha(float from, float to) {
        AnimationHolder holder = strategy.alpha(from, to);
        animations.add(holder);
        return this;
    }

    /**
     * 创建一个水平缩放的{@link Animation}
     * 使用{@link #setDuration} {@link #setInterpolator}和{@link #setStartDelay}配置改animation
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public AnimationBuilder scaleX(float from, float to) {
        AnimationHolder holder = strategy.scaleX(from, to);
        animations.add(holder);
        return this;
    }

    /**
     * 创建一个垂直缩放的{@link Animation}
     * 使用{@link #setDuration} {@link #setInterpolator}和{@link #setStartDelay}配置改animation
     *
     * @param from 动画起始值
     * @param to   动画结束值
     */
    public AnimationBuilder scaleY(float from, float to) {
        AnimationHolder holder = strategy.scaleY(from, to);
        animations.add(holder);
        return this;
    }

    /**
     * 设置动画的duration
     *
     * @param duration 设置动画的duration
     */
    public AnimationBuilder setDuration(int duration) {
        // Applies only to the last added effect; calling this before any effect has been added
        // throws IndexOutOfBoundsException.
        animations.get(animations.size() - 1).setDuration(duration);
        return this;
    }

    /**
     * 设置动画的延迟启动时间
     *
     * @param delay 延迟启动时间
     */
    public AnimationBuilder setStartDelay(int delay) {
        // Applies only to the last added effect and throws if none has been added yet.
        animations.get(animations.size() - 1).setStartDelay(delay);
        return this;
    }

    /**
     * 设置动画的插值器
     *
     * @param interpolator 插值器
     */
    public AnimationBuilder setInterpolator(Interpolator interpolator) {
        // Applies only to the last added effect and throws if none has been added yet.
        animations.get(animations.size() - 1).setInterpolator(interpolator);
        return this;
    }

    /**
     * 开始执行动画
     */
    public void start() {
        if (animations.size() == 1) {
            strategy.start(target, animations.get(0));
        } else if (animations.size() > 1) {
            strategy.startTogether(target, animations);
        } else {
            SinkLog.i(tag, "start ignore, there has no valid animation");
        }
    }
}
