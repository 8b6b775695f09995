package com.hpplay.happyplay.app.util;

/**
 * Whether the receiver may start on its own (boot, service restart). Nothing in the app turns it
 * off, so it is always on.
 */
public class RunModeManager {
    private static RunModeManager instance;

    /**
     * Lazy creation under the lock, so concurrent first calls still share one instance.
     */
    public static synchronized RunModeManager getInstance() {
        if (instance == null) {
            instance = new RunModeManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return true;
    }
}
