package com.hpplay.sdk.sink.api;

/**
 * One cast as reported to the app through IServerListener.onCast. infoType 100 is a start, 102 a
 * stop.
 */
public class CastInfo {
    public String key;
    public int castType;
    public int mimeType;
    public boolean handleInside;
    public int protocol;
    public int infoType;
    public String url;
    public String mediaTitle;
    public String mediaArtist;
    public String mediaAlbum;
    public String mediaAlbumUrl;
    public double startPosition;
    public StartInfo startInfo;
    /**
     * Only stopInfo carries data, stopReason and stopDetail; StartInfo has no fields.
     */
    public StopInfo stopInfo;

    public static class StartInfo {
    }

    public static class StopInfo {
        public int stopReason;
        public int stopDetail;
    }
}
