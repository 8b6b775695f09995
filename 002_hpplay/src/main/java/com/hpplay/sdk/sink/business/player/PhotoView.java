/*
 * Shows a cast photo full-screen with Picasso, loaded from a local file or a URL with memory
 * caching turned off, plus an optional device-name title. setParameters must be called first,
 * because showCachePhoto, showUrlPhoto and release read its urlID for the cloud manager's onStart
 * and onStop. reportSuccess and reportFailed send the outcome to CastDataReport and start or stop
 * the protocol bridge, and reportedSuccess keeps a failure from being reported after a success.
 * state is 1 while a photo is shown and 0 after release.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.sdk.sink.cloud.CastDataReport;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class PhotoView extends FrameLayout {
    private final String TAG = "PhotoView";

    private Context context;
    private ImageView imageView;//投图View
    private TextView titleView;//标题

    private OutParameters outParameters;
    private boolean reportedSuccess = false;//是否已上报投图成功

    /**
     * Read from the Session once, when the view is constructed; later bridge calls go through this
     * reference.
     */
    private BridgeContext protocolHolder = Session.getInstance().protocolParams;//协议特殊参数
    /**
     * 0 initially and after release, 1 after either show call; returned by getState.
     */
    int state = 0;

    public PhotoView(Context context) {
        super(context);
        initViews(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        imageView = new ImageView(context);
        LayoutParams imageViewParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(imageView, imageViewParam);
        if (Session.getInstance().getSwitch().isShowDeviceName()) {
            String deviceName = Preference.getInstance().getDeviceName();
            titleView = TimeFormatter.createTextView(context, deviceName, SinkUtils.scaleWidth(50));
            LayoutParams titleParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParam.leftMargin = SinkUtils.scaleWidth(39);
            titleParam.topMargin = SinkUtils.scaleWidth(23);
            addView(titleView, titleParam);
        }
    }

    public void setParameters(OutParameters parameters) {
        this.outParameters = parameters;
    }

    /**
     * Loads a local file, scaled to fit inside the view and centered. reportedSuccess is cleared
     * so the new photo can report its own result.
     */
    public void showCachePhoto(final String path) {
        SinkLog.i(TAG, "showCachePhoto");

        Session.getInstance().getCloudManager().onStart(outParameters.urlID, 0);
        reportedSuccess = false;

        state = 1;
        Picasso.with(context).load(new File(path)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).fit().centerInside().into(imageView, new PhotoCacheCallback(this));
    }

    /**
     * Does the same start bookkeeping as showCachePhoto, then loads the URL with fitting on;
     * reportedSuccess is cleared inside showNetPhoto.
     */
    public void showUrlPhoto(String url) {
        Session.getInstance().getCloudManager().onStart(outParameters.urlID, 0);
        state = 1;
        showNetPhoto(url, true);
    }

    /**
     * With fitImage false, the image loads at its own size without fit or centerInside. The flag
     * and the url are also passed to PhotoNetCallback.
     */
    final void showNetPhoto(final String url, final boolean fitImage) {
        SinkLog.i(TAG, "showNetPhoto");
        reportedSuccess = false;
        RequestCreator requestCreator = Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        if (fitImage) {
            requestCreator.fit().centerInside();
        }
        requestCreator.into(imageView, new PhotoNetCallback(this, fitImage, url));
    }

    final void showLoadFailed() {
        // The scale type is set first because this load has no fit step, so the ImageView alone
        // centers the placeholder and only scales it down.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Picasso.with(context).load(Resource.getImagePath("load_failed")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView);
    }

    public int getState() {
        return state;
    }

    /**
     * The flag is set before reporting, so a later reportFailed for the same photo skips the
     * failure report. Only protocol 6 starts the bridge, keyed by the parameters' key.
     */
    final void reportSuccess() {
        reportedSuccess = true;
        CastDataReport.reportPhotoSuccess(outParameters);
        if (outParameters != null && outParameters.protocol == 6 && protocolHolder.bridge != null) {
            protocolHolder.bridge.start(outParameters.getKey());
        }
    }

    /**
     * The failure report is skipped once success was reported, but for protocol 5 or 6 the bridge
     * is still stopped either way, with false as the second argument.
     */
    final void reportFailed() {
        if (reportedSuccess) {
            SinkLog.i(TAG, "reportFailed photo ignore, reason is reported success");
        } else {
            CastDataReport.reportPhotoFailed(outParameters);
        }
        if (outParameters != null) {
            if (outParameters.protocol == 6 || outParameters.protocol == 5) {
                if (protocolHolder.bridge != null) {
                    protocolHolder.bridge.stop(outParameters.getKey(), false);
                }
            }
        }
    }

    /**
     * Pairs with the onStart call made by the show methods and needs outParameters to have been
     * set.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        Session.getInstance().getCloudManager().onStop(outParameters.urlID, 0);
        state = 0;
    }
}
