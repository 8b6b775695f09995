package com.hpplay.common2.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MD5 digests in lower-case hex, the FNV hash the ids are built from, and AES decryption.
 */
public class EncryptUtil {
    private static final String TAG = "EncryptUtil";

    /**
     * The 32-character MD5 of the UTF-8 text; "" when the text is null.
     */
    public static String md5EncryData(String text) {
        if (text == null) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LeLog.w(TAG, e);
            return "";
        }
    }

    /**
     * The middle 16 characters of the 32-character MD5.
     */
    public static String md5EncryData16(String text) {
        String md5 = md5EncryData(text);
        // Keeps characters 8 to 23. An empty result from a failed digest is passed through as it
        // is.
        return md5.length() == 32 ? md5.substring(8, 24) : md5;
    }

    /**
     * 32-bit FNV-1a of the text, kept non-negative so -1 can mean "no id".
     */
    public static int fnvHash(String text) {
        // 0x811C9DC5 and 16777619 are the 32-bit FNV-1a offset basis and prime; changing either
        // changes every id.
        int hash = 0x811C9DC5;
        for (int i = 0; i < text.length(); i++) {
            // Mixes in each UTF-16 char rather than UTF-8 bytes, so for non-ASCII text the result
            // differs from byte-wise FNV.
            hash ^= text.charAt(i);
            // int overflow wraps, which gives the multiply modulo 2^32 that FNV needs.
            hash *= 16777619;
        }
        // Clears the sign bit: 0x80000001 becomes 1, so two hashes that differ only in that bit
        // give the same id.
        return hash & 0x7FFFFFFF;
    }

    /**
     * The 64-bit value of a 16-character hex MD5.
     */
    public static long parseMd5L16ToLong(String md5) {
        // longValue keeps the low 64 bits, so a value above 7fffffffffffffff comes out negative
        // and longer input is truncated.
        return new BigInteger(md5, 16).longValue();
    }

    /**
     * The MD5 of the file's bytes, or null when it can't be read.
     */
    public static String getMd5ByFile(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            LeLog.w(TAG, "getMd5ByFile " + path + " " + e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LeLog.w(TAG, e);
                }
            }
        }
    }

    /**
     * The key length picks AES-128, -192 or -256 (16, 24 or 32 bytes). The transformation must
     * take an IV, as AES/CBC/PKCS5Padding does.
     */
    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff avoids sign extension, so byte -1 prints as ff rather than ffffffff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
