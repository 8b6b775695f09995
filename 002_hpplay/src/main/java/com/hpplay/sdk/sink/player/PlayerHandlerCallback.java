package com.hpplay.sdk.sink.player;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback of MirrorPlayer (every message goes to processMessage) or of PhoenixPlayer
 * (WHAT_UPDATE_POSITION reports the position, then again every UPDATE_POSITION_INTERVAL ms).
 */
class PlayerHandlerCallback implements Handler.Callback {

    private MirrorPlayer mirrorPlayer;
    private PhoenixPlayer phoenixPlayer;

    PlayerHandlerCallback(MirrorPlayer player) {
        this.mirrorPlayer = player;
    }

    PlayerHandlerCallback(PhoenixPlayer player) {
        this.phoenixPlayer = player;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A callback built for MirrorPlayer claims every message. The position loop applies only
        // to PhoenixPlayer.
        if (mirrorPlayer != null) {
            mirrorPlayer.processMessage(msg);
            return true;
        }
        if (msg.what == PhoenixPlayer.WHAT_UPDATE_POSITION) {
            phoenixPlayer.sendCurrentPosition();
            // Reschedules itself, so reports repeat until WHAT_UPDATE_POSITION is removed from the
            // handler. Sending it twice runs two loops.
            phoenixPlayer.mHandler.sendEmptyMessageDelayed(PhoenixPlayer.WHAT_UPDATE_POSITION,
                    PhoenixPlayer.UPDATE_POSITION_INTERVAL);
            return true;
        }
        // False lets the Handler's own handleMessage receive any other message.
        return false;
    }
}
