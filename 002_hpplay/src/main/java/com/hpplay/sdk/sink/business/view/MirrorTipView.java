/*
 * Builds a mirroring overlay entirely in code. It holds an optional pin-code badge at the top
 * left, an optional tech-support block at the top right, and a bottom-right column with a traffic
 * readout above a menu row. showMenu and hideMenu animate the menu row's height through a single
 * animator field. showMenu also posts a delayed message to a Handler backed by MirrorTipHandler.
 * updateSpeed turns cumulative counters into per-call differences by remembering the previous
 * sample in fields. release clears the pending message and drops the handler.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.pincode.PinCodeCreator;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class MirrorTipView extends RelativeLayout {
    private final String TAG = "MirrorTipView";
    private TextView speedView;
    private TextView pinCodeView;
    private LinearLayout techSupportLayout;

    /**
     * Previous cumulative values from updateSpeed, matching content[1], content[0] and content[2].
     * Because they start at 0, the first reading shows each total itself, divided as usual.
     */
    private long lastCounter1 = 0;
    private long lastCounter0 = 0;
    private long lastCounter2 = 0;


    /**
     * Used as the delay each time showMenu reposts hideMessage, so every call restarts the wait.
     */
    private final long hideDelayMs = 5000;

    private ValueAnimator animator;
    LinearLayout menuLayout;
    private Context context;

    /**
     * Message code used both to post and to remove the delayed message, so removeMessages cancels
     * only this one.
     */
    private final int hideMessage = 1;

    /**
     * Messages are delivered to MirrorTipHandler, which is given this view. release sets the field
     * to null, after which showMenu no longer posts anything.
     */
    private Handler hideHandler = new Handler(new MirrorTipHandler(this));

    public MirrorTipView(Context context) {
        this(context, null);
    }

    public MirrorTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. attrs and defStyleAttr only go to RelativeLayout, and the whole
     * layout is built once in init.
     */
    public MirrorTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        SinkLog.i(TAG, "init");
        this.context = context;
        // The pin badge exists only under the conference SDK or this exact package name. Otherwise
        // pinCodeView stays null and updatePinCode only logs.
        if (FeatureUtil.isConferenceSDK() || "com.hpplay.happyplay.ent".equals(context.getPackageName())) {
            LinearLayout pinCodeLayout = new LinearLayout(this.context);
            SinkUtils.setBackground(pinCodeLayout, createRoundBackground());
            int padding = SinkUtils.scaleWidth(18);
            pinCodeLayout.setPadding(padding, 0, padding, 0);

            pinCodeLayout.setGravity(Gravity.CENTER_VERTICAL);

            // -2 is WRAP_CONTENT for both dimensions. The same pattern is used for the other
            // wrap-sized children below.
            LayoutParams pinLP = new LayoutParams(-2, -2);
            pinLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            pinLP.topMargin = SinkUtils.scaleWidth(20);
            pinLP.leftMargin = SinkUtils.scaleWidth(30);
            addView(pinCodeLayout, pinLP);

            TextView pinFrontTxt = new TextView(this.context);
            pinFrontTxt.setText(Resource.getString("pin_code"));
            pinFrontTxt.setTextColor(Color.parseColor("#b3ffffff"));
            pinFrontTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(36));
            pinCodeLayout.addView(pinFrontTxt);

            pinCodeView = new TextView(this.context);
            pinCodeView.setTextColor(Color.WHITE);
            pinCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(48));
            LinearLayout.LayoutParams innerPLP = new LinearLayout.LayoutParams(-2, -2);
            innerPLP.leftMargin = SinkUtils.scaleWidth(20);
            pinCodeLayout.addView(pinCodeView, innerPLP);
            // The initial pin comes from the conference client id or from the pin-code manager.
            // Either source may be null here, leaving the text empty until updatePinCode is
            // called.
            if (FeatureUtil.isConferenceSDK()) {
                ConferenceClientApi c = Session.getInstance().getConferenceController();
                if (c != null) {
                    updatePinCode(c.getClientId());
                }
            } else if ("com.hpplay.happyplay.ent".equals(this.context.getPackageName())) {
                PinCodeCreator creator = Session.getInstance().getPinCodeManager();
                if (creator != null) {
                    updatePinCode(creator.getPinCode());
                }
            }
        }

        // When the switch is off, techSupportLayout stays null and showTechSupport and
        // hideTechSupport do nothing.
        if (Session.getInstance().getSwitch().isTechSupportEnabled()) {
            techSupportLayout = new LinearLayout(context);
            techSupportLayout.setGravity(Gravity.RIGHT);
            techSupportLayout.setOrientation(LinearLayout.VERTICAL);
            techSupportLayout.setAlpha(0.618f);
            LayoutParams techSupportParams = new LayoutParams(-2, -2);
            techSupportParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            techSupportParams.topMargin = SinkUtils.scaleWidth(20);
            techSupportParams.rightMargin = SinkUtils.scaleWidth(30);
            addView(techSupportLayout, techSupportParams);
            TextView techSupportTxt = new TextView(context);
            techSupportTxt.setTextColor(Color.parseColor("#b3ffffff"));
            techSupportTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(24));
            techSupportTxt.setText(Resource.getString("tech_support"));
            techSupportTxt.setIncludeFontPadding(false);
            techSupportLayout.addView(techSupportTxt, new ViewGroup.LayoutParams(-2, -2));
            TextView tipTxt = TimeFormatter.createTextView(context, Preference.getInstance().getTechSupportText(), SinkUtils.scaleWidth(36));
            tipTxt.setIncludeFontPadding(false);
            techSupportLayout.addView(tipTxt, new ViewGroup.LayoutParams(-2, -2));
        }

        LinearLayout speedLayout = new LinearLayout(this.context);
        speedLayout.setOrientation(LinearLayout.VERTICAL);
        speedLayout.setGravity(Gravity.RIGHT);
        // The speed column gets the rounded grey background only under the conference SDK with the
        // preference enabled.
        if (FeatureUtil.isConferenceSDK() && Preference.getInstance().isSpeedTipBackgroundEnabled()) {
            SinkUtils.setBackground(speedLayout, createRoundBackground());
        }


        // The column is anchored bottom-right. Because it is a vertical LinearLayout, speedView,
        // added first, sits above menuLayout.
        LayoutParams lp2 = new LayoutParams(-2, -2);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.rightMargin = SinkUtils.scaleWidth(42);
        lp2.bottomMargin = SinkUtils.scaleWidth(48);
        addView(speedLayout, lp2);
        speedView = new TextView(this.context);
        speedView.setTextColor(Color.WHITE);
        speedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        LinearLayout.LayoutParams pinLeftTextLayout = new LinearLayout.LayoutParams(-2, -2);
        speedLayout.addView(speedView, pinLeftTextLayout);


        menuLayout = new LinearLayout(this.context);
        menuLayout.setId(SinkUtils.generateViewId());
        menuLayout.setGravity(Gravity.CENTER);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The fixed height scaleWidth(82) is the open height that showMenu animates back to;
        // hideMenu animates toward 0.
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(-2, SinkUtils.scaleWidth(82));
        iconLP.leftMargin = SinkUtils.scaleWidth(20);
        speedLayout.addView(menuLayout, iconLP);

        ImageView menuIcon = new ImageView(this.context);
        // Picasso is told neither to read from nor to write to its memory cache for this icon.
        Picasso.with(this.context).load(Resource.getImagePath("player_menu")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(menuIcon);

        LinearLayout.LayoutParams isoLp = new LinearLayout.LayoutParams(
                SinkUtils.scaleWidth(50), SinkUtils.scaleWidth(50));
        menuLayout.addView(menuIcon, isoLp);

        TextView smartMenuText = new TextView(this.context);
        smartMenuText.setText(Resource.getString("player_menu_txt"));
        smartMenuText.setTextColor(Color.WHITE);
        smartMenuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(42));
        LinearLayout.LayoutParams isoLp2 = new LinearLayout.LayoutParams(-2, -2);
        isoLp2.leftMargin = SinkUtils.scaleWidth(20);
        menuLayout.addView(smartMenuText, isoLp2);

        // The row is made clickable in every case. When the mirror-set switch is off, the row is
        // GONE and no click listener is attached to it or to the overlay.
        menuLayout.setClickable(true);
        if (Session.getInstance().getSwitch().isMirrorSetEnable()) {
            menuLayout.setVisibility(VISIBLE);
            // A click on the row goes to MirrorTipClickListener, while a click elsewhere on the
            // overlay goes to MirrorTipCloseListener. Both receive this view.
            menuLayout.setOnClickListener(new MirrorTipClickListener(this));
            setOnClickListener(new MirrorTipCloseListener(this));
        } else {
            menuLayout.setVisibility(GONE);
        }
    }

    /**
     * Returns a new drawable on every call, so the pin badge and the speed column never share one
     * instance. It has a solid grey fill and a corner radius of scaleWidth(33).
     */
    private GradientDrawable createRoundBackground() {
        int d = SinkUtils.scaleWidth(33);
        int parseColor = Color.parseColor("#696969");
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(parseColor);
        bg.setCornerRadius(d);
        return bg;
    }

    /**
     * When the pin badge was not built, the value is only logged, because pinCodeView is null.
     */
    public void updatePinCode(String pinCode) {
        SinkLog.i(TAG, "updatePinCode:" + pinCode);
        if (pinCodeView != null) {
            pinCodeView.setText(pinCode);
        }
    }

    /**
     * Cancels any running height animation first so opening and closing never overlap. The new
     * animation starts from the current height, so a menu caught at 40 mid-close animates 40 to 82
     * over 300 ms.
     */
    public void showMenu() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (menuLayout != null) {
            animator = ValueAnimator.ofInt(menuLayout.getHeight(), SinkUtils.scaleWidth(82));
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new MirrorTipHeightListener(this));
            animator.start();
            if (hideHandler != null) {   //延迟5s消失menu
                // Removing before posting means repeated showMenu calls push the deadline back
                // instead of queuing several messages.
                hideHandler.removeMessages(hideMessage);
                hideHandler.sendEmptyMessageDelayed(hideMessage, hideDelayMs);
            }
        }
    }

    /**
     * Works like showMenu but toward height 0 with a different update listener. It leaves any
     * pending delayed message in place.
     */
    public void hideMenu() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (menuLayout != null) {
            animator = ValueAnimator.ofInt(menuLayout.getHeight(), 0);
            animator.setDuration(300);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new MirrorTipHeightAnimListener(this));
            animator.start();
        }
    }

    /**
     * Ignores null or any length other than three, leaving the stored samples unchanged. Output is
     * (content[1] delta)/2, (content[0] delta)/2 and (content[2] delta)/2048 plus "K", using
     * integer division. Example: previous {100, 200, 0} and new {140, 260, 409600} give
     * "30/20/200K".
     */
    public void updateSpeed(long[] content) {
        if (content == null || content.length != 3) {
            return;
        }
        long packetRateV = content[1];
        long packetRateA = content[0];
        long bitRateV = content[2];
        String s = ((packetRateV - lastCounter1) / 2) + "/" + ((packetRateA - lastCounter0) / 2) + "/" + ((bitRateV - lastCounter2) / 2048) + "K";
        speedView.setText(s);
        // The samples are stored after display so the next call measures from this reading.
        lastCounter1 = packetRateV;
        lastCounter0 = packetRateA;
        lastCounter2 = bitRateV;
    }

    public void showTechSupport() {
        if (techSupportLayout != null) {
            techSupportLayout.setVisibility(VISIBLE);
        }
    }

    public void hideTechSupport() {
        if (techSupportLayout != null) {
            techSupportLayout.setVisibility(GONE);
        }
    }

    /**
     * Only the delayed message and the handler are cleared. Once hideHandler is null, later
     * showMenu calls animate without scheduling anything.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        if (hideHandler != null) {
            hideHandler.removeMessages(hideMessage);
            hideHandler = null;
        }
    }
}
