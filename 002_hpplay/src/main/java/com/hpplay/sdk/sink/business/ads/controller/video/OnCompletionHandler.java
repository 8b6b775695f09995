/*
 * Forwards the player's completion event to the controller's notifyEnd, which returns early once
 * the ad has already been marked as ended.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;

class OnCompletionHandler implements CompletionListener {
    final VideoADController controller;

    OnCompletionHandler(VideoADController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(ILelinkPlayer mp) {
        controller.notifyEnd();
    }
}
