package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.bpi.IActivity;
import com.hpplay.sdk.sink.bpi.IBPI;

/**
 * Holds the entity of the player screen on show (set by BusinessActivity) and the SDK's
 * IBPI, through which the player menu changes its options.
 */
public class LelinkManager {
    private static LelinkManager sInstance;

    /**
     * Null while no player screen is alive; BusinessActivity sets this field and clears it.
     */
    public IActivity iActivity;
    public IBPI iBPI;

    /**
     * Creates the instance on first use. synchronized so two threads cannot each create one.
     */
    public static synchronized LelinkManager getInstance() {
        if (sInstance == null) {
            sInstance = new LelinkManager();
        }
        return sInstance;
    }
}
