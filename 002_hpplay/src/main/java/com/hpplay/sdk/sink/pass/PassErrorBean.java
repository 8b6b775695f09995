package com.hpplay.sdk.sink.pass;

/**
 * An error a sender returned for a pass-through message.
 */
public class PassErrorBean {
    /**
     * The msgID of the host app message that the error answers.
     */
    public String msgID;
    public int errorCode;
    public String errorMsg;
}
