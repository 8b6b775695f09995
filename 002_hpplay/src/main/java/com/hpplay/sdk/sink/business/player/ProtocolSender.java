/*
 * Forwards each IActiveControl call unchanged to the bridge held by the session's protocol
 * parameters, and drops the call without error when no bridge is set.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.api.IActiveControl;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.store.Session;

public class ProtocolSender implements IActiveControl {
    private BridgeContext protocol;
    private final String tag = "ProtocolSender";

    /**
     * Keeps the BridgeContext object held at construction; its bridge field is read on every call,
     * so a bridge assigned to that same object later is used.
     */
    public ProtocolSender() {
        protocol = Session.getInstance().protocolParams;
    }

    @Override
    public void start(String key) {
        if (protocol.bridge != null) {
            protocol.bridge.start(key);
        }
    }

    @Override
    public void pause(String key) {
        if (protocol.bridge != null) {
            protocol.bridge.pause(key);
        }
    }

    /**
     * toGrace is passed through unchanged.
     */
    @Override
    public void stop(String key, boolean toGrace) {
        if (protocol.bridge != null) {
            protocol.bridge.stop(key, toGrace);
        }
    }

    @Override
    public void seekStart(String key, int position) {
        if (protocol.bridge != null) {
            protocol.bridge.seekStart(key, position);
        }
    }

    @Override
    public void seekComplete(String key, int position) {
        if (protocol.bridge != null) {
            protocol.bridge.seekComplete(key, position);
        }
    }

    @Override
    public void setDuration(String key, int duration) {
        if (protocol.bridge != null) {
            protocol.bridge.setDuration(key, duration);
        }
    }

    @Override
    public void setCurrentPosition(String key, int position) {
        if (protocol.bridge != null) {
            protocol.bridge.setCurrentPosition(key, position);
        }
    }

    /**
     * setInfo and setError carry the same key and two codes to separate bridge methods, so callers
     * pick the channel by which one they call.
     */
    @Override
    public void setInfo(String key, int arg1, int arg2) {
        if (protocol.bridge != null) {
            protocol.bridge.setInfo(key, arg1, arg2);
        }
    }

    @Override
    public void setError(String key, int arg1, int arg2) {
        if (protocol.bridge != null) {
            protocol.bridge.setError(key, arg1, arg2);
        }
    }

    @Override
    public void complete(String key) {
        if (protocol.bridge != null) {
            protocol.bridge.complete(key);
        }
    }

    /**
     * Sends only the key; the bridge side determines the volume value itself.
     */
    @Override
    public void updateVolume(String key) {
        if (protocol.bridge != null) {
            protocol.bridge.updateVolume(key);
        }
    }
}
