/*
 * Holds shared constants: native library and data file names, version strings, timeouts and
 * counts, broadcast action names exchanged with other apps on the device, and package and class
 * names. It has no behavior of its own. Each value matters only where other code compares or sends
 * it, so changing one changes what that code matches.
 */
package com.hpplay.sdk.sink.util;

public class SinkConstants {
    public static final String PLAYER_DIR = "lbplayer";
    /**
     * Each .so name is "lib" plus a base name plus ".so", the file that System.loadLibrary looks
     * for when given FFMPEG_LIB_BASENAME or SDL_LIB_BASENAME; keep each pair in step.
     */
    public static final String FFMPEG_LIB_NAME = "liblbffmpeg.so";
    public static final String SDL_LIB_NAME = "liblbsdl.so";
    public static final String PLAYER_LIB_NAME = "liblbplayer.so";
    public static final String FFMPEG_DATA_NAME = "lbffmpeg.dat";
    public static final String PLAYER_DATA_NAME = "lbplayer.dat";
    public static final String SDL_DATA_NAME = "lbsdl.dat";
    public static final String VERSION_3_0 = "3.0";
    public static final String VERSION_4_5 = "4.5";
    public static final String VERSION_2_1 = "2.1";
    public static final String APP_KEY = "ygp73gbu";
    public static final String VERSION_2_0 = "2.0";
    public static final String VERSION_1_0 = "1.0";
    /**
     * VERSION_1_0_B and VERSION_2_0_B hold the same strings as VERSION_1_0 and VERSION_2_0, so
     * equals comparisons cannot tell them apart.
     */
    public static final String VERSION_1_0_B = "1.0";
    public static final String VERSION_1_1 = "1.1";
    public static final String VERSION_2_0_B = "2.0";
    public static final int CONFIG_LEVEL = 2;
    /**
     * Bit patterns kept as eight-character text, not as numbers.
     */
    public static final String MASK_TWO_BIT = "11000000";
    public static final String MASK_TWO = "10000000";
    public static final String MASK_THREE = "11100000";
    public static final int DEFAULT_PORT = 2344;
    public static final int ZERO_VALUE = 0;
    /**
     * Both timeouts are in milliseconds: 15 s and 5 s.
     */
    public static final int TIMEOUT_MS_LONG = 15000;
    public static final int TIMEOUT_MS_SHORT = 5000;
    public static final int MAX_FRAME_RATE = 15;
    public static final int RETRY_COUNT = 3;
    public static final int ONE_VALUE = 1;
    /**
     * Entries are separated by LIST_SEPARATOR, and each holds two numbers split by ITEM_SEPARATOR.
     * The string ends with a separator, but String.split(";") drops trailing empty elements, so no
     * empty entry appears.
     */
    public static final String ID_FLAG_TABLE = "-1,1;1,1;2,1;3,1;4,2;5,1;6,1;7,1;8,1;9,1;10,1;100,1;10000,1;";
    private static final String ITEM_SEPARATOR = ",";
    private static final String LIST_SEPARATOR = ";";
    public static final int ZERO_FLAG = 0;
    public static final int MINUS_ONE = -1;
    public static final int ZERO_INDEX = 0;
    public static final String STORAGE_SOURCE_ACTION = "com.ralsadex.storage.source";
    public static final String APP_STORAGE_SOURCE_ACTION = "com.hpplay.happyplay.aw.storage.source";
    public static final String SCREEN_SWITCH_REPLAY_ACTION = "com.avit.broadcast.screen.switch.replay";
    public static final String MIRRORING_ACTION = "com.changhong.airplay.mirroring";
    public static final String SCREEN_SWITCH_ACTION = "com.avit.broadcast.screen.switch";
    public static final String CREATE_SURFACE_VIEW_ACTION = "com.hpplay.happyplay.aw.createsurfaceview";
    public static final String DESTROY_SURFACE_VIEW_ACTION = "com.hpplay.happyplay.aw.destorysurfaceview";
    public static final String SCREENSAVER_CANCEL_ACTION = "com.jamdeo.intent.SCREENSAVER_CANCEL";
    public static final String SCREENSAVER_CANCEL_ALT_ACTION = "com.jamdeo.screensaver.intent.SCREENSAVER_CANCEL";
    public static final String SCREENSAVER_INPUT_ACTION = "com.jamdeo.intent.screensaver.INPUT_EVENT";
    public static final String MEDIA_PUSH_ACTION = "com.hisense.MEDIA_PUSH";
    public static final String VOLUME_CHANGED_ACTION = "com.pptv.VOLUME_CHANGED_ACTION";
    /**
     * Equals the literal that MultiscreenVolumeControl broadcasts, so the two must change
     * together.
     */
    public static final String VOLUME_CONTROL_ACTION = "android.multiscreen.volumecontrol";
    public static final String VOLUME_REPLY_ACTION = "android.multiscreen.volumereply";
    public static final String APP_PACKAGE = "com.hpplay.happyplay.aw";
    public static final String ENT_APP_PACKAGE = "com.hpplay.happyplay.ent";
    public static final String AIRPLAY_SERVICE_CLASS = "com.hpplay.happyplay.aw.AirPlayService";
    public static final String START_SERVICE_ACTION = "android.intent.action.START_LEBO_SERVICE";
    public static final String START_RECEIVER_ACTION = "android.intent.action.START_LEBO_RECEIVER";
    @Deprecated
    public static final String START_ACTIVITY_CLASS = "com.hpplay.happyplay.aw.app.StartActivity";
    public static final String FFMPEG_LIB_BASENAME = "lbffmpeg";
    public static final String SDL_LIB_BASENAME = "lbsdl";

    public SinkConstants() {
    }
}
