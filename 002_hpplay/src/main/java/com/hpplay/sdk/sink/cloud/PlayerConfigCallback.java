/*
 * Receives the player configuration that PlayerConfigResponseListener parses after a successful
 * request.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;

public interface PlayerConfigCallback {
    void onResult(PlayerConfigBean playerConfigBean);
}
