/*
 * Callbacks an ad controller makes as its ad loads, counts down its remaining time, fails, starts,
 * and ends with a watch time.
 */
package com.hpplay.sdk.sink.business.ads;

import com.hpplay.sdk.sink.business.ads.controller.BaseADController;

public interface ADListener {

    void onADLoad(BaseADController adController);

    void onADProgress(BaseADController adController, int remainTime);

    void onADError(BaseADController adController, String message);

    void onADStart(BaseADController adController);

    void onADEnd(BaseADController adController, int watchTime);
}
