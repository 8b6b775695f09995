package com.hpplay.sdk.sink.pass.bean;

/**
 * One danmaku comment (manifestType 6); content is URL-encoded, fontColor is #rrggbb.
 */
public class DanmakuBean {
    public String uri;
    public String content;
    public String fontColor;
    public long displayTime;
    public int fontSize;
    public boolean immShow;
}
