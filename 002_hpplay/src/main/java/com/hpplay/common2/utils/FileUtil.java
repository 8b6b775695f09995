/*
 * Static helpers that read a file into a UTF-8 string, report free space, delete file trees, copy
 * one file and zip a flat directory. All of them stream through one 8 KB copy loop that never
 * closes the streams it is given; each caller opens and closes its own.
 */
package com.hpplay.common2.utils;

import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File reading, copying, deleting and zipping for the log and ad caches.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * The whole file as UTF-8 text, or null when it can't be read.
     */
    public static String file2String(String path) {
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            copy(is, bytes);
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            LeLog.w(TAG, "file2String " + path + " " + e);
            return null;
        } finally {
            close(is);
        }
    }

    public static String readFile(String path) {
        return file2String(path);
    }

    /**
     * Free bytes on the volume that holds dir, or 0 when it can't be read.
     */
    public static long getAvailSize(String dir) {
        try {
            StatFs stat = new StatFs(dir);
            return stat.getAvailableBytes();
        } catch (Exception e) {
            LeLog.w(TAG, "getAvailSize " + dir + " " + e);
            // A volume that is really full also gives 0, so callers cannot tell the two cases
            // apart.
            return 0;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file, so the recursion stops there. Children go first
        // because a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Only this last delete decides the result: a child left behind keeps the directory
        // non-empty and makes it false.
        return file.delete();
    }

    public static void copyFile(File src, File dest) throws IOException {
        InputStream is = new FileInputStream(src);
        try {
            // FileOutputStream truncates an existing dest. The nested finally blocks close both
            // streams even when copying throws.
            OutputStream os = new FileOutputStream(dest);
            try {
                copy(is, os);
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Zips the files directly inside srcDir into zipPath.
     */
    public static void zipFile(String srcDir, String zipPath) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // A missing or unreadable srcDir gives null here and leaves an empty zip at zipPath.
            File[] files = new File(srcDir).listFiles();
            if (files != null) {
                for (File file : files) {
                    // Subdirectories are skipped, so the entries are flat and named by file name
                    // only.
                    if (!file.isFile()) {
                        continue;
                    }
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    InputStream is = new FileInputStream(file);
                    try {
                        copy(is, zos);
                    } finally {
                        is.close();
                    }
                    zos.closeEntry();
                }
            }
        } finally {
            zos.close();
        }
    }

    /**
     * Leaves both streams open. zipFile relies on this, since closing zos here would end the
     * archive after one entry.
     */
    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }

    private static void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                LeLog.w(TAG, e);
            }
        }
    }
}
