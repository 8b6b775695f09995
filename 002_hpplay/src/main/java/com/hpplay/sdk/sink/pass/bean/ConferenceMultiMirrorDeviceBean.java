package com.hpplay.sdk.sink.pass.bean;

import java.util.List;

/**
 * Multi-mirror devices sent to a conference sender (manifestType 9).
 */
public class ConferenceMultiMirrorDeviceBean {
    /**
     * When null, buildMultiMirrorDeviceMessage sends an empty data array.
     */
    public List<ConferenceMultiMirrorDeviceItem> data;

    public static class ConferenceMultiMirrorDeviceItem {
        public String ip;
        public String pinCode;
        public String name;
    }
}
