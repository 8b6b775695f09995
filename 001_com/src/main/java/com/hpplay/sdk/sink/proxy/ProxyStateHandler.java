package com.hpplay.sdk.sink.proxy;

/**
 * Flags and counters of a proxied HTTP exchange.
 */
public interface ProxyStateHandler {

    boolean hasFlag(String flagName);

    void setFlag(String flagName, boolean value);

    int getCount(String counterName);

    void setCounter(String counterName, int value);

    int getPriority(String eventName);
}
