/*
 * Lifecycle states; HeartbeatTask loops only while RUNNING.
 */
package com.hpplay.sdk.sink.im;

enum ClientState {
    STOPPED,
    STOPPING,
    RUNNING
}
