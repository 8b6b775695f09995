package com.hpplay.common2.asyncmanager;

public abstract class AsyncFileRequestListener {

    /**
     * Called once, on the main thread; parameter.out.resultType holds 8, 6 or 2.
     */
    public abstract void onDownloadFinish(AsyncFileParameter parameter);

    /**
     * Called on the main thread while the file arrives; total is -1 when the server sends no length.
     */
    public void onDownloadUpdate(long current, long total) {
    }
}
