/*
 * Consumer loop that drains the writer's pending list into the log file while isOpenLog stays
 * true, blocking on mLock whenever the list is empty. It opens the file when needed and rotates it
 * when it reaches MAX_SIZE; any exception calls stopWrite, which ends the loop.
 */
package com.hpplay.common2.logwriter;

import android.text.TextUtils;

import com.hpplay.common2.utils.LeLog;

class WriteLoopRunnable implements Runnable {
    final LogWriter writer;

    WriteLoopRunnable(LogWriter logWriter) {
        this.writer = logWriter;
    }

    @Override
    public void run() {
        while (writer.isOpenLog) {
            // This loop is the only one that removes, so a line the size check sees is still there
            // for the remove below.
            if (writer.mLogList.size() > 0) { // 如果有数据，立即写，如果没有数据，等到有数据为止
                try {
                    if (writer.mLogOutputFile == null) {
                        writer.openFile();
                    }
                    // 如果超过文件大小，进行备份
                    if (writer.mLogOutputFile.length() >= LogWriter.MAX_SIZE) {
                        // The size is checked before writing, so a file can pass the limit by one
                        // line: at exactly 5,242,880 bytes (1024 * 1024 * 5) it is renamed to
                        // mLog1 and the next line goes into a fresh mLog2.
                        writer.backup();
                        writer.openFile();
                    }
                    // 写入
                    String str = writer.mLogList.remove(0);
                    // Empty entries are removed from the list but not written, so they still count
                    // as drained.
                    if (!TextUtils.isEmpty(str)) {
                        writer.mLogOutputStream.write((str + "\r\n").getBytes());
                    }
                } catch (Exception e) {
                    LeLog.w("LogWriter", "writeLog failed " + e);
                    writer.stopWrite();
                }
            } else {
                synchronized (writer.mLock) {
                    try {
                        // wait releases mLock until writeLog calls notify; after an interrupt the
                        // loop just checks isOpenLog again.
                        writer.mLock.wait();
                    } catch (InterruptedException e) {
                        LeLog.w("LogWriter", e);
                    }
                }
            }
        }
    }
}
