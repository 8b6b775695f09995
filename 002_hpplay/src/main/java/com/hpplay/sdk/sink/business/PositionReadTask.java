/*
 * Runs one polling pass for PlayerPositionReader: it reads the position, notifies the listeners
 * and reposts itself after 1000 ms. A null player ends the chain until startRead is called again.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PositionReadTask implements Runnable {
    final PlayerPositionReader reader;

    PositionReadTask(PlayerPositionReader playerPositionReader) {
        reader = playerPositionReader;
    }

    @Override
    public void run() {
        if (reader.player == null) {
            SinkLog.w("PlayerPositionReader", "mPlayer is null,stop");
            return;
        }
        int position = reader.player.getCurrentPosition();
        reader.notifyPosition(position);
        reader.handler.postDelayed(this, 1000L);
    }
}
