package com.hpplay.sdk.sink.playercontrol;

/**
 * What the SDK's own player is playing, as the host app sees it.
 */
public class PlayInfo {
    /**
     * Plain public fields with no checks, so any may be null or 0 when unset.
     */
    public String key;
    public String url;
    public String title;
    public int castType;
    public int mimeType;
    public int protocol;

}
