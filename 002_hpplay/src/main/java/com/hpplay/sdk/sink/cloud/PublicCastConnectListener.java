/*
 * Passes a failed connection of the public cast IM client to the session's auth SDK through
 * onConnectFailed. The handling goes through Session rather than through the stored client.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.im.ConnectFailedListener;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class PublicCastConnectListener implements ConnectFailedListener {
    final PublicCastClient client;

    PublicCastConnectListener(PublicCastClient client) {
        this.client = client;
    }

    @Override
    public void onConnectFailed() {
        SinkLog.i("IM_PublicCastClient", "onConnectFailed");
        Session.getInstance().getAuthSdk().onConnectFailed();
    }
}
