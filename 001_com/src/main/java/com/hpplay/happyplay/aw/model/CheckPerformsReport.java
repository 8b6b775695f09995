/*
 * Groups check results into device, network, video, mirror and big-data sections plus an average
 * string. All values are public fields written by whoever runs the checks; unset ints stay 0 and
 * unset strings null.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 性能检测报告，各部分在创建时即存在
 */
public class CheckPerformsReport {
    public String avg;
    public DeviceInfo deviceInfo = new DeviceInfo();
    public Net net = new Net();
    public Video video = new Video();
    public Mirror mirror = new Mirror();
    public BigData bigData = new BigData();

    public static class DeviceInfo {
        public String netWorkType;
        public String ram;
        public String decodeDelay;
        /**
         * Defaults to true, so mirroring counts as supported until a check clears it.
         */
        public boolean isSupportMirror = true;
        public int ratioWidth;
        public int ratioHeight;
    }

    public static class Net {
        public String netDelay;
    }

    public static class Video {
        // 1 支持，2 不支持
        public int glSurfaceView;
        public int textureView;
        public int videoH265;
        public int video4k;
        public int video1080p;
        public int video720p;
        public int checkVideoRatio;
        public boolean isSupportBFrame;
    }

    public static class Mirror {
        public int frameRate;
    }

    public static class BigData {
        public String player_sresolution;
        public String player_view_type;
        public String player_is_H265;
    }
}
