package com.hpplay.sdk.sink.business.ads.bridge;

import android.content.Context;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Scene ads shown near the bottom edge at given video positions. The scene-list request
 * (CloudUrlConfig.scenesUrl, ADSceneBean) is not written yet, so no scene is ever known: requestAD
 * reports that there is no ad, and positions are only logged.
 */
public class SceneADProcessor extends ProcessDataReport {
    private final String tag = "AD_SceneADProcessor";
    private final int adType = 5;

    public SceneADProcessor(Context context, RelativeLayout container) {
        super(context);
    }

    public void requestAD(OutParameters outParameters) {
        super.setParameters(outParameters, adType);
        SinkLog.i(tag, "requestAD no scene list");
        if (listener != null) {
            listener.onADEnd(this, -1);
        }
    }

    public void updateVideoPosition(int position) {
        SinkLog.d(tag, "updateVideoPosition " + position);
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        return null;
    }

    @Override
    public void onADProgress(BaseADController controller, int remainTime) {
    }

    public void release() {
    }
}
