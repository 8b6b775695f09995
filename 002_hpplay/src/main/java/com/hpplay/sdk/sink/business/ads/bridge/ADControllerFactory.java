/*
 * Lets subclasses build the ad controller that will show a given effective ad bean.
 */
package com.hpplay.sdk.sink.business.ads.bridge;

import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;

public abstract class ADControllerFactory {

    public abstract BaseADController createController(ADEffectiveBean bean);
}
