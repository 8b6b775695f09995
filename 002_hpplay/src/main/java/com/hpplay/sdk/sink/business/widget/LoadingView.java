/*
 * Shows a centred vertical panel holding the loading spinner, an optional title, an optional tip
 * and a live download-speed line. The panel adds itself to a parent container when shown and
 * removes itself when dismissed. A parent container must be set first; without it, showing does
 * nothing. While the panel is shown, SpeedUpdater runs on the handler, first after 100 ms and then
 * every second. Each run asks getNetSpeed for the bytes received since the previous sample, turned
 * into KB/s, with lastTrafficBytes as the shared baseline that is renewed on each show and cleared
 * on dismiss.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LoadingView extends LinearLayout {
    private static final String tag = "LoadingView";
    private Context context;
    private View loadingIcon;
    private TextView titleView;
    private TextView tipView;
    /*
     * 缓冲速率更新视图区
     */
    TextView speedView;
    private ViewGroup parentContainer;
    //流量
    private long lastTrafficBytes = 0;
    /**
     * Milliseconds between speed samples; startSpeedUpdate sets 100 and SpeedUpdater raises it to
     * 1000 after its first run.
     */
    int refreshInterval = 0;
    Handler handler = new Handler();
    /**
     * A single runnable instance, so removeCallbacks can cancel whichever sample is pending.
     */
    private Runnable speedRunnable = new SpeedUpdater(this);
    private boolean showing = false;

    public LoadingView(Context context) {
        super(context);
        SinkLog.i(tag, "LoadingView");
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        loadingIcon = CustomControllerHelper.createCircleProgress(context);
        addView(loadingIcon, new LayoutParams(SinkUtils.scaleWidth(110),
                SinkUtils.scaleWidth(110)));
        titleView = new TextView(context);
        LayoutParams buffingParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        buffingParams.topMargin = SinkUtils.scaleWidth(10);
        addView(titleView, buffingParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        tipView = new TextView(context);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        menuParams.topMargin = SinkUtils.scaleWidth(20);
        addView(tipView, menuParams);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(30));
        tipView.setText(Resource.getString("player_loading_tip_menu"));
        tipView.setVisibility(View.GONE);
        speedView = new TextView(context);
        speedView.setTextColor(Color.WHITE);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(30));
        LayoutParams speedParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        speedParams.topMargin = SinkUtils.scaleWidth(30);
        addView(speedView, speedParams);
    }

    public void setParentContainer(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
    }

    private long getRxBytes() {
        return TrafficStats.getTotalRxBytes();
    }

    private long getTxBytes() {
        return TrafficStats.getTotalTxBytes();
    }

    /**
     * Turns the bytes received since the last call into KB per second over interval1 milliseconds,
     * rounded half-up to one decimal: 204800 bytes over 1000 ms gives 200.0. The baseline moves to
     * the current count on every call, so the interval passed must match the real time between
     * calls.
     */
    public double getNetSpeed(int interval1) {
        if (interval1 <= 0) {
            SinkLog.w(tag, "getNetSpeed invalid space");
            return 0d;
        }
        long traffic = getRxBytes();
        // With no baseline yet, the sample counts from now and yields 0.
        if (lastTrafficBytes == 0) {
            lastTrafficBytes = traffic;
        }
        long diff = traffic - lastTrafficBytes;
        lastTrafficBytes = traffic;
        double speed = 0;
        try {
            // Any failure in the rounding is logged and leaves the speed at 0.
            speed = BigDecimal.valueOf(diff / 1024.0 / (interval1 / 1000f)).setScale(1, RoundingMode.HALF_UP).doubleValue();
        } catch (Exception e) {
            SinkLog.w(tag, e);
        }
        return speed;
    }

    /**
     * Restarts sampling: takes a fresh baseline, cancels any pending run so repeated shows do not
     * stack runners, blanks the old speed text, and schedules the first sample 100 ms out.
     */
    private void startSpeedUpdate() {
        lastTrafficBytes = getRxBytes();
        handler.removeCallbacks(speedRunnable);
        if (speedView != null) {
            speedView.setText("");
        }
        refreshInterval = 100;
        handler.postDelayed(speedRunnable, refreshInterval);
    }

    private void stopSpeedUpdate() {
        handler.removeCallbacks(speedRunnable);
    }

    public void show() {
        showWithText(null, null);
    }

    /**
     * A null or empty title or tip is hidden and blanked rather than shown empty; calling again
     * while shown just updates the texts and restarts speed sampling.
     */
    public void showWithText(String title, String tip) {
        SinkLog.i(tag, "show");
        if (parentContainer != null) {
            SinkLog.i(tag, "show");
            showing = true;
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(GONE);
                titleView.setText("");
            } else {
                titleView.setVisibility(VISIBLE);
                titleView.setText(title);
            }
            if (TextUtils.isEmpty(tip)) {
                tipView.setVisibility(GONE);
                tipView.setText("");
            } else {
                tipView.setVisibility(VISIBLE);
                tipView.setText(tip);
            }
            // Adds itself only when it has no parent, because adding a view that already has a
            // parent throws.
            if (getParent() == null) {
                parentContainer.addView(this);
            }
            startSpeedUpdate();
        }
    }

    /**
     * Stops sampling before leaving the container, and clears the baseline so a later show starts
     * fresh.
     */
    public void dismiss() {
        SinkLog.i(tag, "dismiss");
        stopSpeedUpdate();
        if (getParent() != null) {
            parentContainer.removeView(this);
        }
        showing = false;
        lastTrafficBytes = 0;
    }

    public boolean isShowing() {
        return showing;
    }
}
