package com.hpplay.sdk.sink.proxy;

/**
 * Named values of a proxied HTTP exchange.
 */
public interface ProxyValueHandler {

    void setIntField(String fieldName, int value);

    void setInt(String counterName, int value);

    void setValue(String key, int value);
}
