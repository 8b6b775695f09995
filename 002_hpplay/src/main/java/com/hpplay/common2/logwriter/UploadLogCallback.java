package com.hpplay.common2.logwriter;

/**
 * 上传日志回调
 * 状态码：1 上传成功，2 正在上传，3 上传失败
 */
public interface UploadLogCallback {

    /**
     * The code is 1, 2 or 3 as listed above. It may be called from a background thread.
     */
    void uploadStatus(int code);

}
