/*
 * Single-method callback, with no arguments, for reporting a failed connection.
 */
package com.hpplay.sdk.sink.im;

public interface ConnectFailedListener {
    void onConnectFailed();
}
