package com.hpplay.sdk.sink.feature;

/**
 * Asked before a cast starts; returns 200 when ready, or a refusal code.
 */
public interface ICastReadyCallback {

    /**
     * Any return value other than 200 refuses the cast.
     */
    int onCastReady();
}
