/*
 * Clears the manager's animating flag when run, reaching it through the owning runnable's
 * listener.
 */
package com.hpplay.sdk.sink.business.view;

class ClearFlagRunnable implements Runnable {
    final FocusScrollRunnable owner;

    ClearFlagRunnable(FocusScrollRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
        owner.listener.manager.isAnimating = false;
    }
}
