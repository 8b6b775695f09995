/*
 * Runs background jobs on one of two executors: HTTP requests, uploads, downloads, runnables and
 * callables share a cached pool and run side by side, while exeHttpTaskWithoutParallel uses a
 * single-thread executor. Each job is an AsyncTask subclass. Its doInBackground fills the caller's
 * parameter object, and its onPostExecute or onCancelled passes that object, or a result code, to
 * the listener. One shared instance owns both executors, so every caller shares the same pool and
 * the same serial queue.
 */
package com.hpplay.common2.asyncmanager;

import android.os.AsyncTask;

import com.hpplay.common2.utils.LeLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HTTP requests, downloads, uploads and plain work off the main thread and hands each result
 * to its listener on the main thread. Every method returns the task, which the caller may cancel;
 * a cancelled task reports result 2.
 */
public class AsyncManager {
    private static final String TAG = "AsyncManager";
    /**
     * These codes are written into the out objects and passed to the runnable and callable
     * listeners; HttpRequest writes the same 0 and 1 values directly.
     */
    static final int RESULT_OK = 0;
    static final int RESULT_FAILED = 1;
    static final int RESULT_CANCELLED = 2;

    private static AsyncManager sInstance;
    /**
     * Starts a new thread when no idle one is free and reuses idle ones, so the number of parallel
     * jobs has no cap.
     */
    private final ExecutorService mParallel = Executors.newCachedThreadPool();
    /**
     * One worker thread, so a request queued here waits until every earlier one has finished.
     */
    private final ExecutorService mSerial = Executors.newSingleThreadExecutor();

