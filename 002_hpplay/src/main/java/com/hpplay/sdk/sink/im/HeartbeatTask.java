/*
 * Sends heartbeats at the client's interval while the client's shared state stays RUNNING. An
 * exception from the sleep ends the loop at once. A failed write sets the state to STOPPED, so the
 * loop ends at its next check.
 */
package com.hpplay.sdk.sink.im;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class HeartbeatTask implements Runnable {

    final AbstractBlockingClient client;

    HeartbeatTask(AbstractBlockingClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // 发送心跳任务
        while (client.state.get() == ClientState.RUNNING) {
            try {
                // Sleeping first means the first heartbeat goes out one full interval after start.
                Thread.sleep(client.heartbeatInterval);
            } catch (Exception e) {
                SinkLog.w("IM_AbstractBlockingClient", "HeartbeatTask Exception " + e);
                break;
            }

            try {
                client.heartBeatWrite();
            } catch (Exception e) {
                SinkLog.w("IM_AbstractBlockingClient", "heartBeatWrite Exception " + e);
                client.state.set(ClientState.STOPPED);
            }
        }
        SinkLog.w("IM_AbstractBlockingClient", "heartBeatWrite end");
    }
}
