/*
 * Requests the scene list for the cast URL once and keeps the scenes still to come. On each
 * position update it starts at most one ad request, for the first pending scene whose begin time
 * has been reached. adRequest and adController act as a gate: while either is non-null no new
 * scene is requested. Each is cleared when its step finishes (the request answers, the ad fails to
 * show, or the ad ends), which opens the gate again. Load, start and end events of the shown ad go
 * to the parent class's reporting and then to the outer listener with the controller's ad type.
 * release cancels whatever stage is running and empties the pending scenes.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.RelativeLayout;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.bean.ADRequestBean;
import com.hpplay.sdk.sink.bean.ADSceneBean;
import com.hpplay.sdk.sink.bean.ADSceneRequestBean;
import com.hpplay.sdk.sink.business.ads.ADRequestListener;
import com.hpplay.sdk.sink.business.ads.AdDispatcher;
import com.hpplay.sdk.sink.business.ads.cloud.ADRequest;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.SceneADController;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene ads shown near the bottom edge while the video plays. The scene list of the video (vid and
 * the begin time bt of each scene sid, in ms like the player position) comes from
 * CloudUrlConfig.scenesUrl; when the position reaches a scene, its ad is requested with that vid
 * and sid and shown by SceneADController.
 */
public class SceneADProcessor extends ProcessDataReport implements ADRequestListener, AsyncHttpRequestListener {
    private final String tag = "AD_SceneADProcessor";
    /**
     * Ad type 5 is passed to the report base class and sent as the type string of each scene ad
     * request.
     */
    private final int adType = 5;
    private Context context;
    private RelativeLayout container;
    private OutParameters outParameters;
    /**
     * Kept so that release can cancel the scene-list request while it is in flight; it is cleared
     * when the request answers.
     */
    private AsyncTask sceneTask;
    private String vid;
    /**
     * Pending scenes in the order the server sent them. A scene leaves the list as soon as its ad
     * is requested, so no scene is asked for twice.
     */
    private List<ADSceneBean.DataBean.ScenesBean> scenes = new ArrayList<>();
    /**
     * Non-null from the moment a scene ad request is sent until onRequestAD answers; it blocks
     * further scene requests meanwhile.
     */
    private ADRequest adRequest;
    /**
     * Non-null while an ad is being shown; it is cleared on onADEnd or when showing fails.
     */
    private AdDispatcher adController;

    public SceneADProcessor(Context context, RelativeLayout container) {
        super(context);
        this.context = context;
        this.container = container;
    }

    public void requestAD(OutParameters outParameters) {
        super.setParameters(outParameters, adType);
        this.outParameters = outParameters;
        Session session = Session.getInstance();
        ADSceneRequestBean requestBean = new ADSceneRequestBean();
        requestBean.url = outParameters.url;
        requestBean.tid = session.deviceId;
        requestBean.appid = session.sessionId;
        requestBean.uid = session.getHid();
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.scenesUrl, requestBean.toJson().toString());
        parameter.in.requestMethod = 1;
        sceneTask = AsyncManager.getInstance().exeHttpTask(parameter, this);
    }

    @Override
    public void onRequestResult(AsyncHttpParameter parameter) {
        sceneTask = null;
        // On resultType 2 the method returns at once: nothing is parsed and the listener is not
        // told.
        if (parameter.out.resultType == 2) {
            return;
        }
        ADSceneBean sceneBean = JsonWrapper.fromJson(parameter.out.result, ADSceneBean.class);
        if (sceneBean != null && sceneBean.data != null && sceneBean.data.scenes != null) {
            vid = sceneBean.data.vid;
            // addAll appends, so a second requestAD on the same object adds to any scenes still
            // pending.
            scenes.addAll(sceneBean.data.scenes);
        }
        SinkLog.i(tag, "onRequestResult scenes: " + scenes.size());
        // An empty list, whether the reply had no scenes or did not parse, ends the processor at
        // once with -1, so the caller does not wait for a scene ad.
        if (scenes.isEmpty() && listener != null) {
            listener.onADEnd(this, -1);
        }
    }

    /**
     * Each scene is asked for once, when the position first reaches its begin time, and only
     * while no other scene ad is being requested or shown.
     */
    public void updateVideoPosition(int position) {
        // Only one scene ad at a time: position updates are ignored while a request is pending or
        // an ad is on screen.
        if (adRequest != null || adController != null) {
            return;
        }
        for (ADSceneBean.DataBean.ScenesBean scene : scenes) {
            // Example: scenes with bt 30000 and 90000. At position 31000 the first is removed and
            // requested. At 95000 the second is requested, but only if the first ad has finished
            // by then. The loop takes the first match in list order.
            if (position >= scene.bt) {
                // Removing inside the for-each works only because the method returns right after.
                // Continuing the loop after a removal would make the iterator throw
                // ConcurrentModificationException.
                scenes.remove(scene);
                SinkLog.i(tag, "updateVideoPosition " + position + " scene " + scene.sid);
                ADRequestBean requestBean = TimeFormatter.createAdRequestBean(outParameters, String.valueOf(adType), 1);
                // The scene's video id and scene id tie the ad request to the scene that was
                // reached.
                requestBean.sceneVid = vid;
                requestBean.sceneSid = scene.sid;
                adRequest = new ADRequest(context);
                adRequest.setListener(this);
                adRequest.requestAD(requestBean);
                return;
            }
        }
    }

    @Override
    public void onRequestAD(String scenariosCode, String type, ADBean result) {
        // adRequest is still set here and is cleared only after getValidADs has filtered the
        // result by the locally supported types.
        List<ADBean.DataBean> ads = adRequest.getValidADs(result, TimeFormatter.getLocalSupportedTypes());
        adRequest = null;
        adController = new AdDispatcher(context, container, this);
        adController.setListener(this);
        // Only the first valid ad is shown. If there is none, or showAd refuses it, the controller
        // is dropped so the next position update can try the next scene. No onADEnd reaches the
        // listener in that case.
        if (ads == null || ads.isEmpty() || !adController.showAd(ads.get(0))) {
            SinkLog.i(tag, "onRequestAD has no valid ad");
            adController = null;
        }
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
    public void onADEnd(BaseADController controller, int time) {
        super.onADEnd(controller, time);
        // Clearing the controller opens the gate, so the next position update can request the next
        // pending scene.
        adController = null;
        if (listener != null) {
            listener.onADEnd(this, controller.getAdType());
        }
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        // Only creativeType 1 gets a controller; for any other type no controller is built.
        return effectiveBean.creativeType == 1 ? new SceneADController(context) : null;
    }

    @Override
    public void onADProgress(BaseADController controller, int remainTime) {
    }

    public void release() {
        if (sceneTask != null) {
            // Cancels the scene-list task with interruption allowed, in case it has not answered
            // yet.
            sceneTask.cancel(true);
        }
        if (adRequest != null) {
            adRequest.release();
            adRequest = null;
        }
        if (adController != null) {
            adController.release();
            adController = null;
        }
        // With no pending scenes, any later updateVideoPosition finds nothing to request.
        scenes.clear();
    }
}
