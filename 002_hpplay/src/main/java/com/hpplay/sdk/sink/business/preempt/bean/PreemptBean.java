/*
 * Base record of a device's identity (hid, idfa, mac, ip, name, network type) plus a set of uids
 * held as one semicolon-joined string. addUid appends to that string without duplicates, and
 * containsUid splits it to test membership.
 */
package com.hpplay.sdk.sink.business.preempt.bean;

import android.text.TextUtils;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PreemptBean {
    private final String TAG = "PreemptBean";
    private final String SPLIT = ";";
    protected String uids;
    public String hid;
    public String idfa;
    public String mac;
    public String ip;
    public String name;
    public int netType;

    public String getUids() {
        return uids;
    }

    /**
     * Rejects an empty uid and any uid containing the separator, since either would corrupt later
     * splits. For example, uids "a;b" plus "c" gives "a;b;c", while adding "b" leaves it
     * unchanged.
     */
    public void addUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            SinkLog.i(TAG, "addUid ignore, empty uid");
            return;
        }
        if (uid.contains(SPLIT)) {
            SinkLog.i(TAG, "addUid ignore, uid contains split");
            return;
        }
        if (TextUtils.isEmpty(uids)) {
            uids = uid;
            SinkLog.i(TAG, "addUid empty uids");
        } else if (containsUid(uid)) {
            SinkLog.i(TAG, "addUid ignore, uids already contain this uid");
        } else {
            uids += SPLIT + uid;
            SinkLog.i(TAG, "addUid append uid: " + uid);
        }
    }

    /**
     * Compares each split element exactly, so "ab" is not found in "a;abc". An empty or null
     * argument, or an empty set, yields false.
     */
    public boolean containsUid(String uid) {
        if (TextUtils.isEmpty(uids) || TextUtils.isEmpty(uid)) {
            SinkLog.i(TAG, "containsUid empty uids: " + uids + " or uid: " + uid);
            return false;
        }
        String[] uidArray = uids.split(SPLIT);
        for (String tmpUid : uidArray) {
            if (TextUtils.equals(uid, tmpUid)) {
                return true;
            }
        }
        return false;
    }
}
