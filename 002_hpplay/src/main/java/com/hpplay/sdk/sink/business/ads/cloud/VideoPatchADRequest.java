/*
 * Coordinates one patch-ad request for a video cast. canRequestAD decides eligibility, and
 * requestVideoPatchAD sends the query through ADRequest and starts a 2000 ms timeout;
 * VideoPatchAdCallback or LoadTimeoutTask then resolves it. requestId is a counter raised on every
 * request and every cancel, so only an answer carrying the current value is accepted.
 * pendingParameters is non-null only while an answer is outstanding, and lastParameters keeps the
 * latest request for the timeout and cancel callbacks.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;
import android.os.Handler;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.List;

public class VideoPatchADRequest {
    private final String TAG = "AD_VideoPatchADRequest";
    private String sceneSid;
    ADRequest adRequest;
    AdRequestListener listener;
    List<ADBean.DataBean> adList;
    OutParameters lastParameters;
    OutParameters pendingParameters;
    List<Integer> supportedTypes = TimeFormatter.getDefaultSupportedTypes();
    int requestId = 0;
    private final int timeoutMillis = 2000;
    /**
     * Created with the constructing thread's Looper, so the timeout runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable timeoutTask = new LoadTimeoutTask(this);

    public VideoPatchADRequest(Context context) {
        adRequest = new ADRequest(context);
        requestId = 0;
    }

    public boolean requestVideoPatchAD(OutParameters outParameters, String sid) {
        boolean canRequest = canRequestAD(outParameters);
        if (canRequest) {
            // Removes the timeout of any earlier request before a new one is posted, so at most
            // one timeout is pending.
            cancelTimeoutCheck();
            lastParameters = outParameters;
            pendingParameters = outParameters;
            VideoPatchAdCallback callback = new VideoPatchAdCallback(this, outParameters);
            adRequest.setListener(callback);
            this.sceneSid = sid;
            // After two requests the counter is 2 and the query carries id "2", so a late answer
            // with id "1" is ignored.
            requestId++;
            adList = null;
            SinkLog.i(TAG, "requestVideoPatchAD mRequestID: " + requestId);
            ADRequestBean adRequestBean = TimeFormatter.createAdRequestBean(outParameters, sceneSid, 1);
            adRequestBean.requestId = "" + requestId;
            adRequest.requestAD(adRequestBean);
            if (handler != null) {
                handler.postDelayed(timeoutTask, timeoutMillis);
            }
        }
        return canRequest;
    }

    /**
     * True only when the ad switch is on, the URL is not local, castType is 1, and mimeType is 102
     * or 0. For example, castType 1 with mimeType 0 on a remote URL qualifies.
     */
    public boolean canRequestAD(OutParameters outParameters) {
        boolean supportVideoPlay = false;
        boolean supportPacth = Session.getInstance().getSwitch().isADEnable();
        boolean isLocalUrl = SinkUtils.isLocalUrl(outParameters.url);
        if (!supportPacth || isLocalUrl) {
            SinkLog.i(TAG, "canRequestAD false,isLocalUrl: " + isLocalUrl);
        } else if (outParameters.castType == 1
                && (outParameters.mimeType == 102 || outParameters.mimeType == 0)) {
            SinkLog.i(TAG, "canRequestAD true,mime type is video");
            supportVideoPlay = true;
        }
        return supportVideoPlay;
    }


    public List<ADBean.DataBean> getAdList() {
        return adList;
    }

    public void setListener(AdRequestListener listener) {
        this.listener = listener;
    }

    final void callbackInvalidAD(OutParameters outParameters) {
        SinkLog.i(TAG, "callbackInvalidAD key: " + outParameters.getKey());
        if (listener != null) {
            listener.onRequest(outParameters, false, null);
        }
    }

    /**
     * 上报AD打点
     */
    final void reportResult(OutParameters outParameters, boolean result, String errorCode) {
        SinkDataReport.getInstance().onMainAdShown(outParameters, "",
                sceneSid, 0, 0, false, result, errorCode);
    }

    final void cancelTimeoutCheck() {
        SinkLog.i(TAG, "cancelTimeoutCheck");
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Reports a failed result only when an answer was still outstanding, then cancels as
     * cancelRequest does.
     */
    public void interruptRequest() {
        if (pendingParameters != null) {
            SinkLog.i(TAG, "interruptRequest report interrupt");
            reportResult(pendingParameters, false, "208016");
        }
        cancelRequest();
    }

    public void cancelRequest() {
        SinkLog.i(TAG, "cancelRequest");
        adList = null;
        pendingParameters = null;
        // Raising the counter makes any answer already in flight fail the id check in
        // VideoPatchAdCallback.
        requestId++;
        cancelTimeoutCheck();
        if (listener != null) {
            listener.onCancelRequest(lastParameters);
        }
        if (adRequest != null) {
            adRequest.release();
        }
    }

}
