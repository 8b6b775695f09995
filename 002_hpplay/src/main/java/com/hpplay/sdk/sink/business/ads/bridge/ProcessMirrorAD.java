/*
 * Places up to two ads in side strips beside a mirrored picture, but only while the displayed
 * picture is portrait-shaped (width not greater than height). loadAD stores the parameters,
 * creates two hidden side containers (left at the parent's origin, right aligned to its right
 * edge) and requests scenario "6". onRequestAD gives the first valid ad to the left side and the
 * second to the right, then tries to show each. onVideoSizeChanged turns the source size into the
 * displayed size, sizes each strip to half the leftover screen width and re-evaluates both sides.
 * showSide decides visibility, renderSide applies it, and loadSideAD builds each side's
 * AdDispatcher once.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.common2.utils.LeLog;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.business.ads.ADListener;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.business.ads.AdDispatcher;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.QRADController;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.List;

/**
 * 镜像画面两边的广告
 */
public class ProcessMirrorAD extends ProcessDataReport implements ADListener, ADRequestListener {
    private final String tag = "AD_ProcessMirrorAD";
    /**
     * Left and right side identifiers, used to pick the matching branch in loadSideAD.
     */
    private final int leftPosition = 1;
    private final int rightPosition = 2;
    /**
     * Passed to setParameters as this process's ad type.
     */
    private final int requestType = 6;
    private Context context3;
    private RelativeLayout container;
    private List<Integer> supportedTypes = TimeFormatter.getMirrorSupportedTypes();
    private ADRequest adRequest;
    private RelativeLayout leftContainer;
    private RelativeLayout rightContainer;
    private AdDispatcher leftController;
    private AdDispatcher rightController;
    private OutParameters outParameters;
    /**
     * Displayed picture size. It stays 0 until the first successful size change, and while it is 0
     * showSide keeps both strips hidden.
     */
    private int videoWidth;
    private int videoHeight;
    private ADBean.DataBean rightAdData;
    private ADBean.DataBean leftAdData;
    /**
     * Last portrait size applied to the strips. It lets onVideoSizeChanged skip relayout when the
     * size has not changed.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Valid ads from the latest response, in server order. Index 0 feeds the left side and index 1
     * the right.
     */
    private List<ADBean.DataBean> adList;

    public ProcessMirrorAD(Context context, RelativeLayout container) {
        super(context);
        this.context3 = context;
        this.container = container;
    }

    /**
     * Must run before onVideoSizeChanged, which passes outParameters to computeDisplaySize.
     */
    public void loadAD(OutParameters outParameters) {
        super.setParameters(outParameters, requestType);
        this.outParameters = outParameters;
        requestAD();
    }

    private void requestAD() {
        // The containers are created before the request goes out, so they exist by the time
        // onRequestAD calls showSide.
        initViews();
        adRequest = new ADRequest(context3);
        adRequest.setListener(this);
        ADRequestBean requestBean = TimeFormatter.createAdRequestBean(outParameters, "6", 3);
        adRequest.requestAD(requestBean);
    }

    //初始化布局
    private void initViews() {
        SinkLog.i(tag, "initMirrorAD");
        leftContainer = new RelativeLayout(context3);
        // No alignment rule is added, so the left strip sits at the parent's top-left.
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(leftContainer, adLayoutParams);
        rightContainer = new RelativeLayout(context3);
        RelativeLayout.LayoutParams adLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(rightContainer, adLayoutParams2);
        leftContainer.setVisibility(View.GONE);
        rightContainer.setVisibility(View.GONE);
    }

