/*
 * Prepares a list of several queried ads for back-to-back playback and steps through them as each
 * one finishes. processPatchData makes the first entry the current ad and copies its skip settings
 * to the rest. It then either hands a video list to M3U8Creator or returns the first picture ad.
 * createController builds a combine-aware controller, and onPatchFinished advances currentAd along
 * adList, reusing the same controller with a new effective bean. adList and currentAd are the
 * state all three steps share, so processPatchData has to run before the other two.
 */
package com.hpplay.sdk.sink.business.ads.bridge.front;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;
import com.hpplay.sdk.sink.business.ads.AdDispatcher;
import com.hpplay.sdk.sink.business.ads.M3U8Creator;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.bridge.ProcessDataReport;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.ads.controller.QRADController;
import com.hpplay.sdk.sink.business.ads.controller.pic.CombinePicADController;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.ads.controller.video.CombineVideoADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.List;

/**
 * 查询到多个广告预处理逻辑
 */
public class CombineVideoPatch implements ADPatch {

    private final String tag = "AD_CombineVideoPatch";
    /**
     * outParameters and flowId are only forwarded to ProcessDataReport calls.
     */
    private OutParameters outParameters;
    private int flowId;
    private Context context;
    private M3U8Creator m3u8Creator;
    /**
     * Ad list from the last processPatchData; its order is the playback order.
     */
    private List<DataBean> adList;
    /**
     * Ad currently playing; moved forward one index at a time by onPatchFinished and used as the
     * starting point for remaining-duration sums.
     */
    private DataBean currentAd;

    public CombineVideoPatch(Context context, OutParameters outParameters, int flowId) {
        this.context = context;
        this.outParameters = outParameters;
        this.flowId = flowId;//当前流程id
        m3u8Creator = new M3U8Creator(context);
    }

    @Override
    public void processPatchData(List<DataBean> dataList, ResultCallback callback) {
        adList = dataList;
        // Only the first entry starts playback; later entries are reached through onPatchFinished.
        if (dataList.size() > 0)
            currentAd = dataList.get(0);
        if (currentAd == null) {
            if (callback != null)
                callback.onResult(null);
            return;
        }
        // Skip settings are copied before the type branch so every later ad carries the same skip
        // behaviour whichever path is taken.
        propagateJumpData();
        // Type 2 lists go to M3U8Creator together with the callback, which then delivers the
        // result; type 1 returns the first ad at once; any other type yields null.
        if (currentAd.t == 2) {
            m3u8Creator.createM3u8(dataList, callback);
        } else if (currentAd.t == 1) {
            if (callback != null)
                callback.onResult(currentAd);
        } else {
            SinkLog.w(tag, "processADPatchData ignore, not support ad type");
            if (callback != null)
                callback.onResult(null);
        }

    }

    @Override
    public void onPatchFinished(BaseADController currentAD, int duration) {
        SinkLog.i(tag, "onADPatch duration:" + duration);
        // Position of the ad that just finished, compared with the last index to decide whether
        // another follows; with three ads, index 0 or 1 advances and index 2 ends the sequence.
        int index = adList.indexOf(currentAd);
        // Video: the end of the finished ad is always reported; if another follows, the same
        // controller gets the next ad's effective bean and a new remaining threshold, then load
        // and start are reported for it.
        if (currentAD instanceof VideoADController) {
            if (index == adList.size() - 1) {
                ProcessDataReport.reportADEnd(context, outParameters, flowId, currentAD, duration);
            } else {
                ProcessDataReport.reportADEnd(context, outParameters, flowId, currentAD, duration);
                currentAd = adList.get(++index);
                ((CombineVideoADController) currentAD).setRemainingThreshold(getRemainingDuration(2));
                ADEffectiveBean effectiveBean = AdDispatcher.createEffectiveBean(this.currentAd);
                currentAD.setEffectiveBean(effectiveBean);
                ProcessDataReport.reportADLoad(outParameters, flowId, currentAD);
                ProcessDataReport.reportADStart(context, outParameters, flowId, currentAD);
            }
        } else if (currentAD instanceof PicADController) {
            // Picture on the last ad: getRemainingDuration gives 0 because nothing follows, and
            // only a start report is sent.
            if (index == adList.size() - 1) {
                ((CombinePicADController) currentAD).setPatchThreshold(getRemainingDuration(1));
                ProcessDataReport.reportADStart(context, outParameters, flowId, currentAD);
            } else {
                // Picture with more ads left: the controller is kept and refreshed in place
                // through updateAD with the next ad's bean.
                currentAd = adList.get(++index);
                ADEffectiveBean effectiveBean = AdDispatcher.createEffectiveBean(this.currentAd);
                currentAD.setEffectiveBean(effectiveBean);
                ((CombinePicADController) currentAD).setPatchThreshold(getRemainingDuration(1));
                ((CombinePicADController) currentAD).updateAD(true);
            }
        }
    }

