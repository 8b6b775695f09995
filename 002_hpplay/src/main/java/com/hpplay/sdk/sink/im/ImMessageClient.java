/*
 * Blocking IM client that passes each received message to an optional ImMessageListener and logs
 * connection and authentication success. The constructor forwards its arguments unchanged to
 * AbstractBlockingClient. Error, disconnect, auth-failure and response callbacks are empty.
 */
package com.hpplay.sdk.sink.im;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class ImMessageClient extends AbstractBlockingClient {
    private final String tag = "IM_MessageClient";

    /**
     * Null until setListener is called; messages that arrive before then are logged and then
     * dropped.
     */
    private ImMessageListener listener;

    public ImMessageClient(String sHost, int nPort, String uid, String ticket, String appId, String sid) {
        super(sHost, nPort, uid, ticket, appId, sid);
    }

    @Override
    protected void onError(String s) {

    }

    /**
     * Logs every message first, then forwards opt and msg only when a listener is set.
     */
    @Override
    protected void onMessageReceived(long opt, String msg) {
        SinkLog.d(tag, "messageReceived opt: " + opt + "  msg: " + msg);
        if (listener != null) {
            listener.onMsg(opt, msg);
        }
    }

    @Override
    protected void onDisconnected() {

    }

    @Override
    protected void onAuthSuccess() {
        SinkLog.i(tag, "authSuccess");
    }

    @Override
    protected void onConnected(boolean connected) {
        // Logs the same line whether connected is true or false.
        SinkLog.i(tag, "connected");
    }

    @Override
    protected void onAuthFailed() {

    }

    @Override
    protected void onResponse(Long pub, Long clientSeq, Long svrSeq, Long retcode, Long opt, String sReason) {
    }

    /**
     * Passing null stops further forwarding; messages are still logged.
     */
    public void setListener(ImMessageListener listener) {
        this.listener = listener;
    }
}
