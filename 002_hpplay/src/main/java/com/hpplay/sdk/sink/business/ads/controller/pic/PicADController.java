/*
 * Shows a full-screen or one-third-screen image ad with an optional label layer, loads the picture
 * through Picasso and drives a one-second countdown on a Handler, reporting load, start, progress,
 * error and end to the listener. show() must come first, since initView builds the views that
 * updateAD and the callbacks use. ImageLoadCallback starts the tick loop, and CountdownRunnable
 * calls updateCountDown each second. The end is reported at most once per load, guarded by ended.
 * release stops the ticks and drops the listener so later callbacks report nothing.
 */
package com.hpplay.sdk.sink.business.ads.controller.pic;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * 基础投屏图片广告控制器
 */
public class PicADController extends BaseADController {
    protected String tag = "AD_PicADController";

    private ImageView imageView;
    RelativeLayout adLayout;
    private TextView countdownView;
    private TextView tipView;

    private final int tickInterval = 1000; // 计时定时间隔，定为1秒
    /**
     * Milliseconds left; updateAD sets it to vmill, and each tick lowers it by tickInterval.
     */
    protected int remaining = 0;  // 剩余时间
    /**
     * Wall-clock milliseconds when the image appeared or the last patch was reported; while it is
     * not positive, the progress and end reports send -1.
     */
    protected long startTime = -1; // 开始展示的时间

    private boolean started = false; // 是否开始展示，释放时据此上报结束
    private boolean ended = false;   // 是否结束播放，用于计时结束和异常时防止重复响应
    boolean layoutVisible = true;    // 是否显示广告标签层

    /**
     * Turns true once the skip wait has passed; nothing here sets it back to false.
     */
    private boolean skippable = false; // 可跳过

    Runnable tickTask = new CountdownRunnable(this);
    Handler handler = new Handler();
    private Context context;

    public PicADController(Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        SinkLog.i(tag, "init");
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = SinkUtils.screenWidth;
        int height = SinkUtils.screenHeight;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // Only this type is shrunk to a third of the screen and placed by lpos in a 3 by 3 grid,
        // numbered row by row from 1 at the top left; other types keep the full-screen size.
        if (effectiveBean.adType == 1001) {
            width = (int) (SinkUtils.screenWidth / 3.0f);
            height = (int) (SinkUtils.screenHeight / 3.0f);
            params.width = width;
            params.height = height;

            // The row index sets top and the column index sets left. With position 5 the row is
            // ceil(5/3) - 1 = 1 and the column is (5 - 1) % 3 = 1, giving top = screenHeight/3
            // and left = screenWidth/3.
            int top = (int) ((Math.ceil(effectiveBean.lpos / 3.0f) - 1.0) * SinkUtils.screenHeight / 3.0);
            int left = (int) (((effectiveBean.lpos - 1) % 3) * SinkUtils.screenWidth / 3.0);
            SinkLog.i(tag, "createADController top: " + top + "  left: " + left);
            params.leftMargin = left;
            params.topMargin = top;
        }
        addView(imageView, params);

        adLayout = new RelativeLayout(context);
        // The label layer spans the width across the top, so the countdown and tip labels can be
        // pinned to its right and left corners.
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(adLayout, params);

        RelativeLayout.LayoutParams countdownViewParams = null;
        // With noCountdown the label is fixed ad text that the ticks leave alone. With type 1000
        // it is a rounded label whose text the ticks fill in. For any other type no countdown
        // label is made, so countdownView stays null and the ticks skip the text.
        if (effectiveBean.noCountdown) {
            countdownView = createLabel(context);
            countdownView.setPadding(
                    SinkUtils.scaleWidth(37),
                    SinkUtils.scaleWidth(10),
                    SinkUtils.scaleWidth(37),
                    SinkUtils.scaleWidth(10));

            String ad = Resource.getString("ad");
            // Falls back to the built-in text when the resource lookup returns nothing.
            if (TextUtils.isEmpty(ad)) {
                ad = "广告";
                SinkLog.w(tag, "updateCountdown get ad string failed");
            }
            countdownView.setText(ad);
            // 不需要倒计时，只需广告标识
            // 在右上角
            countdownViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            countdownViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (effectiveBean.adType == 1000) {
            // 需要显示倒计时，用标签形式
            countdownView = createRoundedLabel(context);
            countdownViewParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    SinkUtils.scaleWidth(70));
            // 放到右上角
            countdownViewParams.addRule(
                    RelativeLayout.ALIGN_PARENT_RIGHT);
            countdownViewParams.rightMargin
                    = countdownViewParams.topMargin
                    = SinkUtils.scaleWidth(30);
            countdownView.setPadding(
                    SinkUtils.scaleWidth(20),
                    0,
                    SinkUtils.scaleWidth(20),
                    0);
        }
        if (countdownView != null && countdownViewParams != null) {
            adLayout.addView(countdownView, countdownViewParams);
        }

        // 角标文案展示
        tipView = createRoundedLabel(context);
        RelativeLayout.LayoutParams tipViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                SinkUtils.scaleWidth(65));
        tipViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tipView.setPadding(
                SinkUtils.scaleWidth(37),
                SinkUtils.scaleWidth(0),
                SinkUtils.scaleWidth(37),
                SinkUtils.scaleWidth(0));
        tipViewParams.topMargin = SinkUtils.scaleWidth(35);
        tipViewParams.leftMargin = SinkUtils.scaleWidth(35);
        adLayout.addView(tipView, tipViewParams);
        // Hidden by default and shown only when the bean carries tips text.
        tipView.setVisibility(INVISIBLE);

