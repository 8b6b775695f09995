package com.hpplay.sdk.sink.pass;

import android.text.TextUtils;

/**
 * A sender's pass-through channel: its session, the transport (1 local, 2 cloud) and the message
 * types it declared in sm.
 */
public class PassConnection {
    public String sessionID;
    public int env;
    private String sm;

    public PassConnection(String sessionID, int env, String sm) {
        this.sessionID = sessionID;
        this.env = env;
        this.sm = sm;
    }

    /**
     * A sender that declared no list takes every type; otherwise the type must be in sm, a list of
     * numbers such as "1,2,4,-1".
     */
    public boolean isSupported(int manifestType) {
        if (TextUtils.isEmpty(sm)) {
            return true;
        }
        // Splits on runs of characters other than digits and '-', so "1, 2;4" yields 1, 2 and 4.
        // The match is on exact text, so "01" does not match 1.
        for (String item : sm.split("[^-0-9]+")) {
            if (item.equals(String.valueOf(manifestType))) {
                return true;
            }
        }
        return false;
    }
}
