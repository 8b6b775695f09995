/*
 * Requests a pin code from the cloud service and keeps it current. createPinCode sends device and
 * port details. HttpResultListener reports the reply and calls startRefreshCode. The delayed
 * message then reaches RefreshMessageCallback, which calls createPinCode again with the stored
 * context and port. The loop continues until release cancels the request, removes the pending
 * message and clears context and port.
 */
package com.hpplay.sdk.sink.pincode;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.pincode.bean.DataBean;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.HashMap;
import java.util.Map;

public class NetCodeCreator extends BasePinCodeCreator {
    private final String TAG = "NetCodeCreator";

    /**
     * Read by HttpResultListener and RefreshMessageCallback. After release it is null, so no
     * refresh is scheduled and a late refresh returns at the input check.
     */
    Context context;
    int port = -1;
    private final int refreshWhat = 1;
    private AsyncTask task;
    /**
     * The Handler binds to the Looper of the thread that constructs this object, so refresh
     * requests start on that thread.
     */
    private Handler handler = new Handler(new RefreshMessageCallback(this));

    @Override
    public void createPinCode(Context context, int port) {
        if (context == null || port <= 0) {
            SinkLog.w(TAG, "createPinCode invalid input context:" + context + " port:" + port);
            return;
        }

        this.context = context;
        this.port = port;
        SinkLog.i(TAG, "createPinCode");
        Session session = Session.getInstance();

        String hostname = DeviceUtils.getHostName(context);

        Map<String, String> params = new HashMap<>();
        params.put("uid", session.getUid(context));
        params.put("appid", session.sessionId);
        params.put("token", session.hostAddress);
        DataBean dataBean = new DataBean();
        dataBean.ip = DeviceUtil.getIPAddress(context);
        // Every protocol port field gets the same port; only remote_port comes from stored
        // preferences.
        dataBean.raop_port = port + "";
        dataBean.airplay_port = port + "";
        dataBean.mirror_port = port + "";
        dataBean.link_port = port + "";
        dataBean.agent_port = port + "";
        dataBean.remote_port = Preference.getInstance().getRemotePort() + "";
        dataBean.mac = DeviceUtil.getMac(context);
        dataBean.version = SinkUtils.getVersionTag();
        dataBean.tmp = System.currentTimeMillis() + "";
        dataBean.hostname = hostname;
        dataBean.name = Preference.getInstance().getDeviceName();
        dataBean.extendStr = "";
        params.put("data", dataBean.toJson().toString());

        // The map is sent as a query string with requestMethod 1. The returned task is kept so
        // that release can cancel it.
        AsyncHttpParameter param = new AsyncHttpParameter(CloudUrlConfig.pinCastCodeUrl, SinkUtils.mapToQuery(params));
        param.in.requestMethod = 1;

        HttpResultListener listener = new HttpResultListener(this);
        task = AsyncManager.getInstance().exeHttpTask(param, listener);
    }


    void startRefreshCode(final int ms) {
        SinkLog.w(TAG, "startRefreshCode " + "" + handler);
        if (handler != null) {
            // Any pending refresh is removed first, so at most one is scheduled at a time.
            handler.removeMessages(refreshWhat);
            Message msg = handler.obtainMessage();
            msg.what = refreshWhat;
            handler.sendMessageDelayed(msg, ms);
        }
    }

    @Override
    public void release() {
        SinkLog.i(TAG, "release");
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (handler != null) {
            handler.removeMessages(refreshWhat);
            context = null;
            port = -1;
        }

    }

}
