package com.hpplay.sdk.sink.pass;

/**
 * Hands pass-through messages from senders to the host app (option 393252).
 */
public interface IPassCallback {

    void onReceivePassMessage(PassBean bean);

    /**
     * Tells the host app that a sender rejected one of its messages. errorBean.msgID names that
     * message.
     */
    void onError(PassErrorBean errorBean);
}
