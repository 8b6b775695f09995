/*
 * Shows a full-screen overlay ad while playback is paused. The constructor attaches a hidden
 * PauseADView, loadAD requests scenario "2", and onRequestAD keeps the first valid ad. showAD
 * builds an AdDispatcher over the view's content layout and fades the overlay in. Controller
 * callbacks crop picture ads, pad QR ads, show a tip for type 1000 and forward events to the
 * shared listener. Back closes the overlay while it shows, and release hides it and frees the
 * request.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.hpplay.sdk.sink.business.ads.view.PauseADView;
import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.List;

/**
 * 暂停时全屏的广告
 */
public class ProcessPauseAD extends ProcessDataReport implements ADRequestListener {
    private final String tag = "AD_ProcessPauseAD";
    /**
     * Passed to setParameters as this process's ad type. It is shadowed by the controller's type
     * inside onADLoad.
     */
    private final int adType = 2;
    private Context context4;
    private RelativeLayout container;
    /**
     * Uses the local supported-type list, so the server result is filtered differently from the
     * back ad, which uses the cloud list.
     */
    private List<Integer> supportedTypes = TimeFormatter.getLocalSupportedTypes();
    private ADRequest adRequest;
    private PauseADView pauseADView;
    private AdDispatcher adController;
    private ADBean.DataBean adData;
    private OutParameters outParameters;
    /**
     * Makes super.onADLoad run only for the first type-1000 controller.
     */
    private boolean hasLoaded = false;

    public ProcessPauseAD(Context context, RelativeLayout container) {
        super(context);
        this.context4 = context;
        this.container = container;
        pauseADView = new PauseADView(context4);
        pauseADView.setClickable(true);
        pauseADView.setBackgroundColor(Color.parseColor("#4c000000"));
        ViewGroup.LayoutParams adLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.container.addView(pauseADView, adLayoutParams);
        pauseADView.setVisibility(View.GONE);
    }

    public void loadAD(OutParameters outParameters) {
        super.setParameters(outParameters, adType);
        this.outParameters = outParameters;
        adRequest = new ADRequest(context4);
        adRequest.setListener(this);
        ADRequestBean requestBean = TimeFormatter.createAdRequestBean(outParameters, "2", 3);
        adRequest.requestAD(requestBean);
    }

    //show
    public void showAD() {
        // Does nothing until onRequestAD has stored an ad. Repeated calls reuse the existing
        // dispatcher until dismiss clears it.
        if (adData == null) {
            return;
        }
        SinkLog.i(tag, "showAD");
        if (adController == null) {
            adController = new AdDispatcher(context4, pauseADView.getContentLayout(), this);
            adController.setListener(this);
        }
        // On success the overlay starts at alpha 0 and animates to 1 over 200 ms. On failure
        // dismiss hides it and releases the dispatcher.
        if (adController.showAd(adData, true)) {
            pauseADView.setVisibility(View.VISIBLE);
            pauseADView.setAlpha(0f);
            AnimationBuilder.create().setTarget(pauseADView).alpha(0f, 1f).setDuration(200).start();
        } else {
            SinkLog.i(tag, "showAD failed, there has valid main ad");
            dismiss();
        }
    }

    //移除
    public void dismiss() {
        // Can run when nothing is shown. The dispatcher is released only if one exists.
        pauseADView.setVisibility(View.GONE);
        if (adController != null) {
            adController.release();
            adController = null;
        }
    }

    public boolean isShowing() {
        // Counts as showing only while the view is attached and VISIBLE.
        return pauseADView != null && pauseADView.getParent() != null && pauseADView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onRequestAD(String scenariosCode, String type, ADBean result) {
        SinkLog.i(tag, "onRequestAD");
        // Only the first valid ad is kept. An empty or null list reports a failed result for
        // scenario "2" and tells the listener the ad ended with type -1.
        List<ADBean.DataBean> cmsList = adRequest.getValidADs(result, supportedTypes);
        boolean hasValidAD = false;
        if (cmsList != null && cmsList.size() > 0) {
            hasValidAD = true;
            adData = cmsList.get(0);
        }
        SinkLog.i(tag, "onRequestAD hasValidAD: " + hasValidAD);
        if (!hasValidAD) {
            SinkDataReport.getInstance().reportADResult(outParameters, "", "2", 0, 0, false);
            if (listener != null) {
                listener.onADEnd(this, -1);
            }
        }
    }

    @Override
    public void onADLoad(BaseADController adController) {
        int adType = adController.getAdType();
        if (!hasLoaded && adType == 1000) {
            hasLoaded = true;
            super.onADLoad(adController);
        }
        // Picture ads are cropped to fill the overlay. QR ads get equal margins scaled from 22 by
        // the screen width.
        if (adController instanceof PicADController) {
            PicADController picADController = ((PicADController) adController);
            picADController.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (adController instanceof QRADController) {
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
        // The tip is shown only for an effective bean of type 1000.
        if (adController.getEffectiveBean().adType == 1000) {
            if (pauseADView != null) {
                pauseADView.showTip();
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
        // Unlike the back ad, alpha is left alone, so the overlay stays on screen after the ad
        // ends until dismiss or Back.
        super.onADEnd(adController, position);
        if (listener != null) {
            listener.onADEnd(this, adController.getAdType());
        }
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        // Creative type 1 gives a picture controller and 2 a video controller. Type 3 gives a QR
        // controller only when lst is 1. Every other case returns null.
        BaseADController controller = null;
        switch (effectiveBean.creativeType) {
            case 1:
                controller = new PicADController(context4);
                break;
            case 2:
                controller = new VideoADController(context4);
                break;
            case 3:
                if (effectiveBean.lst == 1) {
                    controller = new QRADController(context4);
                }
                break;
            default:
                break;
        }
        return controller;
    }

    public void release() {
        // Hides the overlay and frees the dispatcher before dropping the request.
        dismiss();
        if (adRequest != null) {
            adRequest.release();
            adRequest = null;
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // While showing, Back is consumed on both press and release, but only the release
        // dismisses. All other keys still go to super.
        if (isShowing()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.handleKeyEvent(event);
    }
}
