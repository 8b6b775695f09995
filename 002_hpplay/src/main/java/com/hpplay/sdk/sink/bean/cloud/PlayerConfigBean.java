package com.hpplay.sdk.sink.bean.cloud;

public class PlayerConfigBean {
    /**
     * AUTO is 0, so an int field left at its default reads as AUTO rather than ON or OFF.
     */
    public static final int ON = 1;
    public static final int OFF = 2;
    public static final int AUTO = 0;

    /**
     * Player and surface codes start at 1, leaving 0 free to mean not set.
     */
    public static final int PLAYER_IJK = 2;
    public static final int PLAYER_SYSTEM = 1;

    public static final int SURFACE_GLSURFACEVIEW = 2;
    public static final int SURFACE_SURFACEVIEW = 1;

    public static final int PTS_UNIT_MS = 1;
    public static final int PTS_UNIT_US = 2;

    public static final int SPS_PPS_NOT_AS_FRAME = 1;
    public static final int SPS_PPS_AS_FRAME = 2;
    public static final int SPS_PPS_USE_TWICE = 3;

    public static final int FIRST_FRAME_OPTIMIZE_UNSUPPORT = 1;
    public static final int FIRST_FRAME_OPTIMIZE_IDR = 2;
    public static final int FIRST_FRAME_OPTIMIZE_IDR_EOS1 = 3;
    public static final int FIRST_FRAME_OPTIMIZE_IDR_EOS2 = 4;

    public int status;
    public PlayerConfigBean$DataEntity data;

}
