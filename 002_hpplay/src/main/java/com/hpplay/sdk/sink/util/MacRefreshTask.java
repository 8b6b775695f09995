/*
 * Reloads the owner's MAC cache, then reposts itself so that it repeats every 60 seconds until it
 * is removed.
 */
package com.hpplay.sdk.sink.util;

class MacRefreshTask implements Runnable {
    final MacUtil owner;

    MacRefreshTask(MacUtil owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loadMacList();
        this.owner.handler.postDelayed(this, 60000L);
    }

}
