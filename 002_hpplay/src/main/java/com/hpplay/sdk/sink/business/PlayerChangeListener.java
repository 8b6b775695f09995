package com.hpplay.sdk.sink.business;

class PlayerChangeListener implements com.hpplay.sdk.sink.business.view.PlayerChangeListener {
    final PlayController controller;

    PlayerChangeListener(PlayController playController) {
        controller = playController;
    }

    @Override
    public void onChangePlayerChange() {
        // Switches the player implementation, keeping the current position.
        if (controller.playerView != null) {
            controller.playerView.changePlayer(controller.playerView.getCurrentPosition());
        }
    }

}