    @Override
    public BaseADController createController(ADEffectiveBean effectiveBean) {
        BaseADController adController = null;
        // Values other than 1, 2 and 3, or 3 with lst not 1, return null.
        switch (effectiveBean.creativeType) {
            case 2:
                CombineVideoADController videoADController = new CombineVideoADController(context);
                adController = videoADController;
                // Measured from the current (first) ad, e.g. vmill 5000, 6000, 7000 gives 13000
                // when the list passes the uniformity checks.
                int duration = getRemainingDuration(2);
                videoADController.setRemainingThreshold(duration);
                SinkLog.i(tag, "createADController video setRemainingDuration:" + duration);
                break;
            case 1:
                CombinePicADController picADController = new CombinePicADController(context);
                adController = picADController;
                int i = getRemainingDuration(1);
                picADController.setPatchThreshold(i);
                // The picture controller also gets the summed vmill of all ads as its duration,
                // e.g. 3000 + 4000 = 7000.
                picADController.setDuration(getTotalDuration());
                SinkLog.i(tag, "createADController pic setRemainingDuration:" + i);
                break;
            case 3:
                if (effectiveBean.lst == 1)
                    adController = new QRADController(context);
                break;
        }
        return adController;
    }

    //获取所有广告总时长
    private int getTotalDuration() {
        int duration = 0;
        DataBean adBean;
        // Sums vmill of every entry, whatever its type.
        for (int i = 0; i < adList.size(); i++) {
            adBean = adList.get(i);
            duration += adBean.vmill;
        }
        return duration;
    }

    //计算剩余可播放的时长 milliseconds
    private int getRemainingDuration(int adType) {
        SinkLog.i(tag, "getRemainingDuration adType:" + adType);
        int remainingDuration = 0;
        // Returns 0 before processPatchData has set a list and a current ad.
        if (adList == null || currentAd == null)
            return remainingDuration;
        // The whole list must be uniform: each ad of the requested type with a non-empty surl, and
        // for type 2 an .m3u8 surl; the first ad failing a check makes the result 0.
        for (DataBean ad : adList) {
            if (ad.t != adType) {
                SinkLog.w(tag, "getRemainingDuration type not equals");
                return remainingDuration;
            }
            if (TextUtils.isEmpty(ad.surl)) {
                SinkLog.w(tag, "getRemainingDuration surl is empty");
                return remainingDuration;
            }
            if (ad.t == 2 && !ad.surl.endsWith(".m3u8")) {
                SinkLog.w(tag, "getRemainingDuration surl not endwith m3u8");
                return remainingDuration;
            }
        }
        //remain ad
        int currentIndex = adList.indexOf(currentAd);
        for (int i = ++currentIndex; i < adList.size(); i++) {
            remainingDuration += adList.get(i).vmill;
        }
        return remainingDuration;
    }

    //给剩余的广告传递跳过信息
    private void propagateJumpData() {
        if (adList == null || currentAd == null)
            return;
        SinkLog.i(tag, "combineJumpData  skip:" + currentAd.ijp + " skipPosition:" + currentAd.jts + " skipTip:" + currentAd.jtxt + " skipKey:" + currentAd.jinx);
        DataBean ad;
        // Starts at 1 because, when called from processPatchData, the source of the values is the
        // first entry itself.
        for (int i = 1; i < adList.size(); i++) {
            ad = adList.get(i);
            ad.ijp = currentAd.ijp;
            ad.jts = currentAd.jts;
            ad.jtxt = currentAd.jtxt;
            ad.jinx = currentAd.jinx;
        }
    }
}
