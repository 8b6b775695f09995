package com.hpplay.sdk.sink.protocol;

import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.business.UISession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The protocol registry that Session holds as protocolParams: the bridge to the native server, the
 * parameters it published, the live casts, the UI showing them and the players they drive.
 */
public class BridgeContext {
    /**
     * The native server; also the IActiveControl that reports player state back to senders.
     */
    public Bridge bridge;
    /**
     * Published parameter sets by service id; 0 is the receiver's own.
     */
    public Map<Integer, InParameters> inParameters = new ConcurrentHashMap<>();
    /**
     * Live casts by session key.
     */
    public Map<String, OutParameters> castSessions = new ConcurrentHashMap<>();
    /**
     * May be null. The maps here are ConcurrentHashMaps and reject null keys and values, but this
     * field does not. Nothing here keeps it in step with castSessions, so removing a cast from
     * that map leaves this field as it was.
     */
    public OutParameters currentCast;
    /**
     * Casts stopped by preemption, by session key.
     */
    public Map<String, OutParameters> stopPlayInfos = new ConcurrentHashMap<>();
    /**
     * The cast UI by session key; at most one entry.
     */
    public Map<String, UISession> uiSessions = new ConcurrentHashMap<>();
    /**
     * Players the senders drive, by session key.
     */
    public Map<Object, IReverseControl> reverseControls = new ConcurrentHashMap<>();
}
