/*
 * Holds the config of one cached video, turns it into JSON for the ".json" file, and orders
 * entries by last-read time.
 */
package com.hpplay.common2.ad;

import com.hpplay.common2.utils.LeLog;

import org.json.JSONObject;

public class FileBean implements Comparable<FileBean> {
    public static final String TAG = "FileBean";
    public long startTime;
    public long endTime;
    public String md5;
    /**
     * -1 marks an entry never read, which sorts before any real timestamp.
     */
    public long lastReadTime = -1;

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("md5", this.md5);
            jsonObject.put("startTime", this.startTime);
            jsonObject.put("endTime", this.endTime);
            jsonObject.put("lastReadTime", this.lastReadTime);
        } catch (Exception e) {
            LeLog.w(TAG, e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public int compareTo(FileBean o) {
        // Sorts ascending by lastReadTime: 100 against 200 gives -1, so the entry read at 100
        // sorts first.
        long diff = this.lastReadTime - o.lastReadTime;
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
