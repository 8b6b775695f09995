/*
 * Keeps a persistent cache of user records in a cloud list and a local list. Each list is mirrored
 * in its own private SharedPreferences file, where each record is stored as JSON under a generated
 * key. The singleton loads and sorts both lists when it is created. After that, updateUserBean
 * finds a record by hid, mac, idfa or uid and either merges new fields into it or creates a new
 * one, while updateListType and deleteUserBean change or drop records. Net type 100 selects the
 * cloud store and 101 the local one.
 */
package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreemptSaver {
    private final String TAG = "PT_PreemptSaver";
    /**
     * Created lazily by getInstance, and this static field then holds on to the first Context it
     * was given.
     */
    private static PreemptSaver instance = null;
    /**
     * These public constants share the values 1 to 3 with the private hidType, macType and
     * idfaType fields that drive matching inside this class; uidType adds 4.
     */
    public static final int TYPE_HID = 1;
    public static final int TYPE_MAC = 2;
    public static final int TYPE_IDFA = 3;
    public static final int NET_TYPE_CLOUD = 100;
    private final String CLOUD_PREFS_NAME = "netuserfile";
    private final String LOCAL_PREFS_NAME = "localuserfile";
    /**
     * In-memory mirrors of the two preference files. getList hands out these same list objects, so
     * callers see later additions and removals.
     */
    private List<CachedPreemptBean> cloudList = new ArrayList<>();
    private List<CachedPreemptBean> localList = new ArrayList<>();
    private Context context;
    private SharedPreferences cloudPrefs;
    private SharedPreferences localPrefs;
    private final int hidType = 1;
    private final int macType = 2;
    private final int idfaType = 3;
    private final int uidType = 4;


    /**
     * Opens both preference files and fills the lists immediately, so the singleton can be
     * searched as soon as getInstance returns.
     */
    private PreemptSaver(Context context) {
        this.context = context;
        cloudPrefs = context.getSharedPreferences(CLOUD_PREFS_NAME, Context.MODE_PRIVATE);
        localPrefs = context.getSharedPreferences(LOCAL_PREFS_NAME, Context.MODE_PRIVATE);
        loadSavedUsers();

    }

    /**
     * synchronized so that two threads cannot each build an instance. Once the instance exists,
     * the Context argument is ignored.
     */
    public synchronized static PreemptSaver getInstance(Context context) {
        if (instance == null) instance = new PreemptSaver(context);
        return instance;
    }

    private void loadSavedUsers() {
        readPreferences(cloudPrefs, cloudList);
        readPreferences(localPrefs, localList);

        // The order comes from PreemptComparator. Records cached later are appended to the end
        // without re-sorting.
        Collections.sort(cloudList, new PreemptComparator(this));
        Collections.sort(localList, new PreemptComparator(this));
    }

    /**
     * Returns the live list for 100 or 101, and null for any other net type.
     */
    public List<CachedPreemptBean> getList(int netType) {
        List<CachedPreemptBean> out = null;
        switch (netType) {
            case NET_TYPE_CLOUD:
                out = cloudList;
                break;
            case 101:
                out = localList;
                break;
        }
        return out;
    }

    /**
     * Parses each entry's value as JSON. Entries with an empty key, a null value, or JSON for
     * which fromJson returns null are skipped. Beans are appended to list without clearing it
     * first.
     */
    private void readPreferences(SharedPreferences pref, List<CachedPreemptBean> list) {
        Map<String, ?> prefMap = pref.getAll();
        if (prefMap != null && prefMap.size() > 0) {
            SinkLog.i(TAG, "readPreferences size: " + prefMap.size());
            Set<String> keySet = prefMap.keySet();
            for (Object key : keySet) {
                if (key == null) continue;
                String keyStr = key.toString();
                if (TextUtils.isEmpty(keyStr)) continue;
                Object value = prefMap.get(keyStr);
                if (value == null) continue;
                CachedPreemptBean preUserBean = JsonWrapper.fromJson(value.toString(), CachedPreemptBean.class);
                if (preUserBean != null) {
                    list.add(preUserBean);
                }
            }
        }
    }

    /**
     * Returns the existing record that was merged into. It returns null both when the user was new
     * and when newUserBean was null, so a freshly created bean never comes back through this
     * value.
     */
    public CachedPreemptBean updateUserBean(final InputPreemptBean newUserBean) {
        CachedPreemptBean targetBean = null;
        if (newUserBean == null) return targetBean;
        targetBean = findUserBean(newUserBean);
        if (targetBean == null) {
            SinkLog.i(TAG, "updateUserBean new user info");
            addNewUserBean(newUserBean);
        } else {
            SinkLog.i(TAG, "updateUserBean already has this user info,update it");
            mergeUserBean(targetBean, newUserBean);
        }
        return targetBean;
    }

    private void addNewUserBean(InputPreemptBean newUserBean) {
        // A record needs at least one of hid, mac, idfa or uids; otherwise nothing is stored.
        if (newUserBean == null || (TextUtils.isEmpty(newUserBean.hid) && TextUtils.isEmpty(newUserBean.mac) && TextUtils.isEmpty(newUserBean.idfa) && TextUtils.isEmpty(newUserBean.getUids()))) {
            SinkLog.w(TAG, "addNewUserBean ignore,bean has no valid id");
            return;
        }
        CachedPreemptBean cachedBean = new CachedPreemptBean();
        cachedBean.copy(newUserBean);
        // The key has the form millis-netType-random, for example millis-101-482913 for a local
        // record.
        cachedBean.key = generateKey(newUserBean.netType);
        cachedBean.updateTime = System.currentTimeMillis();
        // For a net type other than 100 or 101, the bean is built but cached nowhere.
        switch (newUserBean.netType) {
            case NET_TYPE_CLOUD:
                cacheCloudBean(cachedBean);
                break;
            case 101:
                cacheLocalBean(cachedBean);
                break;
        }


    }

    /**
     * A merge only fills gaps. hid, mac, idfa and name are copied only when the cached value is
     * empty and the new one is not, while uids go through addUid. For example, cached hid "a" with
     * empty mac, merged with input hid "b" and mac "m", ends up as hid "a" and mac "m".
     */
    private void mergeUserBean(CachedPreemptBean targetBean, InputPreemptBean newUserBean) {
        if (targetBean == null || newUserBean == null) {
            SinkLog.i(TAG, "updateUserBean invalid targetBean:" + targetBean + "  newUserBean: " + newUserBean);
            return;
        }

        if (TextUtils.isEmpty(targetBean.hid) && !TextUtils.isEmpty(newUserBean.hid)) {
            targetBean.hid = newUserBean.hid;
            SinkLog.i(TAG, "updateUserBean hid");
        }
        if (TextUtils.isEmpty(targetBean.mac) && !TextUtils.isEmpty(newUserBean.mac)) {
            targetBean.mac = newUserBean.mac;
            SinkLog.i(TAG, "updateUserBean mac");
        }
        if (TextUtils.isEmpty(targetBean.idfa) && !TextUtils.isEmpty(newUserBean.idfa)) {
            targetBean.idfa = newUserBean.idfa;
            SinkLog.i(TAG, "updateUserBean idfa");
        }
        if (TextUtils.isEmpty(targetBean.name) && !TextUtils.isEmpty(newUserBean.name)) {
            targetBean.name = newUserBean.name;
        }
        if (!TextUtils.isEmpty(newUserBean.getUids())) {
            targetBean.addUid(newUserBean.getUids());
        }

        // The store is picked by the input's netType, which is also the list findUserBean
        // searched, so the bean is written back to the store it came from.
        targetBean.updateTime = System.currentTimeMillis();
        switch (newUserBean.netType) {
            case NET_TYPE_CLOUD:
                cacheCloudBean(targetBean);
                break;
            case 101:
                cacheLocalBean(targetBean);
                break;
        }
    }

    /**
     * Looks up the cached record for inputBean and delegates to the other overload; an unknown
     * user is logged and skipped. inputBean must be non-null because findUserBean reads its
     * netType.
     */
    public void updateListType(InputPreemptBean inputBean, int listType) {
        CachedPreemptBean targetBean = findUserBean(inputBean);
        if (targetBean == null) {
            SinkLog.w(TAG, "updateListType ignore,can not find cached user bean");
            return;
        }
        SinkLog.i(TAG, "updateListType input type " + inputBean.netType + " target type " + targetBean.netType);
        updateListType(targetBean, listType);
    }

    /**
     * Sets listType and persists the bean to the store for its own netType. A listType of 2 also
     * has PreemptManager clear state tied to this bean before it is saved.
     */
    public void updateListType(CachedPreemptBean cachedBean, int listType) {
        if (null == cachedBean) {
            SinkLog.w(TAG, "updateListType ignore, invalid input");
            return;
        }
        SinkLog.w(TAG, "updateListType net type " + cachedBean.netType);
        cachedBean.listType = listType;
        if (cachedBean.listType == 2) {
            PreemptManager.getInstance(context).clearWithCachedBean(cachedBean);
        }
        switch (cachedBean.netType) {
            case 100:
                cacheCloudBean(cachedBean);
                break;
            case 101:
                cacheLocalBean(cachedBean);
                break;
            default:
                SinkLog.w(TAG, "updateListType ignore, invalid cached net type");
                break;
        }

    }

    /**
     * PreemptManager is cleared first. Then the bean is removed from the list and the preference
     * file for its netType. If the key is absent from the preferences, the method returns before
     * touching the list, but the clear has already run.
     */
    public void deleteUserBean(CachedPreemptBean bean) {
        if (null == bean) {
            SinkLog.i(TAG, "deleteUserBean invalid input");
            return;
        }

        if (TextUtils.isEmpty(bean.key)) {
            SinkLog.i(TAG, "deleteUserBean empty key");
            return;
        }
        PreemptManager.getInstance(context).clearWithCachedBean(bean);
        switch (bean.netType) {
            case 100:
                if (!cloudPrefs.contains(bean.key)) {
                    SinkLog.i(TAG, "deleteUserBean PREEMPT_CLOUD invalid key");
                    return;
                }
                // List.remove matches by equals, so removal depends on how CachedPreemptBean
                // defines equality.
                cloudList.remove(bean);
                cloudPrefs.edit().remove(bean.key).commit();
                break;
            case 101:
                if (!localPrefs.contains(bean.key)) {
                    SinkLog.i(TAG, "deleteUserBean PREEMPT_LOCAL invalid key ");
                    return;
                }
                localList.remove(bean);
                localPrefs.edit().remove(bean.key).commit();
                break;
            default:
                SinkLog.i(TAG, "deleteUserBean invalid net type " + bean);
                break;
        }
    }

    /**
     * Tries identifiers in a fixed order (hid, mac, idfa, then uids), skipping empty ones, and
     * returns the first match. For example, an input with an unmatched mac and a uid that some
     * record contains is found by uid. Returns null for an unknown net type or when nothing
     * matches.
     */
    public CachedPreemptBean findUserBean(InputPreemptBean userMessage) {

        CachedPreemptBean matchBean = null;
        List<CachedPreemptBean> searchList = null;
        switch (userMessage.netType) {
            case 100:
                searchList = cloudList;
                break;
            case 101:
                searchList = localList;
                break;
            default:
                SinkLog.w(TAG, "findUserBean wrong user type, never should be here");
                return matchBean;

        }
        if (!TextUtils.isEmpty(userMessage.hid)) {
            matchBean = matchUserBean(searchList, userMessage.hid, hidType);
            if (null != matchBean) {
                SinkLog.i(TAG, "findUserBean by hid");
                return matchBean;
            }
        }
        if (!TextUtils.isEmpty(userMessage.mac)) {
            matchBean = matchUserBean(searchList, userMessage.mac, macType);
            if (null != matchBean) {
                SinkLog.i(TAG, "findUserBean by mac");
                return matchBean;
            }
        }
        if (!TextUtils.isEmpty(userMessage.idfa)) {
            matchBean = matchUserBean(searchList, userMessage.idfa, idfaType);
            if (null != matchBean) {
                SinkLog.i(TAG, "findUserBean by idfa");
                return matchBean;
            }
        }
        String uids = userMessage.getUids();
        if (!TextUtils.isEmpty(uids)) {
            matchBean = matchUserBean(searchList, userMessage.getUids(), uidType);
            if (null != matchBean) {
                SinkLog.i(TAG, "findUserBean by uid " + userMessage.getUids() + "/" + matchBean.getUids());
                return matchBean;
            }
        }
        return matchBean;
    }

    /**
     * 以 当前唯一的id和列表匹配，成功则返回原始数据
     */
    private CachedPreemptBean matchUserBean(List<CachedPreemptBean> list, String message, int userType) {
        CachedPreemptBean bean = null;

        // Scans in list order, so when several records match, the earliest one after sorting wins.
        // The uid case uses containsUid on the cached bean instead of string equality.
        if (list == null || list.size() == 0) return bean;
        for (CachedPreemptBean out : list) {
            switch (userType) {
                case hidType:
                    if (TextUtils.equals(message, out.hid)) {
                        bean = out;
                        return bean;
                    }
                    break;
                case macType:
                    if (TextUtils.equals(message, out.mac)) {
                        bean = out;
                        return bean;
                    }
                    break;
                case idfaType:
                    if (TextUtils.equals(message, out.idfa)) {
                        bean = out;
                        return bean;
                    }
                    break;
                case uidType:
                    if (out.containsUid(message)) {
                        bean = out;
                        return bean;
                    }
                    break;
            }
        }
        return bean;
    }

    private void cacheLocalBean(CachedPreemptBean cachedBean) {
        if (null == cachedBean || TextUtils.isEmpty(cachedBean.key)) {
            SinkLog.w(TAG, "cacheLocalBean invalid input");
            return;
        }
        // The in-memory bean's ip is cleared before it is written.
        cachedBean.ip = "";
        // The contains check stops a merge or list-type update, which re-caches an existing
        // record, from adding it to the list twice.
        if (!localList.contains(cachedBean)) {
            localList.add(cachedBean);
        }
        // commit writes synchronously on the calling thread. Because the key stays the one
        // generated at creation, re-caching overwrites that record's earlier JSON.
        localPrefs.edit().
                putString(cachedBean.key, cachedBean.toJson().toString()).
                commit();
    }

    private void cacheCloudBean(CachedPreemptBean cachedBean) {
        if (null == cachedBean || TextUtils.isEmpty(cachedBean.key)) {
            SinkLog.w(TAG, "cacheCloudBean invalid input");
            return;
        }
        // Same steps as cacheLocalBean, but against the cloud list and the cloud file.
        cachedBean.ip = "";
        if (!cloudList.contains(cachedBean)) {
            cloudList.add(cachedBean);
        }
        cloudPrefs.edit().
                putString(cachedBean.key, cachedBean.toJson().toString()).
                commit();
    }


    /**
     * The random part runs from 0 to 999999. For example, a cloud record gets millis-100-37.
     */
    private String generateKey(int netType) {
        return System.currentTimeMillis() + "-" + netType + "-" + (int) (Math.random() * 1000000);
    }

}
