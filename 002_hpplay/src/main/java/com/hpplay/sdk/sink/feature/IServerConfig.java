package com.hpplay.sdk.sink.feature;

/**
 * Lets the app name the network the server runs on; null keeps the SDK's own choice.
 */
public interface IServerConfig {

    NetworkBean onConfigNet();
}
