/*
 * Requests player configuration from the cloud, sending device and session identifiers from
 * Session plus an optional config version; a PlayerConfigResponseListener built around this
 * request receives the answer.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.os.Build;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.ModelUtil;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfigRequest {
    private final static String TAG = "PlayerConfigRequest";
    /**
     * Null until setCallback is called.
     */
    PlayerConfigCallback callback;
    private Context context;

    public PlayerConfigRequest(Context context) {
        this.context = context;
    }

    public void setCallback(PlayerConfigCallback cb) {
        callback = cb;
    }

    public void requestConfig(int version) {
        Session session = Session.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("u", session.getUid(context));
        map.put("tid", session.deviceId);
        map.put("a", session.sessionId);
        map.put("j", ModelUtil.getMode());
        map.put("c", session.getDeviceMac());
        map.put("sv", "" + Build.VERSION.SDK_INT);
        map.put("f", Build.MANUFACTURER);
        // A negative version leaves "ver" out of the query, so -1 sends no version while 0 sends
        // "0".
        if (version >= 0) {
            map.put("ver", version + "");
        }
        SinkLog.i(TAG, "params: " + map);
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.playerConfUrl, SinkUtils.mapToQuery(map));
        // Each call sends a new request with its own listener; earlier requests are not cancelled.
        PlayerConfigResponseListener listener = new PlayerConfigResponseListener(this);
        AsyncManager.getInstance().exeHttpTask(parameter, listener);
    }

}
