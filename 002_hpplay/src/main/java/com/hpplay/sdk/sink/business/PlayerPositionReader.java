/*
 * Polls the current player's position once a second and passes each reading to every registered
 * listener. startRead and stopRead start and stop a PositionReadTask chain that reposts itself on
 * this handler. setPlayer may swap the player at any time, and the next pass reads the new one.
 */
package com.hpplay.sdk.sink.business;

import android.os.Handler;

import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;
import java.util.List;

public class PlayerPositionReader {
    private final String tag = "PlayerPositionReader";
    private static final int READ_INTERVAL = 1000;

    IMediaPlayer player;
    private List<PositionListener> listeners = new ArrayList<>();

    /**
     * The Handler binds to the constructing thread's Looper, so the polling and the listener calls
     * run on that thread.
     */
    Handler handler = new Handler();
    private Runnable readTask = new PositionReadTask(this);

    public void setPlayer(IMediaPlayer iMediaPlayer) {
        this.player = iMediaPlayer;
    }

    public void startRead() {
        // Removing first keeps a single polling chain, so repeated startRead calls do not speed up
        // the reads.
        stopRead();
        SinkLog.i(tag, "startRead");
        handler.post(readTask);
    }

    public void stopRead() {
        SinkLog.i(tag, "stopRead");
        handler.removeCallbacks(readTask);
    }

    public void notifyPosition(int position) {
        for (PositionListener l : listeners) {
            if (l != null) {
                l.onChangePosition(position);
            }
        }
    }

    /**
     * Null is ignored, but duplicates are kept, so a listener added twice is notified twice per
     * reading.
     */
    public void addListener(PositionListener positionListener) {
        if (positionListener != null) {
            listeners.add(positionListener);
        }
    }

    public void removeListener(PositionListener positionListener) {
        try {
            listeners.remove(positionListener);
        } catch (Exception e) {
            SinkLog.w(tag, e);
        }
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }
}
