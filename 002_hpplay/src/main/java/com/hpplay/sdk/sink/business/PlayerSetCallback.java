/*
 * On a player change, gives the current player view its own current position through preSeek; with
 * no player view it does nothing.
 */
package com.hpplay.sdk.sink.business;

class PlayerSetCallback implements com.hpplay.sdk.sink.business.view.PlayerChangeListener {
    final PlayController controller;

    PlayerSetCallback(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onChangePlayerChange() {
        if (controller.playerView != null) {
            controller.playerView.preSeek(controller.playerView.getCurrentPosition());
        }
    }

}
