/*
 * Queues formatted log lines and writes them on a background loop to one active file, rotating it
 * to a backup file each time it reaches 5 MB, and can zip both files and upload them. startWrite
 * must run first: it sets the directory and the two file paths, raises isOpenLog and submits
 * WriteLoopRunnable. writeLog appends to mLogList and notifies mLock; the loop waits on mLock
 * while the list is empty, writes each line to mLog2, and calls backup and openFile when the file
 * is full. uploadLogs submits UploadLogRunnable, which calls baleLogs and then upload, and
 * UploadResultListener reports the result; isUploadLog is the shared flag that refuses a second
 * upload while one is being prepared.
 */
package com.hpplay.common2.logwriter;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.asyncmanager.AsyncUploadFileParameter;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.common2.utils.FileUtil;
import com.hpplay.common2.utils.LeLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日志工具类 写本地文件，压缩，自动备份
 *
 * @related {@link com.hpplay.common2.utils.LeLog}
 */
public class LogWriter {
    private static final String TAG = "LogWriter";

    private static LogWriter sInstance;

    /**
     * Lazily creates the shared instance; the unsynchronized null check is repeated inside
     * creatInstance under the class lock, so only the first caller to get the lock constructs the
     * object.
     */
    public static LogWriter getInstance() {
        if (sInstance == null) {
            creatInstance();
        }
        return sInstance;
    }

    private static synchronized void creatInstance() {
        if (sInstance == null) {
            sInstance = new LogWriter();
        }
    }

    /**
     * 每5M存储进行一次备份
     */
    public static final long MAX_SIZE = 1024 * 1024 * 5;

    /**
     * Pending lines, filled by writeLog and drained in order by WriteLoopRunnable, on other threads.
     */
    List<String> mLogList = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Set to the mLog2 path by openFile; null means the write loop must call openFile before its
     * next write, and stopWrite sets it back to null.
     */
    File mLogOutputFile;

    /**
     * Appends to mLogOutputFile; backup closes it and openFile replaces it, so a reference held
     * across a rotation would point at a closed stream.
     */
    BufferedOutputStream mLogOutputStream;

    /**
     * 写文件的目录
     */
    private String mPath;

    /**
     * 第一个文件名
     */
    private String mLog1;

    /**
     * 第二个文件名
     */
    private String mLog2;

    /**
     * 时间获取算法
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
    private final Date mDate = new Date();

    /**
     * 多线程状态管理 <br>
     * 是否开启了日志写入
     */
    boolean isOpenLog = false;

    /**
     * 多线程状态管理 <br>
     * 是否正在上传日志
     */
    boolean isUploadLog = false;

    /**
     * 文件写入线程
     */
    private Runnable mLogRunnable;

    /**
     * 文件写入线程，可以关闭
     */
    private AsyncTask mAsyncTask;

    /**
     * 锁
     */
    Object mLock = new Object();

    /**
     * The same runnable object is handed to AsyncManager on every startWrite, so its state lives
     * in this writer rather than in the loop.
     */
    public LogWriter() {
        mLogRunnable = new WriteLoopRunnable(this);
    }

    /**
     * 写入日志(非线程安全)
     *
     * @param priority //日志等级
     * @param info     //日志内容
     */
    public void writeLog(int priority, String info) {
        if (isOpenLog && !TextUtils.isEmpty(info)) {
            StringBuilder builder = new StringBuilder();
            builder.append(getTime()).append(" ").append(getLevel(priority)).append(" ").append(info);
            writeLog(builder.toString());
        }
    }

    /**
     * 写入日志(非线程安全)
     *
     * @param info //日志内容
     */
    public void writeLog(String info) {
        // Lines arriving while logging is off, or empty or null, are dropped rather than kept for
        // later.
        if (isOpenLog && !TextUtils.isEmpty(info)) {
            try {
                mLogList.add(info);
            } catch (Exception e) {
                Log.w(TAG, e);
            }
            try {
                // notify must be called while holding mLock, otherwise it throws
                // IllegalMonitorStateException; it wakes the write loop if it is blocked in wait.
                synchronized (mLock) {
                    mLock.notify();
                }
            } catch (Exception e) {
                Log.w(TAG, e);
            }
        }
    }

