/*
 * Shows a warning dialog that cannot be cancelled, with an icon, a fixed message and a countdown
 * line, and closes itself when an eight-second SkyworthCountDownTimer finishes. The timer is built
 * and started in the constructor, so the countdown runs from construction, and each tick calls
 * updateCountdown. Detaching from the window cancels the timer.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SkyworthCountDownDialog extends Dialog {
    private final String tag = "SkyworthCountDownDialog";
    /**
     * Takes one integer, the whole seconds left, filled in by updateCountdown.
     */
    private static final String COUNT_DOWN_FORMAT = "%d秒后自动退出";
    private Context context;
    private TextView countdownText;
    private CountDownTimer countDownTimer;

    public SkyworthCountDownDialog(Context context) {
        super(context);
        // Eight seconds with a tick every 500 ms, so each displayed second is normally refreshed
        // about twice.
        this.countDownTimer = new SkyworthCountDownTimer(this, TimeUnit.SECONDS.toMillis(8), 500);
        this.context = context;
        // Must come before setContentView, because Android rejects requestFeature once content has
        // been added.
        initWindow();
        setContentView(this.createContentView());
        // Back key and outside touches are disabled, leaving the timer's onFinish to dismiss the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.countDownTimer.start();
    }

    private void initWindow() {
        Window window = this.getWindow();
        if (window != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, and the transparent decor lets only the
            // rounded card show.
            window.requestFeature(1);
            window.getDecorView().setBackgroundColor(0);
        }
    }

    private View createContentView() {
        FrameLayout rootLayout = new FrameLayout(this.context);
        GradientDrawable background = new GradientDrawable();
        background.setStroke(SinkUtils.scaleWidth(3), Color.parseColor("#666666"));
        background.setCornerRadius(SinkUtils.scaleWidth(10));
        background.setColor(Color.parseColor("#e2e2e2"));
        LinearLayout contentLayout = new LinearLayout(this.context);
        SinkUtils.setBackground(contentLayout, background);
        // 17 is Gravity.CENTER and orientation 1 is vertical, so icon, message, divider and
        // countdown stack top to bottom.
        contentLayout.setGravity(17);
        contentLayout.setOrientation(1);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(SinkUtils.scaleWidth(629), SinkUtils.scaleWidth(446));
        contentParams.gravity = 17;
        contentLayout.setLayoutParams(contentParams);
        rootLayout.addView(contentLayout);
        ImageView iconImage = new ImageView(this.context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(335), SinkUtils.scaleWidth(104));
        iconParams.setMargins(0, SinkUtils.scaleWidth(32), 0, SinkUtils.scaleWidth(30));
        // NO_CACHE and NO_STORE make Picasso skip the memory cache when reading and not keep the
        // decoded image.
        Picasso.with(this.context).load(Resource.getImagePath("skyworth_dongle_4k_video"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(iconImage);
        contentLayout.addView(iconImage, iconParams);

        TextView messageText = new TextView(this.context);
        messageText.setGravity(17);
        messageText.setTextColor(Color.parseColor("#333333"));
        messageText.setTextSize(0, (float) SinkUtils.scaleWidth(35));
        messageText.setText("即将播放的4K片源消耗资源较多，请使用5V电源适配器给极光快投供电,否则可能出现因供电不足导致黑屏等异常");
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
        messageParams.setMargins(SinkUtils.scaleWidth(53), 0, SinkUtils.scaleWidth(53), SinkUtils.scaleWidth(33));
        contentLayout.addView(messageText, messageParams);

        View dividerView = new View(this.context);
        dividerView.setBackgroundColor(Color.parseColor("#666666"));
        contentLayout.addView(dividerView, new LinearLayout.LayoutParams(-2, SinkUtils.scaleWidth(3)));

        this.countdownText = new TextView(this.context);
        this.countdownText.setGravity(17);
        this.countdownText.setTextColor(Color.parseColor("#666666"));
        this.countdownText.setTextSize(0, (float) SinkUtils.scaleWidth(35));
        // Seeds the label with 8 to match the timer length before the first tick arrives.
        this.updateCountdown(8);
        LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(-1, -1);
        contentLayout.addView(this.countdownText, timerParams);
        return rootLayout;
    }

    final void updateCountdown(int seconds) {
        this.countdownText.setText(String.format(Locale.getDefault(), COUNT_DOWN_FORMAT, seconds));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it cannot update the label or call dismiss once the window is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }
}
