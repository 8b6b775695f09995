/*
 * Turns numeric state codes into readable names for log messages. getLifecycleStateName returns an
 * empty string for an unknown code, while the other three return the number itself as text; for
 * example, getPlayerStateName(9) gives "9".
 */
package com.hpplay.sdk.sink.util;

public class PlayStateUtil {
    public PlayStateUtil() {
    }

    /**
     * Codes 0–4, where 1 maps to PREPARED and 2 to CREATED; anything else, such as 5 or -1, gives
     * "".
     */
    public static String getLifecycleStateName(int state) {
        String name = "";
        switch (state) {
            case 0:
                name = "STATE_IDLE";
                break;
            case 1:
                name = "STATE_PREPARED";
                break;
            case 2:
                name = "STATE_CREATED";
                break;
            case 3:
                name = "STATE_DESTROYING";
                break;
            case 4:
                name = "STATE_DESTROYED";
        }

        return name;
    }

    /**
     * Covers -1 for error through 6 for stopped; the default appends state to an empty string, so
     * 7 becomes "7".
     */
    public static String getPlayerStateName(int state) {
        String name = "";
        switch (state) {
            case -1:
                name = "STATE_ERROR";
                break;
            case 0:
                name = "STATE_IDLE";
                break;
            case 1:
                name = "STATE_PREPARING";
                break;
            case 2:
                name = "STATE_PREPARED";
                break;
            case 3:
                name = "STATE_PLAYING";
                break;
            case 4:
                name = "STATE_PAUSED";
                break;
            case 5:
                name = "STATE_PLAYBACK_COMPLETED";
                break;
            case 6:
                name = "STATE_STOPPED";
                break;
            default:
                name = name + state;
        }

        return name;
    }

    /**
     * Codes start at 1, so 0 has no name and comes back as "0".
     */
    public static String getStatusName(int state) {
        String name = "";
        switch (state) {
            case 1:
                name = "STATUS_IDLE";
                break;
            case 2:
                name = "STATUS_PREPARING";
                break;
            case 3:
                name = "STATUS_PREPARED";
                break;
            case 4:
                name = "STATUS_START";
                break;
            case 5:
                name = "STATUS_LOADING";
                break;
            case 6:
                name = "STATUS_PAUSE";
                break;
            case 7:
                name = "STATUS_SEEK";
                break;
            case 8:
                name = "STATUS_SEEK_END";
                break;
            case 9:
                name = "STATUS_STOP";
                break;
            default:
                name = name + state;
        }

        return name;
    }

    /**
     * Codes 0–5, with 0 as STOP_ALL; an unknown reason such as 6 returns "6".
     */
    public static String getStopReasonName(int state) {
        String name = "";
        switch (state) {
            case 0:
                name = "STOP_ALL";
                break;
            case 1:
                name = "STOP_REMOTE_PLAYER";
                break;
            case 2:
                name = "STOP_SOCKET";
                break;
            case 3:
                name = "STOP_REMOTE_CONTROLLER_FORCE_STOP";
                break;
            case 4:
                name = "STOP_USER_EXIT";
                break;
            case 5:
                name = "STOP_SERVER";
                break;
            default:
                name = name + state;
        }

        return name;
    }
}
