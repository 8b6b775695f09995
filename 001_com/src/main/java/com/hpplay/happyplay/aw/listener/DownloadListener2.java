/*
 * Three callbacks: a path or key on completion, byte progress per url, and failure.
 */
package com.hpplay.happyplay.aw.listener;

/**
 * @desc function: 下载回调，完成时回调文件路径或下载的key，失败时先回调 onComplete(null)
 */
public interface DownloadListener2 {
    void onComplete(String path);

    void onProgress(String url, long currentSize, long totalSize);

    void onFailed();
}
