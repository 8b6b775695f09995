package com.hpplay.sdk.sink.pass;

/**
 * A pass-through message to or from a sender. in is set only on messages the host app sends.
 */
public class PassBean {
    public String passSessionID;
    public String msg;
    public String msgID;
    /**
     * Left null on received messages. buildWithSourceApp and buildFirstParty dereference it, so it
     * must be set before sending.
     */
    public In in;

    public static class In {
        /**
         * 1 for the sender's app, 2 for the sender's SDK.
         */
        public int handler;
        public String sourceAppID;
    }
}
