package com.hpplay.sdk.sink.im;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.json.LeboJsonObject;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the client side of the maker's cloud cast (IM) server, whose wire format is not
 * known: receives messages over ImMessageClient's socket (one JSON object per line, see
 * AbstractBlockingClient) and hands each to the listener registered for its action on the main
 * thread; sends messages by HTTP POST to <imHost>/sendSingleMsg.
 */
public class ConnectionManager {
    private static final String TAG = "IM_IMEntrance";
    private static final int DEFAULT_PORT = 80;
    private static ConnectionManager sInstance;
    final Map<Long, ImMessageListener> listenerMap = new ConcurrentHashMap<>();
    final Handler uiHandler = new Handler(Looper.getMainLooper(), new MessageHandler(this));
    ConnectFailedListener connectCallback;
    private ImMessageClient client;
    private String uid;
    private String appId;
    private String token;

    public synchronized static ConnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectionManager();
        }
        return sInstance;
    }

    /**
     * Connects on a worker thread; a connection that ends without disconnect() counts as failed.
     */
    public synchronized void connect(String imHost, String uid, String appId, int version, String token, String capability) {
        // Stops any earlier client first. Its worker thread then finds client no longer pointing
        // at it and reports no failure.
        disconnect();
        this.uid = uid;
        this.appId = appId;
        this.token = token;
        Uri uri = Uri.parse(imHost);
        // Uri.getPort() gives -1 when the host string has no ":port" part, so such a host connects
        // on port 80.
        int port = uri.getPort() > 0 ? uri.getPort() : DEFAULT_PORT;
        SinkLog.i(TAG, "connect " + uri.getHost() + ":" + port + " ver " + version);
        final ImMessageClient imClient = new ImMessageClient(uri.getHost(), port, uid, token, appId, capability);
        imClient.setListener(new MessageForwarder(this));
        client = imClient;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the socket connection ends.
                imClient.run();
                // Only an end that stop() did not ask for, on the client that is still current,
                // counts as a failure. MessageHandler receives what 2 on the main thread.
                if (imClient.state.get() != ClientState.STOPPING && client == imClient) {
                    uiHandler.sendEmptyMessage(2);
                }
            }
        }, "im-client").start();
    }

    public void addMessageListener(int action, ImMessageListener listener) {
        // One listener per action. Registering the same action again replaces the earlier
        // listener.
        listenerMap.put((long) action, listener);
    }

    public void setConnectFailedListener(ConnectFailedListener listener) {
        connectCallback = listener;
    }

    public synchronized void disconnect() {
        if (client != null) {
            client.stop();
            client = null;
        }
    }

    /**
     * Sends one message of the given type to a user (uid) or a cast session (sid).
     */
    public void sendMessage(int type, String msg, String target) {
        LeboJsonObject params = new LeboJsonObject();
        params.putString("suid", uid);
        params.putString("ruid", target);
        params.putString("appid", appId);
        params.putString("token", token);
        params.putInt("type", type);
        params.putString("content", msg);
        // Posts to CloudUrlConfig.imHost, not the host passed to connect(). uid, appId and token
        // come from the last connect() and are null before any connect().
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.imHost + "/sendSingleMsg", params.toString());
        parameter.in.requestMethod = 1;
        // Returns at once. The server's answer arrives later in SendMsgResultListener.
        AsyncManager.getInstance().exeHttpTask(parameter, new SendMsgResultListener(this));
    }
}
