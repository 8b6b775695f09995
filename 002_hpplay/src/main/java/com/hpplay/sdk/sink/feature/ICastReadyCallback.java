package com.hpplay.sdk.sink.feature;

/**
 * Asked before each cast; 453 refuses as occupied, 10000 as a bad request, anything else allows.
 */
public interface ICastReadyCallback {

    int onCastReady();
}
