package com.hpplay.sdk.sink.feature;

/**
 * Business events from the cloud cast server, e.g. action 2 carries the VIP login state as JSON.
 */
public interface IBusinessCallback {

    /**
     * The format of content depends on action.
     */
    void onActionEvent(int action, String content);
}
