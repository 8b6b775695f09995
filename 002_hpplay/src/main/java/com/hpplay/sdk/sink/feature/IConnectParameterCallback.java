package com.hpplay.sdk.sink.feature;

import java.util.Map;

/**
 * The connection parameters that the pairing QR code carries.
 */
public interface IConnectParameterCallback {

    void onNotifyParameter(Map<String, String> params);
}
