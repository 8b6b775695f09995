/*
 * Receives ADBean notifications when an ad starts and when it stops.
 */
package com.hpplay.sdk.sink.ad;

public interface IADStatusCallback {

    void onStart(ADBean bean);

    void onStop(ADBean bean);
}
