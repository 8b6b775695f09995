package com.hpplay.common.utils.codec;

/**
 * One decoder entry of the device's media codec list: its name, MIME type and largest size.
 */
public class CodecBean {
    public String name;
    public String type;
    /**
     * Kept as text, so comparing sizes needs parsing first.
     */
    public String resolution;
}
