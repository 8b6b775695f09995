/*
 * Shows a preempt prompt each time the view is attached to a window. With no connecting entry from
 * PreemptManager it dismisses at once. Otherwise showType, from setShowType or the intent's
 * "showtype" extra (default 100), picks a connect view with a 15-second countdown or a black-user
 * view that closes after 5 seconds. Timers run on handler through CountdownRunnable and
 * DismissRunnable. dismiss either removes this view and refocuses the session entry when embedded,
 * or finishes the activity. reportAction clears reportEnabled, so each prompt sends at most one
 * report.
 */
package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.BusinessEntity;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.view.PreemptBlackUserView;
import com.hpplay.sdk.sink.business.view.PreemptConnectView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class HarassController extends FrameLayout {
    private final String logTag = "PT_HarassController";
    private boolean embedded = false;
    private boolean dismissed = false;
    private int showType = -1;
    private Activity activity;
    PreemptConnectView connectView;
    private PreemptBlackUserView blackUserView;
    private int reportCode;
    private boolean reportEnabled = true;
    private String reportTag;

    public HarassController(Context context) {
        super(context);
        // A non-Activity context is only logged; activity then stays null for every later use.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            SinkLog.w(logTag, "context must be activity");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showHarassView();
    }

    private void showHarassView() {
        // Resetting dismissed lets a re-attached controller be dismissed again, and removeAllViews
        // drops any earlier prompt.
        dismissed = false;
        removeAllViews();
        if (PreemptManager.getInstance(activity).getConnectingBean() == null) {
            SinkLog.i(logTag, "init can not find userdata");
            dismiss();
            return;
        }
        // -1, or any value up to 0, means not set, so the intent extra is read. If reading it
        // throws, the method returns without showing or dismissing anything.
        if (showType <= 0) {
            try {
                showType = activity.getIntent().getIntExtra("showtype", 100);
            } catch (Exception e) {
                SinkLog.w(logTag, "security failed");
                return;
            }
        }
        // 100 shows the connect prompt and 2 the black-user prompt; any other value adds nothing
        // and sets no timer.
        if (showType == 100) {
            connectView = new PreemptConnectView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            addView(connectView, params);
            connectView.show();
            reportEnabled = true;
            connectView.setCallback(new HarassChooseCallback(this));
            // The countdown is reset to 15 on each show. The first connectTimeout tick is posted
            // one second later.
            timeoutSeconds = 15;
            connectView.setCountdown(timeoutSeconds);
            handler.postDelayed(connectTimeout, 1000);
        } else if (showType == 2) {
            blackUserView = new PreemptBlackUserView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            addView(blackUserView, params);
            blackUserView.show();
            // With reporting off, neither back nor dismiss reports anything for the black-user
            // prompt.
            reportEnabled = false;
            handler.postDelayed(blackUserTimeout, 5000);
        }
    }

    /**
     * Countdown value for the connect prompt, reset to 15 each time it is shown.
     */
    int timeoutSeconds = 15;

    /**
     * A Handler made with no arguments binds to the constructing thread's Looper, so this
     * controller must be built on a thread that has one.
     */
    Handler handler = new Handler();
    private Runnable blackUserTimeout = new DismissRunnable(this);
    private Runnable connectTimeout = new CountdownRunnable(this);

    /**
     * dismiss runs first and may finish the activity; release then removes both pending runnables
     * so neither fires afterwards.
     */
    public void onPause() {
        SinkLog.i(logTag, "onPause");
        dismiss();
        release();
    }

    /**
     * The dismissed flag, checked under the lock, makes repeat calls do nothing, so report 5 is
     * sent at most once per show.
     */
    public synchronized void dismiss() {
        if (!dismissed) {
            SinkLog.i(logTag, "dismiss");
            dismissed = true;
            if (embedded) {
                setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(this);
                }
                BusinessEntity entity = UISession.getInstance().getEntry();
                if (entity != null) {
                    entity.makeFocus();
                }
            } else {
                activity.finish();
            }

            // A back press has already called reportAction(4), which clears reportEnabled. That
            // press therefore reports 4 and not also 5.
            if (reportEnabled) {
                reportAction(5);
            }
        }
    }

    public void release() {
        SinkLog.i(logTag, "release");
        cancelTimers();
    }

    final void cancelTimers() {
        handler.removeCallbacks(blackUserTimeout);
        handler.removeCallbacks(connectTimeout);
    }

    public boolean handleKeyEvent(KeyEvent event) {
        SinkLog.i(logTag, "handleKeyEvent");
        // The connect view gets first chance at each key. If the black-user view consumes a key,
        // both timers are cancelled and that prompt stays up.
        if (connectView != null && connectView.handleKeyEvent(event)) {
            return true;
        } else if (blackUserView != null && blackUserView.handleKeyEvent(event)) {
            cancelTimers();
            return true;
        } else {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed on both down and up but only acts on the release, so the
                    // down cannot reach another handler.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (reportEnabled) {
                            reportAction(4);
                        }
                        dismiss();
                    }
                    return true;
                // Confirm keys stop the black-user auto-close, but return false so the key is
                // still handled elsewhere.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    handler.removeCallbacks(blackUserTimeout);
                    return false;
                default:
                    return false;
            }
        }
    }

    /**
     * Tag and code go out with every report, so set them before the prompt can report.
     */
    public void setReport(String tag, int code) {
        this.reportTag = tag;
        this.reportCode = code;
    }

    /**
     * Chooses how dismiss closes the prompt: removal from the parent when embedded, finishing the
     * activity otherwise.
     */
    public void setEmbedded(boolean embedded) {
        this.embedded = embedded;
    }

    /**
     * Takes effect only if set before attachment; a positive value skips the intent extra.
     */
    public void setShowType(int type) {
        this.showType = type;
    }

    /**
     * reportEnabled is cleared before sending, so later dismiss calls do not report again until
     * showHarassView turns reporting back on for a connect prompt.
     */
    final void reportAction(int action) {
        reportEnabled = false;
        PreemptProcessor.getInstance(activity).userOption(action, reportTag, reportCode);
    }

}
