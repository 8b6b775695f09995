package com.hpplay.sdk.sink.feature;

/**
 * Lets the app change the volume itself when a sender sets or steps it.
 */
public interface IVolumeCallback {

    void onSetVolume(int volume);

    void onVolumeUp();

    void onVolumeDown();
}
