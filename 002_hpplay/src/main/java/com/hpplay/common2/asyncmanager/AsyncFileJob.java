/*
 * Runs one HTTP GET download as an AsyncTask. doInBackground streams the response to the target
 * path on a worker thread, and onProgressUpdate relays byte counts. onPostExecute or onCancelled
 * writes the result code into parameter.out and hands the parameter to the listener on the main
 * thread. The result is complete only when the status is 2xx and, when a length is known, every
 * byte arrived.
 */
package com.hpplay.common2.asyncmanager;

import android.os.AsyncTask;

import com.hpplay.common2.utils.LeLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads in.fileUrl to in.savePath, reporting progress and the result on the main thread. A
 * failed or cancelled download leaves no file behind.
 */
public class AsyncFileJob extends AsyncTask<Void, Long, Integer> {
    private static final String TAG = "AsyncFileJob";
    /**
     * Result codes stored into parameter.out.resultType; the cancelled code comes from
     * AsyncManager.
     */
    static final int RESULT_COMPLETE = 8;
    static final int RESULT_FAILED = 6;

    private final AsyncFileParameter parameter;
    private final AsyncFileRequestListener listener;

    AsyncFileJob(AsyncFileParameter parameter, AsyncFileRequestListener listener) {
        this.parameter = parameter;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        File file = new File(parameter.in.savePath);
        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            // Creates missing parent folders so FileOutputStream can open the path; if mkdirs
            // fails, the open throws into the catch.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(parameter.in.fileUrl).openConnection();
            connection.setConnectTimeout(HttpRequest.CONNECT_TIMEOUT);
            connection.setReadTimeout(HttpRequest.READ_TIMEOUT);
            // Any status outside 200-299 fails, e.g. 304 gives 3 and 404 gives 4; the file is
            // never opened on this path.
            if (connection.getResponseCode() / 100 != 2) {
                LeLog.w(TAG, "download " + parameter.in.fileUrl + " status " + connection.getResponseCode());
                return RESULT_FAILED;
            }
            // getContentLength is -1 when the length is unknown or beyond int range, so total <= 0
            // means an unknown size.
            long total = connection.getContentLength();
            long current = 0;
            // Starts at -1 so the first chunk always publishes.
            int lastPercent = -1;
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    // Checked per chunk, so a cancel stops the copy within one 8 KB read.
                    if (isCancelled()) {
                        break;
                    }
                    os.write(buffer, 0, len);
                    current += len;
                    // Whole percent, computed in long so large files do not overflow: 5000 of
                    // 20000 bytes gives 25.
                    int percent = total > 0 ? (int) (current * 100 / total) : -1;
                    // With a known size, progress is published once per percent step; with an
                    // unknown size every chunk is published, passing total as-is.
                    if (percent != lastPercent || total <= 0) {
                        lastPercent = percent;
                        publishProgress(current, total);
                    }
                }
            } finally {
                // Closing in finally releases the streams even when a write throws; that exception
                // still reaches the outer catch.
                os.close();
                is.close();
            }
            // A short body with a known length fails: 900 of 1000 bytes deletes the partial file.
            if (isCancelled() || (total > 0 && current != total)) {
                file.delete();
                return RESULT_FAILED;
            }
            return RESULT_COMPLETE;
        } catch (Exception e) {
            LeLog.w(TAG, "download " + parameter.in.fileUrl + " failed " + e);
            // Also reached for bad urls and failed opens, where the file may not exist yet.
            file.delete();
            return RESULT_FAILED;
        } finally {
            if (connection != null) {
                // Disconnect runs on every path, including the early non-2xx return.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        if (listener != null) {
            // Values are (current, total) from publishProgress; total may be -1.
            listener.onDownloadUpdate(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Stored before the callback so the listener reads the outcome from parameter.out.
        parameter.out.resultType = result;
        if (listener != null) {
            listener.onDownloadFinish(parameter);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled task skips onPostExecute, so this is its only finish callback; the listener
        // sees the cancelled code whatever doInBackground returned.
        parameter.out.resultType = AsyncManager.RESULT_CANCELLED;
        if (listener != null) {
            listener.onDownloadFinish(parameter);
        }
    }
}
