/*
 * Plain data holder of three public fields with no logic.
 */
package com.hpplay.sdk.sink.pass.bean;

/**
 * Danmaku settings (manifestType 5).
 */
public class DanmakuPropertyBean {
    public boolean swch;
    public int lines;
    public float speed;
}
