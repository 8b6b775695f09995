/*
 * Dumps the output of the getprop command into deviceInfo.txt in the app log directory, on a
 * dedicated HandlerThread. startPropertyThread creates the thread and posts saveTask once. That
 * task calls saveProperties, which writes the file only if it does not already exist.
 */
package com.hpplay.happyplay.app.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DevicePropertyUtil {

    private static final String TAG = "DevicePropertyUtil";
    private static HandlerThread propertyThread;
    private static Handler propertyHandler;
    private static Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            // 设备属性写入文本文件
            saveProperties("deviceInfo.txt");
        }
    };

    /**
     * 保存属性
     */
    public static void startPropertyThread() {
        try {
            propertyThread = new HandlerThread("PropertyThread");
            propertyThread.start();
            propertyHandler = new Handler(propertyThread.getLooper());
            // The task runs on the new thread's looper, so the process launch and the file copy
            // happen off the calling thread.
            propertyHandler.post(saveTask);
        } catch (Exception e) {
            Logger.e(TAG, "Start property thread error," + e);
        }
    }

    /**
     * 读取属性到文本文件
     */
    public static void saveProperties(String name) {
        try {
            File file = new File(getSaveDir(), name);
            Logger.i(TAG, "save path: " + file.getAbsolutePath());
            // An existing file is never rewritten, so later calls leave the first dump in place.
            if (!file.exists()) {
                file.createNewFile();
                Process p = Runtime.getRuntime().exec("getprop");
                InputStream inputStream = p.getInputStream();
                FileOutputStream outputStream = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // The process output is copied raw, 1024 bytes at a time, until the stream ends.
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, "Core Library Load Failed!", e);
        }
    }

    private static String getSaveDir() {
        File file = new File(AppUtils.getLogDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The directory is created first so that createNewFile in saveProperties does not fail on
        // a missing parent.
        return AppUtils.getLogDir();
    }
}
