/*
 * Tracks a download run by IjkDownloadManager. Progress marks the manager as downloading;
 * completion clears that flag, reports some results and drops the shared instance.
 */
package com.hpplay.sdk.sink.business.view;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncFileRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class IjkDownloadListener extends AsyncFileRequestListener {
    final IjkDownloadManager manager;

    IjkDownloadListener(IjkDownloadManager manager) {
        this.manager = manager;
    }

    public void onDownloadFinish(AsyncFileParameter para) {
        int resultCode = para.out.resultType;
        SinkLog.i("IJKDownLoad", "startDownloadIJK  result: " + resultCode);
        manager.downloading = false;
        switch (resultCode) {
            // Only result codes 6, 7 and 8 clear the task and reach the callback; other codes are
            // only logged.
            case 6:
            case 7:
            case 8:
                manager.downloadTask = null;
                if (manager.callback != null) {
                    manager.callback.onDownloadFinish(resultCode);
                }
                break;
        }
        // Runs for every result code, not only the reported ones.
        IjkDownloadManager.instance = null;
    }

    @Override
    public void onDownloadUpdate(long total, long size) {
        SinkLog.i("IJKDownLoad", "onDownloadUpdate percent: " + total + "/" + size);
        super.onDownloadUpdate(total, size);
        manager.downloading = true;
    }
}
