/*
 * Runs when the player has prepared the ad video: it reveals the overlay holding the countdown and
 * skip labels, reports the start, and records the start time that later progress and end reports
 * measure from. It then lets the video update report the show, starts playback and dismisses a
 * cover.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.view.View;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class OnPreparedHandler implements PreparedListener {
    final VideoADController controller;

    OnPreparedHandler(VideoADController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(ILelinkPlayer player) {
        SinkLog.i(controller.tag, "onPrepared");
        controller.adLayout.setVisibility(View.VISIBLE);
        controller.notifyStart();
        controller.startTime = System.currentTimeMillis();
        controller.videoUpdate.reportShow(controller.playerView, controller.effectiveBean);

        player.start();
        UISession.getInstance().dismissMiCover(controller.context);
    }
}
