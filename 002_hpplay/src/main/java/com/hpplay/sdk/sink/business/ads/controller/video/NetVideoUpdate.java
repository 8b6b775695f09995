/*
 * Timing helper for online video ads, whose real length is only known after loading. attach starts
 * a 3000 ms load timeout. reportShow, called once the player is prepared, cancels that timeout,
 * settles the duration from the player or the server, starts the tick task and, when bean.lse is
 * positive, schedules a cap on play time. release cancels all three tasks and can be called more
 * than once.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;
import android.os.Handler;

import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 对于在线视频，需要加载视频后，才能得到真实时长
 */
public class NetVideoUpdate implements VideoUpdate {
    private final String tag = "AD_NetVideoUpdate";
    VideoADController controller;
    private final int tickInterval = 1000;
    private final int loadTimeout = 3000;

    int duration;
    int elapsed;
    boolean usingPlayerDuration = false;
    Handler handler = new Handler();
    private Runnable tickTask = new NetDurationRunnable(this);
    private Runnable loadTimeoutTask = new NetLoadTimeoutRunnable(this);
    private Runnable maxPlayTimeTask = new NetPlayTimeoutRunnable(this);
    PlayerView player;
    private Context context;

    public NetVideoUpdate(Context context) {
        this.context = context;
    }

    @Override
    public void attach(VideoADController controller) {
        if (handler != null) {
            this.controller = controller;
            SinkLog.i(tag, "onVideoStartLoad");
            // If reportShow does not arrive within loadTimeout, the timeout task runs; after
            // release nothing is scheduled.
            handler.postDelayed(loadTimeoutTask, loadTimeout);
        }
    }

    @Override
    public void reportShow(PlayerView player, ADEffectiveBean bean) {
        this.player = player;

        duration = 0;
        try {
            duration = this.player.getDuration();
            // Set before the value is checked, and cleared again below when the player gives no
            // usable length.
            usingPlayerDuration = true;
            SinkLog.i(tag, "onVideoPrepared use player duration");
        } catch (Exception e) {
            SinkLog.w(tag, e);
            duration = 0;
        }
        // Covers both a thrown exception and a zero or negative length.
        if (duration <= 0) {
            // 如果播放器获取时长失败，则使用服务器下发的时长
            usingPlayerDuration = false;
            duration = bean.vmill;
            SinkLog.i(tag, "onVideoPrepared use server duration");
        }

        SinkLog.i(tag, "onVideoPrepared duration: " + duration);
        if (handler != null) {
            // The video is prepared, so the pending load timeout must not fire.
            handler.removeCallbacks(loadTimeoutTask);
            handler.post(tickTask);

            if (bean.lse > 0) {
                SinkLog.i(tag, "onVideoPrepared maxPlayTime: " + bean.lse);
                // lse is in milliseconds, so a value of 15000 schedules the cap at 15000 ms.
                handler.postDelayed(maxPlayTimeTask, bean.lse);
            }
        }
    }

    @Override
    public void release() {
        // A null handler marks the released state, so a second call only logs.
        if (handler == null) {
            SinkLog.i(tag, "releaseController ignore,already released");
        } else {
            SinkLog.i(tag, "releaseController");
            handler.removeCallbacks(tickTask);
            handler.removeCallbacks(loadTimeoutTask);
            handler.removeCallbacks(maxPlayTimeTask);
            handler = null;
            tickTask = null;
            loadTimeoutTask = null;
            maxPlayTimeTask = null;
        }
    }

}
