/*
 * Classifies media paths by their extension. The static block registers each uppercase extension
 * against an integer code, with aliases such as JPEG, 3GPP and XMF sharing the codes of JPG, 3GP
 * and MID, and then builds SUPPORTED_EXTENSIONS. getType looks up a path's extension in that
 * table. isAudioFile, isVideoFile and isImageFile then test the code against the ranges of the
 * matching isXxxType method: audio 1–7 plus MIDI 11–13, video 21–25, image 31–36. The hasXxxSuffix
 * methods search the raw text instead.
 */
package com.hpplay.sdk.sink.util;

import java.util.HashMap;
import java.util.Iterator;

public class MediaFileTypes {
    /**
     * Each suffix constant ends in '?', so it matches an extension only when a query string
     * follows it, as in an HTTP URL.
     */
    public static final String JPG_SUFFIX = ".JPG?";
    public static final String JPEG_SUFFIX = ".JPEG?";
    public static final String GIF_SUFFIX = ".GIF?";
    public static final String PNG_SUFFIX = ".PNG?";
    public static final String BMP_SUFFIX = ".BMP?";
    public static final String WBMP_SUFFIX = ".WBMP?";
    public static final String WEBP_SUFFIX = ".WEBP?";
    public static final String UNKNOWN_VALUE = "<unknown>";
    private static final int AUDIO_MIN = 1;
    private static final int AUDIO_MAX = 7;
    private static final int MIDI_MIN = 11;
    private static final int MIDI_MAX = 13;
    private static final int VIDEO_MIN = 21;
    private static final int VIDEO_MAX = 25;
    private static final int IMAGE_MIN = 31;
    private static final int IMAGE_MAX = 36;
    private static final int PLAYLIST_MIN = 41;
    private static final int PLAYLIST_MAX = 43;
    public static final int TYPE_MP3 = 1;
    public static final int TYPE_M4A = 2;
    public static final int TYPE_WAV = 3;
    public static final int TYPE_AMR = 4;
    public static final int TYPE_AWB = 5;
    public static final int TYPE_WMA = 6;
    public static final int TYPE_OGG = 7;
    public static final String MP3_SUFFIX = ".MP3?";
    public static final String M4A_SUFFIX = ".M4A?";
    public static final String WAV_SUFFIX = ".WAV?";
    public static final String AMR_SUFFIX = ".AMR?";
    public static final String AWB_SUFFIX = ".AWB?";
    public static final String WMA_SUFFIX = ".WMA?";
    public static final String OGG_SUFFIX = ".OGG?";
    public static final int TYPE_MID = 11;
    public static final int TYPE_SMF = 12;
    public static final int TYPE_IMY = 13;
    public static final int TYPE_MP4 = 21;
    public static final int TYPE_M4V = 22;
    public static final int TYPE_3GP = 23;
    public static final int TYPE_3G2 = 24;
    public static final int TYPE_WMV = 25;
    public static final int TYPE_JPG = 31;
    public static final int TYPE_GIF = 32;
    public static final int TYPE_PNG = 33;
    public static final int TYPE_BMP = 34;
    public static final int TYPE_WBMP = 35;
    public static final int TYPE_WEBP = 36;
    public static final int TYPE_M3U = 41;
    public static final int TYPE_PLS = 42;
    public static final int TYPE_WPL = 43;
    /**
     * Keys are uppercase extensions without the dot; registering a key again replaces its earlier
     * code.
     */
    private static HashMap<String, FileTypeInfo> extensionTypes = new HashMap();
    /**
     * Comma-separated list of every registered key, in HashMap iteration order rather than
     * registration order.
     */
    public static String SUPPORTED_EXTENSIONS;

    public MediaFileTypes() {
    }

    static void registerExtension(String extension, int type) {
        FileTypeInfo inf = new FileTypeInfo(type);
        MediaFileTypes.extensionTypes.put(extension, inf);
    }

    public static boolean isAudioType(int type) {
        // MIDI codes 11–13 also count as audio; the literal bounds equal the private MIN and MAX
        // constants.
        return type >= 1 && type <= 7 || type >= 11 && type <= 13;
    }