    /**
     * Sizes that are not positive skip the recompute but still re-evaluate both sides with the
     * stored size. If the display size cannot be computed, the method returns without touching
     * either side.
     */
    public void onVideoSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            int[] realSize = SinkUtils.computeDisplaySize(context3, width, height, outParameters);
            if (realSize != null && realSize.length == 2) {
                int realWidth = realSize[0];
                int realHeight = realSize[1];
                videoWidth = realWidth;
                videoHeight = realHeight;
                // Strips are resized only for a portrait picture whose size changed. For example,
                // with a screen width of 1920 and a displayed size of 608x1080, each strip becomes
                // (1920-608)/2 = 656 wide.
                if (realWidth <= realHeight) {
                    if ((lastWidth != realWidth || lastHeight != realHeight)) {
                        if (leftContainer != null) {
                            ViewGroup.LayoutParams params = leftContainer.getLayoutParams();
                            params.width = (SinkUtils.screenWidth - realWidth) / 2;
                            leftContainer.setLayoutParams(params);
                        }
                        if (rightContainer != null) {
                            ViewGroup.LayoutParams params = rightContainer.getLayoutParams();
                            params.width = (SinkUtils.screenWidth - realWidth) / 2;
                            rightContainer.setLayoutParams(params);
                        }
                    }
                }
                // Only portrait sizes are remembered. After a landscape phase, returning to the
                // same portrait size does not resize the strips again.
                if (realWidth <= realHeight) {
                    lastWidth = realWidth;
                    lastHeight = realHeight;
                }
            } else {
                SinkLog.w(tag, "showAD change video size to screen size failed");
                return;
            }
        }
        // Re-evaluated on every call, so a landscape size hides both strips and a portrait size
        // brings them back.
        showSide(leftPosition, leftContainer, leftAdData);
        showSide(rightPosition, rightContainer, rightAdData);
    }

    private void showSide(int position, RelativeLayout container, ADBean.DataBean adData) {
        // A side is hidden when the size is unknown, its ad is missing or the picture is
        // landscape. It is shown only for a known portrait size with an ad.
        if (videoWidth <= 0 || videoHeight <= 0 || adData == null) {
            renderSide(false, position, container, adData);
            return;
        }
        if (videoWidth > videoHeight) {
            renderSide(false, position, container, adData);
            return;
        }
        renderSide(true, position, container, adData);
    }

    /**
     * A null container is ignored. The ad is loaded before the container becomes visible.
     */
    private void renderSide(boolean isShow, int position, RelativeLayout relativeLayout, ADBean.DataBean adData) {
        if (relativeLayout != null) {
            if (isShow) {
                loadSideAD(position, relativeLayout, adData);
                relativeLayout.setVisibility(View.VISIBLE);
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each side's dispatcher is created once. Later calls leave it and its layout untouched, so
     * only the visibility set by renderSide changes. The strip width is half the screen width left
     * beside the picture, and its height is the full screen height.
     */
    private void loadSideAD(int position, RelativeLayout parentLayout, ADBean.DataBean adData) {
        switch (position) {
            case leftPosition:
                if (leftController == null) {
                    LeLog.i(tag, "showAD left");
                    ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
                    params.width = (SinkUtils.screenWidth - videoWidth) / 2;
                    params.height = SinkUtils.screenHeight;
                    parentLayout.setLayoutParams(params);
                    leftController = new AdDispatcher(context3, parentLayout, this);
                    leftController.setListener(this);
                    // A false result is only logged. The container is still made visible by
                    // renderSide.
                    if (!leftController.showAd(adData, true)) {
                        SinkLog.i(tag, "showAD failed, there has valid left main ad");
                    }
                }
                break;
            case rightPosition:
                if (rightController == null) {
                    LeLog.i(tag, "showAD right");
                    ViewGroup.LayoutParams params = parentLayout.getLayoutParams();
                    params.width = (SinkUtils.screenWidth - videoWidth) / 2;
                    params.height = SinkUtils.screenHeight;
                    parentLayout.setLayoutParams(params);
                    rightController = new AdDispatcher(context3, parentLayout, this);
                    rightController.setListener(this);
                    if (!rightController.showAd(adData, true)) {
                        SinkLog.i(tag, "showAD failed, there has valid left main ad");
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isRightVisible() {
        return rightContainer != null && rightContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onRequestAD(String scenariosCode, String type, ADBean result) {
        boolean hasValidAD = false;
        // With a single valid ad, rightAdData stays null and the right strip stays hidden. If this
        // arrives before any size is known, showSide hides both strips until onVideoSizeChanged
        // supplies one.
        adList = adRequest.getValidADs(result, supportedTypes);
        if (adList != null && adList.size() > 0) {
            hasValidAD = true;
            leftAdData = adList.get(0);
            showSide(leftPosition, leftContainer, leftAdData);
            SinkLog.i(tag, "onRequestAD ad size: " + adList.size());
            if (adList.size() > 1) {
                rightAdData = adList.get(1);
                showSide(rightPosition, rightContainer, rightAdData);
            }
        }
        // With no valid ad a failed result is reported for scenario "6". Unlike the back and pause
        // ads, the listener is not told.
        if (!hasValidAD) {
            SinkDataReport.getInstance().reportADResult(outParameters, "", "6", 0, 0, false);
        }
    }

    @Override
    public void onADLoad(BaseADController adController) {
        super.onADLoad(adController);
        // Picture controllers have their layout made invisible as soon as they load.
        if (adController instanceof PicADController) {
            PicADController picADController = ((PicADController) adController);
            picADController.setLayoutVisible(false);
        }
        if (listener != null) {
            listener.onADLoad(this, adController.getAdType());
        }
    }

    @Override
    public void onADStart(BaseADController adController) {
        super.onADStart(adController);
        if (listener != null) {
            listener.onADStart(this, adController.getAdType());
        }
    }

    @Override
    public void onADProgress(BaseADController adController, int progress) {
    }

    @Override
    public void onADError(BaseADController adController, String what) {
        super.onADError(adController, what);
    }

    @Override
    public void onADEnd(BaseADController adController, int position) {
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
                controller = new PicADController(context3);
                break;
            case 2:
                controller = new VideoADController(context3);
                break;
            case 3:
                if (effectiveBean.lst == 1) {
                    controller = new QRADController(context3);
                }
                break;
            default:
                break;
        }
        return controller;
    }

    /**
     * Frees the request and both dispatchers. The side containers stay attached to the container
     * with their current visibility.
     */
    public void release() {
        if (adRequest != null) {
            adRequest.release();
            adRequest = null;
        }
        if (leftController != null) {
            leftController.release();
            leftController = null;
        }
        if (rightController != null) {
            rightController.release();
            rightController = null;
        }
    }
}
