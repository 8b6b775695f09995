/*
 * Handles a single queried ad: the first entry goes straight to the callback for immediate
 * playback. Finishing needs no follow-up beyond a log line. Controllers are plain single-ad ones
 * chosen by pt and creative type.
 */
package com.hpplay.sdk.sink.business.ads.bridge.front;

import android.content.Context;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.NoPlayADController;
import com.hpplay.sdk.sink.business.ads.controller.QRADController;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.List;

/**
 * 单个视频预处理逻辑
 */
public class SingleVideoPatch implements ADPatch {

    private final String tag = "AD_SingleVideoPatch";
    private Context context;

    public SingleVideoPatch(Context context) {
        this.context = context;
    }

    @Override
    public void processPatchData(List<DataBean> dataList, ResultCallback callback) {
        //单个视频 直接抛出给上层 直接播放即可
        if (callback != null)
            if (dataList != null && dataList.size() > 0) {
                callback.onResult(dataList.get(0));
            } else {
                callback.onResult(null);
            }
    }


    @Override
    public void onPatchFinished(BaseADController currentAD, int duration) {
        // Nothing advances here because only one ad is played.
        SinkLog.i(tag, "processADPatchData");
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        BaseADController adController = null;
        // pt 2 (a video subsidy, no ad to play) takes precedence over the creative type.
        if (effectiveBean.pt == 2) {
            adController = new NoPlayADController(context);
        } else {
            // creativeType 2 gives a video controller and 1 a picture controller; any other value
            // leaves the result null.
            switch (effectiveBean.creativeType) {
                case 2:
                    adController = new VideoADController(context);
                    break;
                case 1:
                    adController = new PicADController(context);
                    break;
                case 3:
                    // Media type 3 yields a controller only when lst is 1, otherwise null is
                    // returned.
                    if (effectiveBean.lst == 1)
                        adController = new QRADController(context);
                    break;
            }
        }
        return adController;
    }
}
