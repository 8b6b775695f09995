/*
 * Shows an overlay ad when the user presses Back during playback. loadAD sends a request for
 * scenario "3", and onRequestAD keeps the first valid ad. The first Back key release after that
 * calls showAD, which builds an AdDispatcher over the overlay's content layout and fades the
 * overlay in. Controller callbacks adjust the view and forward to the shared listener. While the
 * overlay shows, handleKeyEvent maps confirm, Back and D-pad keys onto the exit and see-more
 * buttons. dismiss hides the overlay and releases the dispatcher, and dismissReason records which
 * path closed it.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.business.ads.AdDispatcher;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.QRADController;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.view.BackADView;
import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.List;

/**
 * 退出播放的广告
 */
public class ProcessBackAD extends ProcessDataReport implements ADRequestListener {
    private final String tag = "ProcessBackAD";
    /**
     * Passed to setParameters as this process's ad type. It is shadowed by the controller's type
     * inside onADLoad.
     */
    private final int adType = 3;
    private Context context2;
    private RelativeLayout container;
    /**
     * Fetched once at construction and used in onRequestAD to filter the server result down to
     * creative types this overlay can play.
     */
    private List<Integer> supportedTypes = TimeFormatter.getCloudSupportedTypes();
    BackADView adView;
    private ADRequest adRequest;
    private AdDispatcher adController;
    private ADBean.DataBean adData;
    /**
     * Makes super.onADLoad run only for the first type-1000 controller, so its load is reported
     * once per instance.
     */
    private boolean hasLoaded = false;
    private boolean paused = false;
    /**
     * Set the first time Back opens the ad and never cleared, so Back can open the ad at most once
     * per instance.
     */
    private boolean backShown = false;
    private Button leftButton;
    private Button rightButton;
    private OutParameters outParameters;
    /**
     * Stays -1 until the overlay is closed. It becomes 1 when exit or Back closes it and 0 when
     * see-more does.
     */
    int dismissReason = -1;

    /**
     * The overlay is attached to the container right away but kept GONE, so isShowing stays false
     * until showAD succeeds.
     */
    public ProcessBackAD(Context context, RelativeLayout container) {
        super(context);
        this.context2 = context;
        this.container = container;
        adView = new BackADView(context2);
        adView.setClickable(true);
        adView.setBackgroundColor(Color.parseColor("#4c000000"));
        ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.addView(adView, adLayoutParams);
        adView.setVisibility(View.GONE);

        leftButton = adView.getExitButton();
        rightButton = adView.getSeeMoreButton();
        // clickListener is a field initializer, so it is already assigned here: instance
        // initializers run after super() and before the rest of this constructor body.
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }

    /**
     * The request runs asynchronously. Its result comes back through onRequestAD because this
     * object is set as the listener, so adData is only filled some time after this returns.
     */
    public void loadAD(OutParameters outParameters) {
        super.setParameters(outParameters, adType);
        this.outParameters = outParameters;
        adRequest = new ADRequest(context2);
        adRequest.setListener(this);
        ADRequestBean requestBean = TimeFormatter.createAdRequestBean(outParameters, "3", 3);
        adRequest.requestAD(requestBean);
    }

    //show
    public void showAD() {
        // Nothing to show until onRequestAD has stored an ad.
        if (adData == null) {
            return;
        }
        SinkLog.i(tag, "showAD");
        // The dispatcher is reused while it exists. dismiss nulls it, so the next showAD builds a
        // new one.
        if (adController == null) {
            adController = new AdDispatcher(context2, adView.getContentLayout(), this);
            adController.setListener(this);
        }
        // On success the overlay starts at alpha 0 and animates to 1 over 200 ms. On failure
        // dismiss hides it and releases the dispatcher that was just created.
        if (adController.showAd(adData, true)) {
            adView.setVisibility(View.VISIBLE);
            adView.setAlpha(0f);
            AnimationBuilder.create().setTarget(adView).alpha(0f, 1f).setDuration(200).start();
        } else {
            SinkLog.i(tag, "showAD failed, there has valid main ad");
            dismiss();
        }
    }

    //移除
    public void dismiss() {
        // Can run when nothing is shown: hiding again has no effect, and release happens only when
        // a dispatcher exists.
        adView.setVisibility(View.GONE);
        if (adController != null) {
            adController.release();
            adController = null;
        }
    }

    public boolean isShowing() {
        // Alpha is not checked. After onADEnd sets alpha to 0 the overlay still counts as showing,
        // so keys keep being captured until dismiss.
        return adView != null && adView.getParent() != null && adView.getVisibility() == View.VISIBLE;
    }

    public void setDismissReason(int dismissReason) {
        this.dismissReason = dismissReason;
    }

    public int getDismissReason() {
        return dismissReason;
    }

