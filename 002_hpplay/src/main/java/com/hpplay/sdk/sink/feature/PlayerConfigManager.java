package com.hpplay.sdk.sink.feature;

import android.content.Context;

import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.cloud.PlayerConfigCallback;
import com.hpplay.sdk.sink.cloud.PlayerConfigRequest;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Holds the cloud player config for this device, fetched after each auth. null until a valid
 * answer has arrived, so the local rules apply.
 */
public class PlayerConfigManager implements PlayerConfigCallback {
    private static final String TAG = "PlayerConfigManager";
    private static PlayerConfigManager sInstance;
    /**
     * Volatile because the request callback writes it while player code reads it from other
     * threads.
     */
    private volatile PlayerConfigBean.DataEntity config;

    public synchronized static PlayerConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerConfigManager();
        }
        return sInstance;
    }

    /**
     * Asks for the config newer than the cached version.
     */
    public void requestConfig(Context context) {
        PlayerConfigRequest request = new PlayerConfigRequest(context);
        request.setCallback(this);
        // -1 asks for the config when nothing valid is cached yet.
        request.requestConfig(config == null ? -1 : config.ver);
    }

    @Override
    public void onResult(PlayerConfigBean bean) {
        if (bean != null && bean.status == 200 && bean.data != null) {
            SinkLog.i(TAG, "onResult ver " + bean.data.ver);
            config = bean.data;
        } else {
            SinkLog.w(TAG, "onResult invalid config");
        }
    }

    public PlayerConfigBean.DataEntity getConfig() {
        // May be null; callers then use the local rules.
        return config;
    }
}
