/*
 * Prepares and starts one log upload on a background thread: it raises the writer's isUploadLog
 * flag, builds the zip with baleLogs, and passes its path to upload, or reports status 3 when no
 * zip path came back. The flag is cleared once baleLogs and the call to upload have returned.
 */
package com.hpplay.common2.logwriter;

import android.text.TextUtils;

import java.util.Map;

class UploadLogRunnable implements Runnable {
    final LogWriter writer;
    final String url;
    final Map headParameter;
    final UploadLogCallback uploadLogCallback;

    UploadLogRunnable(LogWriter logWriter, String url, Map headParameter, UploadLogCallback uploadLogCallback) {
        this.writer = logWriter;
        this.url = url;
        this.headParameter = headParameter;
        this.uploadLogCallback = uploadLogCallback;
    }

    @Override
    public void run() {
        writer.isUploadLog = true;
        String path = writer.baleLogs();
        if (!TextUtils.isEmpty(path)) {
            String[] paths = {path};
            writer.upload(url, paths, headParameter, uploadLogCallback);
        } else {
            uploadLogCallback.uploadStatus(3);
        }
        writer.isUploadLog = false;
    }
}
