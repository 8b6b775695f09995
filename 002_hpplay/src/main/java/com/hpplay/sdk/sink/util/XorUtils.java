/*
 * XORs a string's UTF-8 bytes with a repeating key and decodes the result as UTF-8. A null or
 * empty key returns the content unchanged, and xorText is an alias for xorString.
 */
package com.hpplay.sdk.sink.util;

import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * xor工具
 **/
public class XorUtils {

    private static final Charset CHARSET = Charset.forName("utf-8");

    public static String xorString(String content, String key) {
        return TextUtils.isEmpty(key) ? content
                : new String(xorBytes(content.getBytes(CHARSET), key.getBytes(CHARSET)), CHARSET);
    }

    public static String xorText(String content, String key) {
        return xorString(content, key);
    }

    /**
     * Overwrites cText in place and returns the same array. The key index restarts on each pass,
     * so 5 text bytes with a 2-byte key use key bytes 0,1,0,1,0. cKey must be non-empty, or i
     * never advances; xorString ensures this.
     */
    private static byte[] xorBytes(byte[] cText, byte[] cKey) {
        int cTextLen = 0;
        for (int i = 0; i < (cTextLen = cText.length); ) {
            for (int idxKey = 0, idxKeyLen = cKey.length; idxKey < idxKeyLen; ) {
                cText[i] = (byte) (cKey[idxKey] ^ cText[i]);
                i++;
                idxKey++;
                if (i >= cTextLen)
                    break;
            }
        }
        return cText;
    }
}
