/*
 * Shows an image ad, with an optional text title, near the bottom of the screen. show() reports
 * onADLoad, reads the ad size from the bean's "W*H" size string, estimates the container width
 * including the title, and then builds or reuses the views. Picasso loads surl into the image, and
 * SceneImageCallback takes over from there: success calls notifyStart and animateIn and posts
 * hideRunnable, while failure calls notifyError. notifyEnd reports onADEnd at most once per show
 * while a listener is set. release() ends a started ad and cancels the pending hide.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ads.animation.DecelerateAnimation;
import com.hpplay.sdk.sink.business.ads.animation.FadeInAnimation;
import com.hpplay.sdk.sink.business.ads.animation.OvershootAnimation;
import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

/**
 * Image ad with an optional title, placed near the bottom edge and animated in; it ends after
 * vmill or after 8000 ms by default.
 */
public class SceneADController extends BaseADController {
    private final String tag = "AD_SceneADController";

    private Context context;
    private RelativeLayout container;
    private ImageView imageView;

    private TextView titleView;

    /**
     * Sizes are in scaled units. 380x200 is used when the bean gives no size string or one that
     * fails to parse.
     */
    private final int defaultWidth = SinkUtils.scaleWidth(380);
    private final int defaultHeight = SinkUtils.scaleWidth(200);
    private final int sideMargin = SinkUtils.scaleWidth(74);
    private final int bottomMargin = SinkUtils.scaleWidth(74);
    private final int defaultShowDuration = 8000;
    private int adWidth = defaultWidth;
    private int adHeight = defaultHeight;
    /**
     * Estimated width of the image plus the title. animateIn uses it only to place the container
     * horizontally and to pick the exit point.
     */
    private int containerWidth = adWidth;
    /**
     * Also used as the title's text size in pixels, so the width estimate allows one text-size
     * width per character. For example, a 6-character txt gives adWidth plus 6 × charWidth.
     */
    private int charWidth = SinkUtils.scaleWidth(25);
    /**
     * started tells release() whether to end the ad, and ended guards notifyEnd. show() sets
     * started and clears ended on every call.
     */
    private boolean started = false;
    private boolean ended = false;
    /**
     * Set in buildView, when show() runs, so reported durations include the image load time.
     */
    private long startTimeMillis = -1;

    /**
     * Package-visible so that SceneImageCallback can post the hide. release() sets handler to
     * null.
     */
    Handler handler;
    Runnable hideRunnable;

    public SceneADController(Context context) {
        super(context);
        // Binds to the looper of the thread that constructs the controller.
        handler = new Handler();
        hideRunnable = new SceneEndRunnable(SceneADController.this);
        this.context = context;
    }

    @Override
    public int getAdType() {
        return effectiveBean.adType;
    }

    @Override
    public boolean isSkippable() {
        return false;
    }

    @Override
    public void show() {
        super.show();

        if (listener != null) {
            listener.onADLoad(this);
        }
        started = true;
        ended = false;
        // For example, "300*150" splits into "300" and "150", and each part is scaled. Any part
        // count other than two leaves the previous adWidth/adHeight in place. A non-numeric part
        // throws before either field is assigned, and the catch restores the defaults.
        if (effectiveBean != null) {
            String size = effectiveBean.size;
            if (!TextUtils.isEmpty(size)) {
                try {
                    String[] split = size.split("\\*");
                    if (split.length == 2) {
                        int w = Integer.valueOf(split[0]);
                        int h = Integer.valueOf(split[1]);
                        adWidth = SinkUtils.scaleWidth(w);
                        adHeight = SinkUtils.scaleWidth(h);
                    }

                } catch (Exception e) {
                    adWidth = defaultWidth;
                    adHeight = defaultHeight;
                }
            }
        }
        // For example, a txt of 6 characters widens the container by 6 × charWidth. With no txt,
        // the container is as wide as the image.
        if (!TextUtils.isEmpty(effectiveBean.txt)) {
            containerWidth = adWidth + effectiveBean.txt.length() * charWidth;
        } else {
            containerWidth = adWidth;
        }

        buildView();
    }

