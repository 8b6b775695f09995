/*
 * Parsed player configuration reply: a status plus a DataEntity of int settings covering decoding,
 * frame handling and timestamp options. The constants group code values by theme: on/off/auto,
 * player kind, surface kind, pts unit, SPS/PPS handling and first-frame optimization. Codes within
 * a group are distinct, but values repeat across groups, so a bare 2 means different things
 * depending on the setting. DataEntity can be turned back into JSON with JsonWrapper.beanToJson.
 */
package com.hpplay.sdk.sink.bean.cloud;

import com.hpplay.sdk.sink.json.JsonWrapper;
import org.json.JSONObject;

public class PlayerConfigBean {
    public static final int ON = 1;
    public static final int OFF = 2;
    /**
     * AUTO equals 0, the value an int field holds when it is never assigned, so a setting absent
     * from the reply reads as AUTO.
     */
    public static final int AUTO = 0;

    public static final int PLAYER_IJK = 2;
    public static final int PLAYER_SYSTEM = 1;

    public static final int SURFACE_GLSURFACEVIEW = 2;
    public static final int SURFACE_SURFACEVIEW = 1;

    public static final int PTS_UNIT_MS = 1;
    public static final int PTS_UNIT_US = 2;

    public static final int SPS_PPS_NOT_AS_FRAME = 1;
    public static final int SPS_PPS_AS_FRAME = 2;
    public static final int SPS_PPS_USE_TWICE = 3;

    /**
     * Codes run from 1 to 4, so 0 is not one of these first-frame choices.
     */
    public static final int FIRST_FRAME_OPTIMIZE_UNSUPPORT = 1;
    public static final int FIRST_FRAME_OPTIMIZE_IDR = 2;
    public static final int FIRST_FRAME_OPTIMIZE_IDR_EOS1 = 3;
    public static final int FIRST_FRAME_OPTIMIZE_IDR_EOS2 = 4;

    public int status;
    /**
     * Null until assigned, so check it before reading any setting.
     */
    public PlayerConfigBean.DataEntity data;

    /**
     * Every setting is a plain int with no range check; values are used exactly as they were
     * assigned.
     */
    public static class DataEntity {

        public int ver;
        // pids &1|&8 ,MI4;
        public int pt;
        // pids &!1&!8
        public int md;
        // pids & 1,MI 5
        public int mr;
        // pids & 8  ,MI3,M1,3C,M3A;
        public int mv;
        // pids& 2|&4
        public int ms;
        // 是否支持三路同启，0 不配置 1 配置 2明确配置为false，代表不支持
        public int mffo;
        // 是否进行矫正丢帧,0为默认不设置，1为设置，2为取消设置
        public int mfc;
        public int mpu;
        // 设置系统内解码模式开关 1设置硬解 2设置软解
        public int spv;
        // 设置系统内解码等级开关1为设置级别，0为取默认值，2为取消设置
        public int spl;
        // 设置硬解档次，每次加减为1000，不要超过 460000，超过后反而软解帧率更高
        public int ph;
        // 设置硬解档次2，每次加减为1000，不要超过 460000，超过后反而软解帧率更高
        public int ph2;
        // 设置进行读写分离 1进行读写分离 其它不设置
        public int pv;
        // 时间戳设置
        public int ps;
        // ijk的frame-drop配置
        public int mpt;
        // ijk的音画同步方式
        public int vt;
        // ijk的跳过非参考帧
        public int fps;

        /**
         * Adds no checks of its own; every field is passed to JsonWrapper.beanToJson as it stands.
         */
        public JSONObject toJson() {
            return JsonWrapper.beanToJson(this);
        }
    }
}
