package com.hpplay.sdk.sink.business.ads.m3u8;

public class M3U8Segment {
    String content;
    /**
     * Longest EXTINF in the playlist, rounded to a whole second.
     */
    int duration;   // Duration in seconds
}
