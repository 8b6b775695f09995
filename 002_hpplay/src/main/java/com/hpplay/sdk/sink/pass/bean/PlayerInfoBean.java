package com.hpplay.sdk.sink.pass.bean;

/**
 * Player info (manifestType 1), cached by uri; header holds the raw request header JSON.
 */
public class PlayerInfoBean {
    public String uri;
    public Object header;
    public int loopMode;
    public AesBean aes;

    public static class AesBean {
        public int mode;
        public String key;
        public String iv;
    }
}
