package com.hpplay.sdk.sink.business.ads.bridge.front;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;

public interface ResultCallback {
    /**
     * A null bean means no ad is to be played.
     */
    void onResult(DataBean dataBean);//no need ad return null
}
