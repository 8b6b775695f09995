/*
 * Filters player events before they reach ProtocolSender. A seeking flag set by seekStart drops
 * start, pause and further seekStart messages, and the duration report in onPrepared, until
 * seekComplete or the next onPrepared clears it. Volume, info and seekComplete always pass
 * through.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ProtocolProcessor {
    private final String tag = "ProtocolProcessor";
    private ProtocolSender sender;
    private boolean seeking = false;

    public ProtocolProcessor() {
        sender = new ProtocolSender();
    }

    public void seekStart(OutParameters playInfo, int position) {
        seekStart(playInfo.getKey(), position);
    }

    /**
     * The volume report goes out first, every time. If a seek was in progress the flag is cleared
     * and the duration is not sent; otherwise only non-ad sessions with castType 1 report it.
     */
    public void onPrepared(OutParameters playInfo, ILelinkPlayer iLelinkPlayer) {
        int duration = iLelinkPlayer.getDuration();
        updateVolume(playInfo.getKey());
        if (seeking) {
            SinkLog.i(tag, "onPrepared duration msg ignore, isSeeking");
            seeking = false;
            return;
        }
        if (!playInfo.isAD && playInfo.castType == 1) {
            SinkLog.i(tag, "onPrepared setDuration");
            sender.setDuration(playInfo.getKey(), duration);
        }
    }

    public void setInfo(String key, int arg1, int arg2) {
        SinkLog.i(tag, "setInfo");
        sender.setInfo(key, arg1, arg2);
    }

    public void pause(String key) {
        if (seeking) {
            SinkLog.i(tag, "pause msg ignore, isSeeking");
            return;
        }
        SinkLog.i(tag, "pause");
        sender.pause(key);
    }

    public void start(String key) {
        if (seeking) {
            SinkLog.i(tag, "start msg ignore, isSeeking");
            return;
        }
        SinkLog.i(tag, "start");
        sender.start(key);
    }

    /**
     * A second seekStart while seeking is dropped, so only the first pre-seek position is
     * reported.
     */
    public void seekStart(String key, int position) {
        if (seeking) {
            SinkLog.i(tag, "seekStart msg ignore, isSeeking");
            return;
        }
        SinkLog.i(tag, "seekStart");
        seeking = true;
        sender.seekStart(key, position);
    }

    public void seekComplete(String key, int position) {
        SinkLog.i(tag, "seekComplete");
        seeking = false;
        sender.seekComplete(key, position);
    }

    public void updateVolume(String key) {
        SinkLog.i(tag, "updateVolume");
        sender.updateVolume(key);
    }

}
