package com.hpplay.sdk.sink.dmp;

/**
 * A media server found by the native DMP; the native side fills it.
 */
public class DeviceBean {
}
