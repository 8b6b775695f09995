/*
 * Timing helper for a video ad. Once the player is prepared, it takes the length from the player,
 * or the server value when that fails, and starts a tick task on its Handler. attach stores the
 * controller, and release removes the pending tick and drops the handler.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;
import android.os.Handler;

import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class LocalVideoUpdate implements VideoUpdate {
    private final String tag = "AD_LocalVideoUpdate";
    VideoADController controller;
    private final int tickInterval = 1000;

    int duration;
    Handler handler = new Handler();
    private Runnable tickTask = new LocalCountdownRunnable(this);
    private PlayerView player;

    /**
     * The context is ignored.
     */
    public LocalVideoUpdate(Context context) {

    }

    @Override
    public void attach(VideoADController controller) {
        this.controller = controller;
    }

    int playerDuration;

    @Override
    public void reportShow(PlayerView player, ADEffectiveBean bean) {
        this.player = player;

        playerDuration = 0;
        try {
            playerDuration = this.player.getDuration();
            SinkLog.i(tag, "onVideoPrepared use player duration");
        } catch (Exception e) {
            SinkLog.w(tag, e);
            playerDuration = 0;
        }
        // A failing or non-positive player length falls back to bean.vmill.
        if (playerDuration <= 0) {
            // 如果播放器获取时长失败，则使用服务器下发的时长
            playerDuration = bean.vmill;
            SinkLog.i(tag, "onVideoPrepared use server duration");
        }

        this.duration = playerDuration;
        SinkLog.i(tag, "onVideoPrepared duration: " + playerDuration);
        // After release the handler is null, so a late prepare starts no ticks.
        if (handler != null) {
            handler.post(tickTask);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(tickTask);
        handler = null;
    }
}
