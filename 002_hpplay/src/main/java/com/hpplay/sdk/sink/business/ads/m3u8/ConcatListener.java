/*
 * Called by M3U8Concat with the bean to play, merged or fallback.
 */
package com.hpplay.sdk.sink.business.ads.m3u8;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;

public interface ConcatListener {
    void onConcat(DataBean bean);
}
