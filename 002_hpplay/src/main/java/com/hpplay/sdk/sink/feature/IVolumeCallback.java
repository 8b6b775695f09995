package com.hpplay.sdk.sink.feature;

/**
 * Set on VolumeControl by the host app (option 393281).
 */
public interface IVolumeCallback {
}
