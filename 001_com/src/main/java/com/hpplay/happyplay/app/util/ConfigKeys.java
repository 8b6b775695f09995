/*
 * Holds string constants used as preference keys and fixed names elsewhere in the app. Each value
 * is the literal key stored on disk, so changing one makes data saved under the old key
 * unreachable.
 */
package com.hpplay.happyplay.app.util;

/**
 * 配置项的key值
 */
public class ConfigKeys {


    public static final String CUSTOM_NAME_PREF_NAME = "leboapp_name_custom";
    public static final String CUSTOM_DEVICE_NAME_KEY = "CUST_DEVICE_NAME";
    public static final String DEVICE_NAME_TYPE_KEY = "DEVICE_NAME_TYPE";

    public static final String DEVICE_INIT_ID_KEY = "device_init_id";

    public static final String MIRROR_PX_KEY = "mirrorpx";
    public static final String MIRROR_RESETS_KEY = "mirror_resets";

    public static final String MIRROR_SOURCE_KEY = "mirror_source";
    public static final String MIRROR_STANDARD_KEY = "mirror_standard";


    public static final String EX_DEVICE_NAME_PROP = "persist.sys.exdevicename";
    public static final String DEVICE_NAME_PREFIX = "MG-TV-";
    public static final String CUSTOM_VENDOR = "adayo";


    //auto update
    public static final String UPDATE_VERSION_KEY = "key_update_version";

    public static final String SESSION_KEY = "key_session";

    public static final String PASS_MSG_BEAN_KEY = "pass_msg_bean";

    //sdk配置项
    public static final String SDK_DOMAIN_TYPE_KEY = "key_sdk_domain_type";

    /**
     * DeviceUtils.getUid reads this key and falls back to a generated id, which is not saved, when
     * the stored value is empty.
     */
    public static final String SDK_UID_KEY = "key_sdk_uid";

    /**
     * DeviceUtils.getHid reads this key in the same way, falling back to LeboUtil.getHID when it
     * is empty.
     */
    public static final String SDK_HID_KEY = "key_sdk_hid";

    public static final String AIRPLAY_HELPER_STATUS_KEY = "key_airplay_helper_status";

    public static final String PERFORMS_CHECKED_KEY = "key_performs_checked";

    public static final String PERFORMS_CHECK_SKIP_KEY = "key_performs_check_skip";

    /**
     * Stored data depends on this exact upper-case spelling, unlike the lower-case keys around it.
     */
    public static final String AGREEMENT_SHOWN_KEY = "KEY_AGREEMENT_IS_SHOWED";
    //画面显示方式
    public static final String VIDEO_SURFACE_TYPE_KEY = "key_video_surface_type";
    //播放降级->上报手机标志
    public static final String PERFORMS_CHECK_REPORT_KEY = "key_performs_check_report";
    //低内存模式的阈值
    public static final String LOW_MEMORY_BORDER_KEY = "key_low_memory_border";
    public static final String COMPEL_LOW_MEMORY_MODEL_KEY = "key_is_compel_use_low_memory_model";
}
