/*
 * Callback contract for VideoPatchADRequest: onRequest reports whether valid ads were found, and
 * onCancelRequest reports a cancellation.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.sdk.sink.bean.ADBean;
import com.hpplay.sdk.sink.protocol.OutParameters;

import java.util.List;

public interface AdRequestListener {
    void onRequest(OutParameters outParameters, boolean isResult, List<ADBean.DataBean> list);
    void onCancelRequest(OutParameters outParameters);
}
