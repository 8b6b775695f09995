package com.hpplay.sdk.sink.feature;

/**
 * Business events from the cloud channel (1 pass-through content, 2 VIP auth).
 */
public interface IBusinessCallback {

    void onActionEvent(int action, String content);
}
