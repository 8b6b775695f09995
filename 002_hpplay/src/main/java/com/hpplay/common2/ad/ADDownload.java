/*
 * Downloads one ad file through AsyncManager and reports success or failure to a single
 * OnDownloadListener. The md5 and target path passed to the last download call are kept so that
 * the listener can check the finished file. Download progress is only logged.
 */
package com.hpplay.common2.ad;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncFileRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.LeLog;

public class ADDownload {
    private final String TAG = "AD_ADDownload";

    /**
     * Result type 8 is the only value reported as success; any other value is reported as failure.
     * Nothing is reported when no listener has been set.
     */
    private AsyncFileRequestListener mRequestListener = new AsyncFileRequestListener() {
        @Override
        public void onDownloadFinish(final AsyncFileParameter p) {
            LeLog.i(TAG, "onDownloadFinish " + p.out.resultType);
            if (p.out.resultType == 8) {
                if (mDownloadlistener != null) {
                    mDownloadlistener.onADDownloadFinish(ADDownload.this, true);
                }
            } else {
                if (mDownloadlistener != null) {
                    mDownloadlistener.onADDownloadFinish(ADDownload.this, false);
                }
            }
        }

        @Override
        public void onDownloadUpdate(long total, long downLoaded) {
            super.onDownloadUpdate(total, downLoaded);
            // Logs on every third progress update, for example updates 3, 6 and 9.
            mCount++;
            if (mCount % 3 == 0) {
                LeLog.i(TAG, "onDownloadUpdate " + total + '/' + downLoaded);
            }
        }
    };
    OnDownloadListener mDownloadlistener;
    int mCount = 0;
    private String mFileMd5;
    private String mFilePath;

    public void download(String md5, String url, String filePath) {
        LeLog.i(TAG, "download md5: " + md5);
        mFileMd5 = md5;
        mFilePath = filePath;
        // Resets the progress counter so that logging restarts for each download.
        mCount = 0;
        AsyncFileParameter p = new AsyncFileParameter(url, filePath);
        AsyncManager.getInstance().exeFileTask(p, mRequestListener);
    }

    public void setDownloadListener(OnDownloadListener l) {
        mDownloadlistener = l;
    }

    public String getFileMd5() {
        return mFileMd5;
    }

    public String getFilePath() {
        return mFilePath;
    }

}
