/*
 * Countdown and reporting strategy: the controller picks a local or network implementation,
 * attaches itself, and releases it.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.player.PlayerView;

public interface VideoUpdate {
    void attach(VideoADController controller);
    void reportShow(PlayerView player, ADEffectiveBean effectiveBean);
    void release();
}