        if (effectiveBean != null
                && !TextUtils.isEmpty(effectiveBean.tips)) {
            tipView.setVisibility(VISIBLE);
            tipView.setText(effectiveBean.tips);
        }

        // ImageLoadCallback makes the layer visible on a successful load, and only when
        // layoutVisible is true, so labels do not appear before the picture.
        adLayout.setVisibility(GONE);
    }

    /**
     * Takes effect only if called before the image load succeeds, because the flag is read in
     * ImageLoadCallback.onSuccess.
     */
    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    // 接口方法，显示广告
    @Override
    public void show() {
        // initView must run before updateAD, because Picasso loads into imageView.
        initView();
        updateAD(false);
    }

    // 加载广告图片并重置倒计时
    public void updateAD(boolean update) {
        // started lets release report an end; clearing ended re-arms the single end report for
        // this load.
        started = true;
        ended = false;

        if (listener != null) {
            listener.onADLoad(this);
        }

        String url = effectiveBean.surl;
        // In milliseconds; a subclass may overwrite it after this call, as the combined controller
        // does when it adds its patch threshold.
        remaining = effectiveBean.vmill;
        SinkLog.i(tag, "updateAD countdown: " + remaining);
        // The memory cache is neither read nor written, so every call fetches the image again.
        // fit() waits for imageView to be measured and scales the picture to fit inside it. The
        // update flag reaches the callback as restart.
        Picasso.with(context)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .fit()
                .centerInside()
                .into(imageView, new ImageLoadCallback(this, update));
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (imageView != null) {
            imageView.setScaleType(scaleType);
        }
    }

    // 向外部通知开始展示广告
    final void makeStart() {
        SinkLog.i(tag, "makeStart");
        if (listener != null) {
            listener.onADStart(this);
        }
    }

    // 向外部通知图片展示过程中的补时请求
    protected void makePatch() {
        SinkLog.i(tag, "makePatch");
        if (listener != null) {
            if (startTime > 0) {
                long now = System.currentTimeMillis();
                long mills = now - startTime;
                listener.onADProgress(this, (int) mills / 1000);
                startTime = System.currentTimeMillis();
            } else {
                listener.onADProgress(this, -1);
            }
        }
    }

    // 向外部通知加载错误
    final void makeError() {
        SinkLog.i(tag, "makeError");
        if (listener != null) {
            listener.onADError(this, "208005");
        }
        // 出错时同样结束广告
        makeADEnd();
    }

    // 向外部通知图片结束展示广告
    private void makeADEnd() {
        // Does nothing once ended is set or while there is no listener; in the second case ended
        // stays false, so a later call could still report.
        if (!ended && listener != null) {
            SinkLog.i(tag, "makeADEnd");
            ended = true;
            if (startTime > 0) {
                long now = System.currentTimeMillis();
                long mills = now - startTime;
                // Seconds are rounded here, unlike in makePatch, so 2600 ms reports 3.
                listener.onADEnd(this, Math.round(mills / 1000.0f));
                startTime = -1;
            } else {
                listener.onADEnd(this, -1);
            }
        }
    }

    // 控制投屏图片广告的播放时长
    protected void updateCountDown() {
        SinkLog.i(tag, "updateCountDown " + remaining);

        // Once the time is used up, the end is reported and no further tick is posted, which stops
        // the loop.
        if (remaining <= 0) {
            makeADEnd();
        } else {
            // 需要倒计时
            if (!effectiveBean.noCountdown && countdownView != null) {
                int display;
                String ad = Resource.getString("ad");
                if (TextUtils.isEmpty(ad)) {
                    ad = "广告";
                    SinkLog.w(tag, "updateCountdown get ad string failed");
                }
                // Shows at least 1 second. For example, remaining 2500 gives round(2.5) = 3, 1500
                // gives 2 and 500 gives 1; the next tick then sees -500 and ends.
                display = remaining / 1000.0f > 1 ? Math.round(remaining / 1000.0f) : 1;
                String countdownText = ad + " " + display;

                updateSkipTip(countdownText);
            }

            // The label shows the value from before this decrement, so a 3000 ms ad shows 3, 2, 1
            // and ends on the fourth tick.
            remaining -= tickInterval;

            // Reposting keeps the loop going; it stops only at the end branch or when release
            // removes the task.
            handler.postDelayed(tickTask, tickInterval);
        }
    }

    // 更新倒计时及跳过提示
    protected void updateSkipTip(String countdown) {
        SinkLog.i(tag, "updateSkipTip " + skippable + " duration:"
                + getDuration() + " left:" + remaining + " skip:" + effectiveBean.jts);
        String message = "";
        if (effectiveBean.jts > 0) {
            // With the base getDuration, the first tick sees 0 ms passed, because this runs before
            // remaining is decremented.
            int passed = (int) (getDuration() - remaining);
            String replace = effectiveBean.jtxt;
            // jts and passed are both in milliseconds.
            if (passed >= effectiveBean.jts) {
                skippable = true;
                if (!TextUtils.isEmpty(effectiveBean.jtxt)) {
                    message = " | " + replace;
                }
            } else if (!TextUtils.isEmpty(effectiveBean.jtxt)) {
                // Rounded up to at least 1. With a jts of 5000 and 3000 ms passed, this shows 2.
                int tip = Math.max(1, Math.round((effectiveBean.jts - passed) / 1000.0f));
                String left = Resource.getString("ts");
                // The ts resource is a template whose __TS__ marker is replaced by the seconds
                // still to wait, with jtxt appended.
                message = " | " + left.replace("__TS__", "" + tip) + replace;
            }
        }
        // 如果需要显示倒计时
        if (countdownView != null) {
            String text = countdown + message;
            // Everything after the bar is tinted; if building the spans throws, the plain text is
            // shown instead.
            if (text.contains("|")) {
                // 跳过提示部分用黄色显示
                try {
                    int index = text.indexOf("|");
                    SpannableString spannable = new SpannableString(text);
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length() - index + 1,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#efd43c")), index + 1,
                            spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    countdownView.setText(spannable);
                } catch (Exception e) {
                    SinkLog.w(tag, e);
                    countdownView.setText(text);
                }
            } else {
                countdownView.setText(text);
            }
        }

    }

    /**
     * The total against which updateSkipTip measures passed time; subclasses can replace it.
     */
    protected int getDuration() {
        SinkLog.i(tag, "getDuration " + effectiveBean.vmill);
        return effectiveBean.vmill;
    }

    @Override
    public int getAdType() {
        return effectiveBean.adType;
    }

    @Override
    public boolean isSkippable() {
        return skippable;
    }

    // 释放资源，并上报广告播放结束
    @Override
    public void release() {
        SinkLog.i(tag, "release");
        // An end is reported only if a load was started, and at most once, because makeADEnd
        // checks ended.
        if (started) {
            makeADEnd();
        }
        if (handler != null) {
            handler.removeCallbacks(tickTask);
            // A null handler keeps ImageLoadCallback from starting ticks after release.
            handler = null;
        }
        // Without a listener, any later start, patch, error or end report is dropped.
        listener = null;
    }
}
