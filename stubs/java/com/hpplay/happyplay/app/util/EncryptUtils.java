package com.hpplay.happyplay.app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in: the performance report server's body encryption is not known, so the body is sent
 * Base64-encoded instead.
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