    /**
     * The start time is recorded before the image starts loading, unlike the QR controller, which
     * waits until its panel is attached.
     */
    private void buildView() {
        startTimeMillis = System.currentTimeMillis();
        // The views are built once and reused on later show() calls while the container is still
        // attached; the reuse path only resizes the image. If the container was detached, a fresh
        // tree is built and added.
        if (container == null || container.getParent() == null) {
            container = new RelativeLayout(context);
            // The IDs are needed so the title can be laid out RIGHT_OF the image.
            container.setId(SinkUtils.generateViewId());
            container.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            addView(container, layoutParams);

            imageView = new ImageView(context);
            imageView.setId(SinkUtils.generateViewId());
            RelativeLayout.LayoutParams ivL = new RelativeLayout.LayoutParams(adWidth, adHeight);
            container.addView(imageView, ivL);

            titleView = new TextView(context);
            titleView.setTextColor(Color.WHITE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, charWidth);

            RelativeLayout.LayoutParams tvL = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvL.addRule(CENTER_VERTICAL);
            // Title to the right of the image, vertically centred; containerWidth assumes this
            // side-by-side layout.
            tvL.addRule(RIGHT_OF, imageView.getId());
            container.addView(titleView, tvL);

            // A small badge holding the string resource named "ad" sits at the container's
            // top-left corner, over the image, on a rounded background.
            TextView adView = new TextView(context);
            adView.setText(Resource.getString("ad"));
            adView.setTextColor(Color.WHITE);
            adView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(15));
            int p1 = SinkUtils.scaleWidth(7);
            int p2 = SinkUtils.scaleWidth(2);
            adView.setPadding(p1, p2, p1, p2);
            RelativeLayout.LayoutParams adrl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            adrl.leftMargin = SinkUtils.scaleWidth(2);
            adrl.topMargin = SinkUtils.scaleWidth(2);
            container.addView(adView, adrl);
            Drawable transPanBg = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), Color.parseColor("#66000000"));
            SinkUtils.setBackground(adView, transPanBg);
        } else {
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = adWidth;
            imageParams.height = adHeight;
        }

        // With an empty surl no load starts, so SceneImageCallback never fires. There is then no
        // onADStart, no animation and no timed end, and only release() ends the ad.
        if (!TextUtils.isEmpty(effectiveBean.surl)) {
            Picasso.with(context).load(effectiveBean.surl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .fit()
                    .centerInside()
                    .into(imageView, new SceneImageCallback(this));
        }

        // With a title, the whole container gets a colour background behind both image and text.
        // Without one, the background is transparent and the title is GONE.
        if (!TextUtils.isEmpty(effectiveBean.txt)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(effectiveBean.txt);
            container.setBackgroundColor(Color.parseColor("#80000000"));
        } else {
            titleView.setVisibility(GONE);
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * endY places the image's bottom edge bottomMargin above the screen bottom. spos 7 aligns the
     * container sideMargin from the left, 8 centres it using containerWidth, and 9 or any other
     * value puts it sideMargin from the right. For example, with a screen width of 1920,
     * containerWidth 530 and sideMargin 74, spos 9 gives endX 1316 and spos 8 gives 695. startX
     * and outX are passed only to the type 2 animation.
     */
    final void animateIn() {
        // Alpha is reset first; type 0 then animates it from 0 to 1 over 200 ms.
        container.setAlpha(1);
        float endY = SinkUtils.screenHeight - adHeight - bottomMargin;
        float startX = 0f;
        float endX = 0f;
        float outX = 0f;
        switch (effectiveBean.spos) {
            case 7:
                startX = SinkUtils.screenWidth;
                endX = sideMargin;
                outX = 0 - containerWidth;
                break;
            case 8:
                endX = (SinkUtils.screenWidth - containerWidth) / 2;
                outX = SinkUtils.screenWidth;
                break;
            case 9:
            default:
                endX = SinkUtils.screenWidth - containerWidth - sideMargin;
                outX = SinkUtils.screenWidth;
                break;
        }

        AnimationBuilder animation = null;
        // Types 0 and 1 set the final position directly and run their animation there. Type 2
        // starts at startX and passes startX, endX, outX and vmill to FadeInAnimation. Types 4 and
        // 5 start at endX and run DecelerateAnimation from the screen's bottom or top edge to
        // endY. Type 6 and any unlisted value set no position and no animation.
        switch (effectiveBean.animationType) {
            case 0:
                container.setX(endX);
                container.setY(endY);
                animation = AnimationBuilder.create().alpha(0, 1).setDuration(200);
                break;
            case 1:
                container.setX(endX);
                container.setY(endY);
                animation = OvershootAnimation.build(0, 1.2f, effectiveBean.vmill);
                break;
            case 2:
                container.setX(startX);
                container.setY(endY);
                animation = FadeInAnimation.build(startX, endX, outX, effectiveBean.vmill);
                break;
            case 4:
                container.setX(endX);
                container.setY(SinkUtils.screenHeight);
                animation = DecelerateAnimation.build(SinkUtils.screenHeight, endY);
                break;
            case 5:
                container.setX(endX);
                container.setY(0);
                animation = DecelerateAnimation.build(0, endY);
            case 6:
            default:
                break;
        }
        // A null animation leaves the container wherever the switch placed it.
        if (animation != null) {
            animation.setTarget(container).start();
        }
    }

    /**
     * Unlike the QR controller, no time is recorded here; startTimeMillis was already set in
     * buildView.
     */
    final void notifyStart() {
        SinkLog.i(tag, "makeStart");
        if (listener != null) {
            listener.onADStart(this);
        }
    }

    /**
     * Reports the error and then ends the ad. Because startTimeMillis was set in buildView, the
     * end carries a real duration rather than -1.
     */
    final void notifyError() {
        SinkLog.i(tag, "makeError");
        if (listener != null) {
            String errorCode = "208005";
            listener.onADError(this, errorCode);
        }
        notifyEnd();
    }

    /**
     * Same single-report rule as in the QR controller: without a listener, ended stays false. For
     * example, 3,400 ms since buildView is reported as 3 seconds.
     */
    final void notifyEnd() {
        if (!ended && listener != null) {
            SinkLog.i(tag, "makeADEnd");
            ended = true;
            if (startTimeMillis > 0) {
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTimeMillis;
                int durationInt = Math.round((float) duration / 1000.0f);
                listener.onADEnd(this, durationInt);
                startTimeMillis = -1;
            } else {
                listener.onADEnd(this, -1);
            }
        }
    }

    /**
     * A started ad is ended here if the timed hide has not already done so. Removing hideRunnable
     * and setting handler to null keeps a late image load from scheduling another end.
     */
    @Override
    public void release() {
        SinkLog.i(tag, "release");
        if (started) {
            notifyEnd();
        }
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
        }
    }
}
