/*
 * Queued by ADRequest.requestAD; asks the session's ad file manager to remove invalid videos,
 * passing 0.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import com.hpplay.sdk.sink.store.Session;

class RemoveInvalidVideoTask implements Runnable {
    final ADRequest adRequest;

    RemoveInvalidVideoTask(ADRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        Session.getInstance().getAdFileManager().removeInvalidVideo(0);
    }
}