    /**
     * Creates the instance on the first call. It is synchronized so two threads calling at once
     * cannot build two managers with separate executors.
     */
    public static synchronized AsyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new AsyncManager();
        }
        return sInstance;
    }

    public AsyncTask exeHttpTask(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        return new HttpTask(parameter, listener).executeOnExecutor(mParallel);
    }

    /**
     * Like exeHttpTask, but the requests run one after another in the order they were given.
     */
    public AsyncTask exeHttpTaskWithoutParallel(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
        return new HttpTask(parameter, listener).executeOnExecutor(mSerial);
    }

    /**
     * Returns the job object itself instead of the value of executeOnExecutor, so the caller keeps
     * the concrete type.
     */
    public AsyncFileJob exeFileTask(AsyncFileParameter parameter, AsyncFileRequestListener listener) {
        AsyncFileJob job = new AsyncFileJob(parameter, listener);
        job.executeOnExecutor(mParallel);
        return job;
    }

    public AsyncTask exeUploadFileTask(AsyncUploadFileParameter parameter, AsyncUploadFileListener listener) {
        return new UploadTask(parameter, listener).executeOnExecutor(mParallel);
    }

    /**
     * Wraps the runnable in a Callable that returns null and passes only the runnable listener, so
     * report never calls a callable listener for this task.
     */
    public AsyncTask exeRunnable(final Runnable runnable, final AsyncRunnableListener listener) {
        return new CallTask(new Callable<Object>() {
            @Override
            public Object call() {
                runnable.run();
                return null;
            }
        }, null, listener).executeOnExecutor(mParallel);
    }

    /**
     * Passes only the callable listener, which gets the callable's return value, or null when it
     * threw.
     */
    public AsyncTask exeCallable(Callable callable, AsyncCallableListener listener) {
        return new CallTask(callable, listener, null).executeOnExecutor(mParallel);
    }

    private static class HttpTask extends AsyncTask<Void, Void, Void> {
        private final AsyncHttpParameter parameter;
        private final AsyncHttpRequestListener listener;

        HttpTask(AsyncHttpParameter parameter, AsyncHttpRequestListener listener) {
            this.parameter = parameter;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The whole request, retries included, runs on the worker thread and writes its
            // results into parameter.out.
            new HttpRequest(parameter.in, parameter.out).request();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The listener gets back the same object it passed in; with a null listener the result
            // is dropped.
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        }

        @Override
        protected void onCancelled() {
            // Only resultType is overwritten; any responseCode or result the request had already
            // stored stays in out.
            parameter.out.resultType = RESULT_CANCELLED;
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        }
    }

    private static class CallTask extends AsyncTask<Void, Void, Object> {
        private final Callable callable;
        private final AsyncCallableListener callableListener;
        private final AsyncRunnableListener runnableListener;
        /**
         * Starts as success and becomes failed only when call throws; onPostExecute reads it after
         * the background step.
         */
        private int result = RESULT_OK;

        CallTask(Callable callable, AsyncCallableListener callableListener, AsyncRunnableListener runnableListener) {
            this.callable = callable;
            this.callableListener = callableListener;
            this.runnableListener = runnableListener;
        }

        @Override
        protected Object doInBackground(Void... voids) {
            try {
                return callable.call();
            } catch (Exception e) {
                LeLog.w(TAG, "task failed", e);
                // The exception is logged and not rethrown, so onPostExecute still runs and
                // reports 1 with a null value.
                result = RESULT_FAILED;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object value) {
            report(result, value);
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so this is the only report it makes.
            report(RESULT_CANCELLED, null);
        }

        /**
         * Calls whichever listener is non-null; the tasks built here set at most one of them.
         */
        private void report(int what, Object value) {
            if (callableListener != null) {
                callableListener.onCallResult(what, value);
            }
            if (runnableListener != null) {
                runnableListener.onRunResult(what);
            }
        }
    }

    /**
     * POSTs the files as multipart/form-data, one "file" part each.
     */
    private static class UploadTask extends AsyncTask<Void, Void, Void> {
        private static final String BOUNDARY = "----AsyncManagerBoundary";
        private final AsyncUploadFileParameter parameter;
        private final AsyncUploadFileListener listener;

        UploadTask(AsyncUploadFileParameter parameter, AsyncUploadFileListener listener) {
            this.parameter = parameter;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            try {
                // Unlike HttpRequest there is no retry loop. Any exception, such as a null
                // filePaths array or a file that cannot be opened, fails the whole upload.
                connection = (HttpURLConnection) new URL(parameter.in.url).openConnection();
                connection.setConnectTimeout(HttpRequest.CONNECT_TIMEOUT);
                connection.setReadTimeout(HttpRequest.READ_TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                HttpRequest.setHeaders(connection, parameter.in.requestHeaders);
                // Set after the caller's headers, so the multipart type and boundary replace any
                // Content-Type they supplied.
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                byte[] buffer = new byte[8192];
                for (String path : parameter.in.filePaths) {
                    File file = new File(path);
                    // Each part is a boundary line, its headers, a blank line, the raw bytes and a
                    // closing CRLF. For files a.txt and b.png the body holds two such parts, then
                    // the final boundary with two trailing dashes.
                    os.writeBytes("--" + BOUNDARY + "\r\n");
                    os.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
                    os.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                    InputStream is = new FileInputStream(file);
                    try {
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                    } finally {
                        is.close();
                    }
                    os.writeBytes("\r\n");
                }
                os.writeBytes("--" + BOUNDARY + "--\r\n");
                // Closing the stream ends the request body before the status is read.
                os.close();
                parameter.out.responseCode = connection.getResponseCode();
                parameter.out.result = HttpRequest.readResponse(connection);
                // Any 2xx status counts as success: 201 / 100 is 2, while 404 / 100 is 4, which
                // marks the upload failed even though the body is kept.
                parameter.out.resultType = parameter.out.responseCode / 100 == 2 ? RESULT_OK : RESULT_FAILED;
            } catch (Exception e) {
                LeLog.w(TAG, "upload " + parameter.in.url + " failed " + e);
                parameter.out.resultType = RESULT_FAILED;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        }

        @Override
        protected void onCancelled() {
            parameter.out.resultType = RESULT_CANCELLED;
            if (listener != null) {
                listener.onRequestResult(parameter);
            }
        }
    }
}
