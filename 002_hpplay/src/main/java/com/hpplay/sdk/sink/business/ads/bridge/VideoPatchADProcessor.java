/*
 * Drives one patch run. requestVideoPatch gets the ad list from the session's shared
 * VideoPatchADRequest, either the list it already holds or one fetched now, and onRequest picks
 * the patch type by list size. The patch calls back onResult with the ad to play. An AdDispatcher
 * then shows that ad and asks this class's createController, which hands the call to the patch,
 * for the view controller. The failure paths (nothing sent, request cancelled, empty list, null
 * ad, show refused) and the normal end of the ad all go through endPatch. The listener therefore
 * hears of the end in one place, with -1 or the ad type.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.AdDispatcher;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.bridge.front.ADPatch;
import com.hpplay.sdk.sink.business.ads.bridge.front.CombineVideoPatch;
import com.hpplay.sdk.sink.business.ads.bridge.front.ResultCallback;
import com.hpplay.sdk.sink.business.ads.bridge.front.SingleVideoPatch;
import com.hpplay.sdk.sink.business.ads.cloud.AdRequestListener;
import com.hpplay.sdk.sink.business.ads.cloud.VideoPatchADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.List;

/**
 * 视频贴片广告: the patch ad that plays before a URL video. The ads come from the session's
 * VideoPatchADRequest; one ad goes through SingleVideoPatch, several are joined by
 * CombineVideoPatch. The listener gets onADEnd with the ad type when the patch ends, or with -1
 * when there is no ad to play.
 */
public class VideoPatchADProcessor extends ProcessDataReport implements AdRequestListener, ResultCallback {
    private final String tag = "AD_VideoPatchADProcessor";
    /**
     * Ad type 1 is given to the report base class and to CombineVideoPatch.
     */
    private final int adType = 1;
    private Context context;
    private RelativeLayout container;
    private ADPatch patch;
    private AdDispatcher adDispatcher;
    private OutParameters outParameters;

    public VideoPatchADProcessor(Context context, RelativeLayout container) {
        super(context);
        this.context = context;
        this.container = container;
    }

    /**
     * Uses the list an earlier request already holds, else asks for one.
     */
    public void requestVideoPatch(OutParameters outParameters) {
        super.setParameters(outParameters, adType);
        this.outParameters = outParameters;
        // The request object belongs to the Session, so a list that an earlier request in this
        // session already holds is reused here.
        VideoPatchADRequest request = Session.getInstance().getVideoPatchAdRequest();
        List<ADBean.DataBean> ads = request.getAdList();
        // A held non-null list goes straight to onRequest; if it is empty, onRequest ends the
        // patch with -1.
        if (ads != null) {
            onRequest(outParameters, true, ads);
            return;
        }
        // The listener is set only on the fetch path, where onRequest or onCancelRequest come back
        // from the request.
        request.setListener(this);
        // A false return means nothing was sent, so the failure is reported at once instead of
        // waiting for a callback that will not come.
        if (!request.requestVideoPatchAD(outParameters, "1")) {
            onRequest(outParameters, false, null);
        }
    }

    @Override
    public void onRequest(OutParameters outParameters, boolean isResult, List<ADBean.DataBean> list) {
        SinkLog.i(tag, "onRequest isResult: " + isResult);
        if (!isResult || list == null || list.isEmpty()) {
            endPatch(-1);
            return;
        }
        // Example: one ad gives a SingleVideoPatch; three ads give a CombineVideoPatch built with
        // this cast's parameters and ad type 1.
        patch = list.size() > 1 ? new CombineVideoPatch(context, outParameters, adType) : new SingleVideoPatch(context);
        patch.processPatchData(list, this);
    }

    @Override
    public void onCancelRequest(OutParameters outParameters) {
        SinkLog.i(tag, "onCancelRequest");
        endPatch(-1);
    }

    @Override
    public void onResult(ADBean.DataBean dataBean) {
        if (dataBean == null) {
            endPatch(-1);
            return;
        }
        // The dispatcher is given this object as its controller source, so createController below
        // decides the controller through the patch.
        adDispatcher = new AdDispatcher(context, container, this);
        adDispatcher.setListener(this);
        if (!adDispatcher.showAd(dataBean)) {
            SinkLog.i(tag, "onResult show failed");
            endPatch(-1);
        }
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        // Null before onRequest has created a patch; in that case no controller is built.
        return patch != null ? patch.createController(effectiveBean) : null;
    }

    @Override
    public void onADLoad(BaseADController controller) {
        super.onADLoad(controller);
        if (listener != null) {
            listener.onADLoad(this, controller.getAdType());
        }
    }

    @Override
    public void onADStart(BaseADController controller) {
        super.onADStart(controller);
        if (listener != null) {
            listener.onADStart(this, controller.getAdType());
        }
    }

    @Override
    public void onADProgress(BaseADController controller, int remainTime) {
    }

    @Override
    public void onADEnd(BaseADController controller, int time) {
        super.onADEnd(controller, time);
        if (patch != null) {
            // The patch learns that the ad finished before the listener hears of the end.
            patch.onPatchFinished(controller, time);
        }
        // The end code is the controller's ad type, which tells a played patch apart from the -1
        // of the failure paths.
        endPatch(controller.getAdType());
    }

    private void endPatch(int code) {
        if (listener != null) {
            listener.onADEnd(this, code);
        }
    }

    public void release() {
        // Only the dispatcher is released here; the patch and the session's request are left as
        // they are.
        if (adDispatcher != null) {
            adDispatcher.release();
            adDispatcher = null;
        }
    }
}
