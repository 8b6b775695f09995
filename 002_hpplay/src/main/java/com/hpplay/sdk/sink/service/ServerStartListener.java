/*
 * Callback that stores the IP reported when the server starts in the receiver's shared mStartIp
 * field and returns 0.
 */
package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class ServerStartListener implements ServerStartListener2 {
    final NetworkReceiver receiver;

    ServerStartListener(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public int onServerStart(String mStartIp) {
        receiver.mStartIp = mStartIp;
        SinkLog.i("NetworkReceiver", "onReceive mStartIp: " + receiver.mStartIp);
        return 0;
    }
}
