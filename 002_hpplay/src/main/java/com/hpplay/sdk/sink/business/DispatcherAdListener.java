/*
 * Decides, once an ad pre-request returns, whether a cast goes through dispatcher.lunchPlayerUI or
 * straight to startCastOutside. Cast control can reject the cast before either path. Only the
 * first ad in the list is examined.
 */
package com.hpplay.sdk.sink.business;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.AdDispatcher;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.bridge.VideoPatchADProcessor;
import com.hpplay.sdk.sink.business.ads.cloud.AdRequestListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.io.File;
import java.util.List;

/**
 * 投屏广告回调
 */
class DispatcherAdListener implements AdRequestListener {
    final Dispatcher dispatcher;

    DispatcherAdListener(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }


    /**
     * 准备播放广告或者视频
     *
     * @param hasAd 是否有广告
     * @param ads   广告列表
     */
    @Override
    public void onRequest(OutParameters playInfo, boolean hasAd, List<ADBean.DataBean> ads) {
        // A rejected cast ends here, and neither path is taken.
        if (!dispatcher.castController.checkCast(playInfo)) {
            SinkLog.w("Dispatcher", "onRequest cast control reject this cast");
            return;
        }
        if (hasAd && ads != null && ads.size() > 0) {
            ADBean.DataBean adBean = ads.get(0);
            // When pt is 2, a video-patch request is started with a new, unattached layout, and
            // control falls through to casting without an ad.
            if (adBean.pt == 2) {// 视频补贴，不播放广告
                VideoPatchADProcessor mVideoPatchADProcessor = new VideoPatchADProcessor(dispatcher.context, new RelativeLayout(dispatcher.context));
                mVideoPatchADProcessor.requestVideoPatch(playInfo);
                SinkLog.i("Dispatcher", "onRequest adBean.pt:" + adBean.pt + ", do not play ad,dispatch cast");
            } else {
                // t 1 launches the player UI at once. t 2 launches it only when the ad file exists
                // on disk or forcePlay is 1. Any other t, or a t 2 ad with neither, falls through
                // to direct casting.
                switch (adBean.t) {
                    case 1:
                        dispatcher.lunchPlayerUI(playInfo);
                        return;
                    case 2: {// 本地广告，判断是否有相应的资源
                        SinkLog.i("Dispatcher", "onRequest filemd5: " + adBean.md5 + " sourceUrl: " + adBean.surl);
                        ADEffectiveBean effectiveBean = AdDispatcher.createEffectiveBean(adBean);
                        String adPath = dispatcher.session.getAdFileManager().getADPath(TimeFormatter.createAdInputBean(effectiveBean), 0, effectiveBean.forcePlay == 1);
                        if (!TextUtils.isEmpty(adPath) && new File(adPath).exists()) {
                            SinkLog.i("Dispatcher", "onADValid, has valid AD");
                            dispatcher.lunchPlayerUI(playInfo);
                            return;
                        } else {
                            if (effectiveBean.forcePlay == 1) {
                                dispatcher.lunchPlayerUI(playInfo);
                                return;
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }
        // 没有可用广告，直接投屏
        SinkLog.i("Dispatcher", "onADValid,there has no valid AD,dispatch cast");
        // Reached when there is no ad list, when pt is 2, or when t yields no playable ad.
        dispatcher.startCastOutside(playInfo);
    }

    /**
     * 广告预请求被取消
     */
    @Override
    public void onCancelRequest(OutParameters playInfo) {
        // Only logs; no cast is started for a cancelled request.
        SinkLog.i("Dispatcher", "onCancelRequest playInfo: " + playInfo);
    }
}
