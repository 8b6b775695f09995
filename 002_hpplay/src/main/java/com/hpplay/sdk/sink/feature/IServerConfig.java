package com.hpplay.sdk.sink.feature;

/**
 * Lets the host app name the network the receiver serves on; null means no override.
 */
public interface IServerConfig {

    /**
     * Returning null keeps the receiver's own choice of network.
     */
    NetworkBean onConfigNet();
}