    /**
     * 初始化日志路径，开启写入线程(非线程安全)
     */
    public void startWrite(String path) {
        LeLog.i(TAG, "startWrite path: " + path);
        // An empty path throws before any state changes; a second call while logging is already
        // open is ignored, so the paths are not switched.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("path cannot be empty");
        }
        if (!isOpenLog) {
            try {
                mPath = path;
                mLog1 = ContextPath.jointPath(path, "1.txt");
                mLog2 = ContextPath.jointPath(path, "2.txt");
                // The flag is raised before the loop is submitted because the loop's while
                // condition reads it at once and would exit immediately if it were still false.
                isOpenLog = true;
                closeTask();
                mAsyncTask = AsyncManager.getInstance().exeRunnable(mLogRunnable, null);
            } catch (Exception e) {
                LeLog.w(TAG, "openLogFile failed e" + e);
                // Any failure while starting resets everything through stopWrite, leaving logging
                // off.
                stopWrite();
            }
        }
    }

    /**
     * 打开日志文件和输出流
     */
    final void openFile() {
        try {
            // Writing always targets mLog2; mLog1 only ever receives a full file renamed by
            // backup.
            mLogOutputFile = new File(mLog2);
            if (!mLogOutputFile.exists()) {
                mLogOutputFile.createNewFile();
            }
            // Append mode keeps earlier content across restarts and rotations, and the two blank
            // lines that follow separate each newly opened session.
            FileOutputStream fos = new FileOutputStream(mLogOutputFile, true);
            mLogOutputStream = new BufferedOutputStream(fos);
            mLogOutputStream.write("\r\n\r\n".getBytes());
        } catch (Exception e) {
            LeLog.w(TAG, "openFile failed e" + e);
            // stopWrite clears isOpenLog, so the write loop stops after its current pass.
            stopWrite();
        }
    }

    /**
     * 关闭输出流，将当前日志文件备份为第一个日志文件
     */
    final void backup() {
        try {
            // The stream is flushed and closed first so buffered bytes reach the file before it is
            // renamed; the old mLog1 is deleted so the rename can take its name, leaving one
            // previous 5 MB file plus the current one.
            closeOutputStream();
            File file = new File(mLog1);
            if (file.exists()) {
                file.delete();
            }
            mLogOutputFile.renameTo(file);
        } catch (Exception e) {
            LeLog.w(TAG, "backup failed e" + e);
        }
    }

    /**
     * 停止写入日志（非线程安全）
     */
    public void stopWrite() {
        LeLog.i(TAG, "stopWrite");
        // Clearing the flag ends the write loop after its current pass; queued lines are
        // discarded, and the nulled file and stream make the next startWrite's loop open the file
        // again.
        isOpenLog = false;
        closeOutputStream();
        mLogList.clear();
        mLogOutputFile = null;
        mLogOutputStream = null;
        closeTask();
    }

    /**
     * 仅停止日志写入，不关闭文件输出流
     */
    public void disableLogWrite() {
        // Only new writeLog calls are dropped and the loop stops; the open stream, the file
        // reference and any queued lines are left as they are.
        isOpenLog = false;
    }

    /**
     * 关闭文件输出流
     */
    private void closeOutputStream() {
        // The stream is null before the first open or after stopWrite; flush comes before close so
        // buffered lines are written.
        if (mLogOutputStream != null) {
            try {
                mLogOutputStream.flush();
                mLogOutputStream.close();
            } catch (Exception e) {
                LeLog.w(TAG, "closeLogFile failed " + e);
            }
        }
    }

    /**
     * 关闭异步任务
     */
    private void closeTask() {
        if (mAsyncTask != null) {
            try {
                mAsyncTask.cancel(true);
            } catch (Exception e) {
                LeLog.w(TAG, "closeTask failed " + e);
            }
            // The reference is cleared even if cancel threw, so a later startWrite never cancels a
            // stale task.
            mAsyncTask = null;
        }
    }

    /**
     * 获取时间
     */
    private String getTime() {
        long time = System.currentTimeMillis();
        String result;
        try {
            mDate.setTime(time);
            result = mDateFormat.format(time);
        } catch (Exception e) {
            // If formatting fails, the raw millisecond count is used as the timestamp instead.
            LeLog.w(TAG, e);
            result = time + "";
        }
        return result;
    }

    /**
     * 获取日志等级
     */
    private String getLevel(int priority) {
        // Maps the five android.util.Log priorities to single letters; any other value is written
        // as its number, for example 8 becomes "8".
        String result = null;
        switch (priority) {
        case Log.VERBOSE:
            result = "V";
            break;
        case Log.DEBUG:
            result = "D";
            break;
        case Log.INFO:
            result = "I";
            break;
        case Log.WARN:
            result = "W";
            break;
        case Log.ERROR:
            result = "E";
            break;
        default:
            result = priority + "";
            break;
        }
        return result;
    }

    /**
     * 上传日志(非线程安全) <br>
     * 在异步线程中打包并上传
     * @param url 地址
     * @param headParameter 携带参数
     * @param uploadLogCallback 回调
     */
    public void uploadLogs(String url, final Map<String, String> headParameter, UploadLogCallback uploadLogCallback) {
        // Status codes to the callback: 2 when an upload is already being prepared, 3 when
        // submitting the task throws; the callback must not be null.
        if (!isUploadLog) {
            try {
                Runnable runnable = createUploadLogRunnable(url, headParameter, uploadLogCallback);
                AsyncManager.getInstance().exeRunnable(runnable, null);
            } catch (Exception e) {
                uploadLogCallback.uploadStatus(3);
                LeLog.w(TAG, "uploadLogs failed e" + e);
            }
        } else {
            uploadLogCallback.uploadStatus(2);
        }
    }

    /**
     * 创建打包并上传日志的任务
     */
    private Runnable createUploadLogRunnable(String url, final Map<String, String> headParameter, UploadLogCallback uploadLogCallback) {
        return new UploadLogRunnable(this, url, headParameter, uploadLogCallback);
    }

    /**
     * 将日志文件打包为zip，返回zip路径，失败返回null
     */
    final String baleLogs() {
        // Requires startWrite to have set mPath, mLog1 and mLog2; the logs are copied into a fresh
        // "logs" folder and zipped from there, so 1.txt and 2.txt stay untouched; returns the path
        // of mPath/logs.zip, or null on IOException.
        File f = null;
        try {
            LeLog.i(TAG, "baleLogs start...");
            // 先创建logs目录
            File dir = new File(ContextPath.jointPath(mPath, "logs"));
            // A leftover folder from an earlier run is deleted first so the zip holds only the
            // current two files.
            if (dir.exists()) {
                FileUtil.deleteFile(dir);
            }
            dir.mkdirs();
            // 然后把当前的1.txt和2.txt复制过去
            File log1 = new File(mLog1);
            if (log1.exists()) {
                FileUtil.copyFile(log1, new File(dir, log1.getName()));
            }
            File log2 = new File(mLog2);
            if (log2.exists()) {
                FileUtil.copyFile(log2, new File(dir, log2.getName()));
            }
            // 然后把整个logs打包
            f = new File(mPath, "logs.zip");
            if (f.exists()) {
                f.delete();
            }
            FileUtil.zipFile(dir.getAbsolutePath(), f.getAbsolutePath());
            // 删除dir目录
            FileUtil.deleteFile(dir);
            LeLog.i(TAG, "baleLogs end...");
            return f.getAbsolutePath();
        } catch (IOException e) {
            LeLog.w(TAG, e);
        }
        return null;
    }

    /**
     * 上传日志
     */
    final void upload(String url, String[] paths, Map<String, String> headParameter, UploadLogCallback uploadLogCallback) {
        // The listener reports the upload outcome to the callback and deletes the files in paths
        // once the result arrives.
        final AsyncUploadFileParameter asyncUploadFileParameter = new AsyncUploadFileParameter(url, paths, headParameter);
        final UploadResultListener uploadResultListener = new UploadResultListener(this, uploadLogCallback, paths);
        
        AsyncManager.getInstance().exeUploadFileTask(asyncUploadFileParameter, uploadResultListener);
    }
}
