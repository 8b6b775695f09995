/*
 * Runnable that calls popSetFragment on its fragment, so that step can be posted to run later.
 */
package com.hpplay.sdk.sink.business.view;

class PlayerSetRefreshTask implements Runnable {
    final PlayerSetFragment fragment;

    PlayerSetRefreshTask(PlayerSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.popSetFragment();
    }
}
