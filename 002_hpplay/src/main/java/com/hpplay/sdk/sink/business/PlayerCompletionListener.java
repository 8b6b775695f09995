/*
 * Finishes the play controller when the player completes, setting videoFinishReason to 3 before
 * finish runs.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ILelinkPlayer;

class PlayerCompletionListener implements CompletionListener {
    final PlayController controller;

    PlayerCompletionListener(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onCompletion(ILelinkPlayer iLelinkPlayer) {
        controller.videoFinishReason = 3;
        controller.finish();
    }
}
