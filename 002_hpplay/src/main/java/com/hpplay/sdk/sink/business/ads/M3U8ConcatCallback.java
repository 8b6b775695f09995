/*
 * Bridges the concat step back to the M3U8Creator: when concatenation yields an ad entry, it is
 * handed to the creator's result callback if one is set.
 */
package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.business.ads.m3u8.ConcatListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class M3U8ConcatCallback implements ConcatListener {

    final M3U8Creator creator;

    M3U8ConcatCallback(M3U8Creator creator) {
        this.creator = creator;
    }

    @Override
    public void onConcat(ADBean.DataBean ad) {
        SinkLog.i("AD_M3U8Creator", "onConcat");
        if (creator.callback != null) {
            creator.callback.onResult(ad);
        }
    }

}
