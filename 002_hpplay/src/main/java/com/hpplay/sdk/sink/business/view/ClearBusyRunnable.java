/*
 * Posted task that clears the manager's isAnimating flag, which ColumnKeyListener checks before
 * handling keys.
 */
package com.hpplay.sdk.sink.business.view;

class ClearBusyRunnable implements Runnable {
    final PreemptDeviceManagerView manager;

    ClearBusyRunnable(PreemptDeviceManagerView view) {
        manager = view;
    }

    @Override
    public void run() {
        manager.isAnimating = false;
    }
}
