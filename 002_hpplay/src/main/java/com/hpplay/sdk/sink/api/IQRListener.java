/*
 * Single callback that receives the URL of a QR code.
 */
package com.hpplay.sdk.sink.api;

public interface IQRListener {

    void onQRReady(String url);
}