    public static boolean isVideoType(int type) {
        return type >= 21 && type <= 25;
    }

    public static boolean isImageType(int type) {
        return type >= 31 && type <= 36;
    }

    public static boolean isPlaylistType(int type) {
        return type >= 41 && type <= 43;
    }

    /**
     * Takes the text after the last dot and uppercases it. "song.mp3" gives "MP3" and code 1,
     * while "/a.d/file" gives "D/FILE" and "x.mp4?t=1" gives "MP4?T=1"; neither of those is
     * registered, so both return null. A path with no dot also gives null, and a null path throws,
     * which is why the isXxxFile callers check for null first.
     */
    public static FileTypeInfo getType(String pathname) {
        int lastDot = pathname.lastIndexOf(".");
        return lastDot < 0 ? null : (FileTypeInfo) extensionTypes.get(pathname.substring(lastDot + 1).toUpperCase());
    }

    public static boolean isVideoFile(String path) {
        boolean ret = false;
        if (path != null) {
            FileTypeInfo mediaType = getType(path);
            if (mediaType != null) {
                ret = isVideoType(mediaType.type);
            }
        }

        return ret;
    }

    public static boolean isAudioFile(String path) {
        boolean ret = false;
        if (path != null) {
            FileTypeInfo mediaType = getType(path);
            if (mediaType != null) {
                ret = isAudioType(mediaType.type);
            }
        }

        return ret;
    }

    public static boolean hasAudioSuffix(String path) {
        path = path.toUpperCase();
        return path.contains(".MP3?") || path.contains(".M4A?") || path.contains(".AMR?") || path.contains(".AWB?") || path.contains(".OGG?") || path.contains(".WAV?") || path.contains(".WMA?");
    }

    public static boolean isImageFile(String path) {
        boolean ret = false;
        if (path != null) {
            FileTypeInfo tInfo = getType(path);
            if (tInfo != null) {
                ret = isImageType(tInfo.type);
            }
        }

        return ret;
    }

    /**
     * Same rules as hasAudioSuffix, applied to the seven image suffixes; path must not be null.
     */
    public static boolean hasImageSuffix(String path) {
        path = path.toUpperCase();
        return path.contains(".JPG?") || path.contains(".JPEG?") || path.contains(".GIF?") || path.contains(".PNG?") || path.contains(".BMP?") || path.contains(".WBMP?") || path.contains(".WEBP?");
    }

    static {
        registerExtension("MP3", 1);
        registerExtension("M4A", 2);
        registerExtension("WAV", 3);
        registerExtension("AMR", 4);
        registerExtension("AWB", 5);
        registerExtension("WMA", 6);
        registerExtension("OGG", 7);
        registerExtension("MID", 11);
        registerExtension("XMF", 11);
        registerExtension("RTTTL", 11);
        registerExtension("SMF", 12);
        registerExtension("IMY", 13);
        registerExtension("MP4", 21);
        registerExtension("M4V", 22);
        registerExtension("3GP", 23);
        registerExtension("3GPP", 23);
        registerExtension("3G2", 24);
        registerExtension("3GPP2", 24);
        registerExtension("WMV", 25);
        registerExtension("JPG", 31);
        registerExtension("JPEG", 31);
        registerExtension("GIF", 32);
        registerExtension("PNG", 33);
        registerExtension("BMP", 34);
        registerExtension("WBMP", 35);
        registerExtension("WEBP", 36);
        registerExtension("M3U", 41);
        registerExtension("PLS", 42);
        registerExtension("WPL", 43);
        StringBuilder builder = new StringBuilder();

        // The key is appended in the loop's update step, after the body adds a comma whenever
        // something is already written, so n keys give n-1 commas and no trailing comma.
        for (Iterator iterator = extensionTypes.keySet().iterator(); iterator.hasNext(); builder.append((String) iterator.next())) {
            if (builder.length() > 0) {
                builder.append(',');
            }
        }

        SUPPORTED_EXTENSIONS = builder.toString();
    }
}
