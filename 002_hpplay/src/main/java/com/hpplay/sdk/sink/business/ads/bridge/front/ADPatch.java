/*
 * Contract for preparing queried ad data, reacting when one ad finishes, and building the
 * controller that plays a prepared ad, with results delivered through ResultCallback.
 */
package com.hpplay.sdk.sink.business.ads.bridge.front;

import com.hpplay.sdk.sink.bean.ADBean.DataBean;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;

import java.util.List;

/**
 * ad数据预处理
 */
public interface ADPatch {
    void processPatchData(List<DataBean> dataList, ResultCallback callback);

    void onPatchFinished(BaseADController currentAD, int duration);

    BaseADController createController(ADEffectiveBean effectiveBean);
}
