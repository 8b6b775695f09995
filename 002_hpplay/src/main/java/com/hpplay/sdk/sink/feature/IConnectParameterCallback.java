package com.hpplay.sdk.sink.feature;

import java.util.Map;

/**
 * Receives the pairing parameters that the QR URL carries.
 */
public interface IConnectParameterCallback {

    /**
     * Keys and values come from the QR URL's parameters.
     */
    void onNotifyParameter(Map<String, String> params);
}
