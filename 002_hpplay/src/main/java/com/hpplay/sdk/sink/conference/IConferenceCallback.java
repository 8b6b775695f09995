package com.hpplay.sdk.sink.conference;

/**
 * The app's conference callback; the SDK only stores it and hands it to the conference module.
 */
public interface IConferenceCallback {
}