    public void setPaused(boolean pause) {
        this.paused = pause;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onRequestAD(String scenariosCode, String type, ADBean result) {
        SinkLog.i(tag, "onRequestAD");
        // Only the first valid ad is kept. An empty or null list reports a failed result for
        // scenario "3" and tells the listener the ad ended with type -1.
        List<ADBean.DataBean> cmsList = adRequest.getValidADs(result, supportedTypes);
        boolean hasValidAD = false;
        if (cmsList != null && cmsList.size() > 0) {
            hasValidAD = true;
            adData = cmsList.get(0);
        }
        SinkLog.i(tag, "onRequestAD hasValidAD: " + hasValidAD);
        if (!hasValidAD) {
            SinkDataReport.getInstance().reportADResult(outParameters, "", "3", 0, 0, false);
            if (listener != null) {
                listener.onADEnd(this, -1);
            }
        }
    }

    @Override
    public void onADLoad(BaseADController adController) {
        // Local adType shadows the field (3). Only controllers whose type is 1000 trigger the
        // one-time base load handling.
        int adType = adController.getAdType();
        if (!hasLoaded && adType == 1000) {
            hasLoaded = true;
            super.onADLoad(adController);
        }
        // Picture ads are cropped to fill the content area. QR ads get equal margins scaled from
        // 22 by the screen width.
        if (adController instanceof PicADController) {
            PicADController picADController = ((PicADController) adController);
            picADController.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        else if (adController instanceof QRADController) {
            QRADController qrADController = ((QRADController) adController);
            int margin = SinkUtils.scaleWidth(22);
            qrADController.setMargins(margin, margin, margin, margin);
        }
        if (listener != null) {
            listener.onADLoad(this, adType);
        }
    }

    @Override
    public void onADStart(BaseADController adController) {
        super.onADStart(adController);
        // The buttons appear and the exit button takes focus only for an effective bean of type
        // 1000. Other ad types leave the buttons as they were.
        if (adController.getEffectiveBean().adType == 1000) {
            if (adView != null) {
                adView.requestExitFocus();
                adView.showButtons();
            }
        }
        if (listener != null) {
            listener.onADStart(this, adController.getAdType());
        }
    }

    @Override
    public void onADProgress(BaseADController adController, int progress) {
    }

    @Override
    public void onADEnd(BaseADController adController, int position) {
        super.onADEnd(adController, position);
        // The overlay becomes invisible but stays VISIBLE, so isShowing remains true until
        // dismiss.
        adView.setAlpha(0f);
        if (listener != null) {
            listener.onADEnd(this, adController.getAdType());
        }
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        BaseADController controller = null;
        // Creative type 1 gives a picture controller and 2 a video controller. Type 3 gives a QR
        // controller only when lst is 1. Every other case returns null.
        switch (effectiveBean.creativeType) {
            case 1:
                controller = new PicADController(context2);
                break;
            case 2:
                controller = new VideoADController(context2);
                break;
            case 3:
                if (effectiveBean.lst == 1) {
                    controller = new QRADController(context2);
                }
                break;
            default:
                break;
        }
        return controller;
    }

    public void release() {
        SinkLog.i(tag, "release");
        // Hides the overlay and frees the dispatcher before dropping the pending request.
        dismiss();
        if (adRequest != null) {
            adRequest.release();
            adRequest = null;
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        // Confirm keys are checked first while the overlay shows. Both press and release are
        // consumed, but only the release clicks the focused button, so neither event reaches
        // super.
        if (SinkUtils.isConfirmKey(event) && isShowing()) {
            if (action == KeyEvent.ACTION_UP) {
                if (leftButton.hasFocus()) {
                    leftButton.performClick();
                } else if (rightButton.hasFocus()) {
                    rightButton.performClick();
                }
            }
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back opens the ad only when an ad is loaded, no dispatcher exists and the ad has
                // not been opened before. Otherwise Back closes a showing overlay with reason 1.
                // In any other case it falls through to super.
                if (adData != null && adController == null && !backShown) {
                    if (action == KeyEvent.ACTION_UP) {
                        backShown = true;
                        showAD();
                    }
                    return true;
                } else {
                    if (isShowing()) {
                        if (action == KeyEvent.ACTION_UP) {
                            dismissReason = 1;
                            dismiss();
                        }
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Up and down are swallowed while showing, so focus cannot leave the buttons. When
                // the overlay is hidden they fall through the left/right case, whose isShowing
                // check also fails, and reach super.
                if (isShowing()) {
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (isShowing()) {
                    if (action == KeyEvent.ACTION_UP) {
                        // Left and right both toggle focus. If left has focus it moves to right;
                        // otherwise it goes to left, including when neither button has focus.
                        if (leftButton.hasFocus()) {
                            rightButton.requestFocus();
                        } else {
                            leftButton.requestFocus();
                        }
                    }
                    return true;
                }
            default:
                break;
        }
        return super.handleKeyEvent(event);
    }

    /**
     * Wraps this instance so button clicks set dismissReason and call dismiss.
     */
    private View.OnClickListener clickListener = new BackADClickListener(this);
}
