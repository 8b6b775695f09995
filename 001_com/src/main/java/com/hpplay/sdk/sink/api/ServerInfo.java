/*
 * A plain mutable record of server state: public fields and no methods, so any code holding a
 * reference can read or change them. It also declares int constants for server states, error codes
 * and extra port values.
 */
package com.hpplay.sdk.sink.api;

public class ServerInfo {
    /**
     * The state values are consecutive from 0, so SERVER_IDLE equals the value of any int field
     * that was never assigned.
     */
    public static final int SERVER_IDLE = 0;
    public static final int SERVER_STARTING = 1;
    public static final int SERVER_STARTED = 2;
    public static final int SERVER_STOPPING = 3;

    public static final int DEFAULT_SERVICE_ID = 0;
    public static final int ERROR_NO_VALID_MAC = 50000;
    public static final int ERROR_MISMATCH_SO = 40000;
    public static final int ERROR_PORT_FAILED = 30000;
    public static final int ERROR_BIND_SERVICE = 10000;

    /**
     * Permission errors are negative and the other error codes are positive, so the sign alone
     * separates the two groups.
     */
    public static final int ERROR_PERMISSION_INVALID_DID = -2000;
    public static final int ERROR_PERMISSION_REQUEST_FAILED = -2002;
    public static final int ERROR_PERMISSION_UUID_FAILED = -2005;
    public static final int ERROR_PERMISSION_DID_FAILED = -2006;
    public static final int EXTRA_PORT_LELINK_FP_MIRROR = 100;
    public static final int EXTRA_PORT_LELINK_FP_AUDIO = 200;
    public static final int EXTRA_PORT_LELINK_MIRROR = 400;
    public static final int EXTRA_PORT_LELINK_AUDIO = 800;

    public String deviceName;
    public String uid;
    public int serverPort;
    public int serviceStatus;
    public String networkName;
    public String resolution;
    public int maxFps;
    public boolean showFps;
    public int forceResetMirrorPlayer = 0;
    public int mirrorPinShowType = -1;
    public int surfaceType;
    public int displayMode;
    public int language;//语言
    public int localPreemptModel;
    public int cloudPreemptModel;

    public int playerType;
    public String hid;
    public int remotePort;
    /**
     * netDelay and mirrorPinShowType start at -1, while the other numeric fields start at 0 unless
     * set.
     */
    public long netDelay = -1;
    public String aliasName;
}
