/*
 * Turns an upload result into a callback code: 1 only when the parameter, its out field and a
 * resultType of 0 are all present, otherwise 3. Afterwards every non-empty path it was given, the
 * zip built by baleLogs, is deleted whatever the outcome.
 */
package com.hpplay.common2.logwriter;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncUploadFileListener;
import com.hpplay.common2.asyncmanager.AsyncUploadFileParameter;
import com.hpplay.common2.utils.FileUtil;

class UploadResultListener implements AsyncUploadFileListener {
    final LogWriter writer;
    final UploadLogCallback uploadLogCallback;
    final String[] paths;

    UploadResultListener(LogWriter logWriter, UploadLogCallback uploadLogCallback, String[] paths) {
        this.writer = logWriter;
        this.uploadLogCallback = uploadLogCallback;
        this.paths = paths;
    }

    @Override
    public void onRequestResult(AsyncUploadFileParameter  asyncUploadFileParameter) {
        if (asyncUploadFileParameter == null || asyncUploadFileParameter.out == null || asyncUploadFileParameter.out.resultType != 0) {
            uploadLogCallback.uploadStatus(3);
        } else {
            uploadLogCallback.uploadStatus(1);
        }
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                FileUtil.deleteFile(path);
            }
        }
    }
}
