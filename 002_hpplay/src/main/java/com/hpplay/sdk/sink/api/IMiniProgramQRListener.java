/*
 * Single callback that receives a mini-program QR code URL.
 */
package com.hpplay.sdk.sink.api;

public interface IMiniProgramQRListener {

    void onMiniProgramQRReady(String qrUrl);
}
