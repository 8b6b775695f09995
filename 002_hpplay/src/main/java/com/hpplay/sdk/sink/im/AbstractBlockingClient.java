/*
 * Runs one connection's whole life on the caller's thread. run connects with a ten-second timeout
 * and sends the auth frame, then reads lines and dispatches each by op until the stream ends, an
 * error occurs or the state leaves RUNNING. Subclasses receive every event through the abstract
 * hooks. stop marks STOPPING and closes the socket, which unblocks the pending read. A successful
 * auth starts a HeartbeatTask thread; heartBeatWrite goes through the same synchronized write as
 * the auth frame, so the bytes of two frames never mix.
 */
package com.hpplay.sdk.sink.im;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A blocking socket client for the cloud cast (IM) server. The maker's wire format is not known,
 * so frames are one JSON object per line: {"op":"auth",...} to log in, {"op":"hb"} as heartbeat;
 * the server answers {"op":"auth","ret":0}, sends {"op":"msg","opt":n,"msg":"..."} and
 * {"op":"resp",...}.
 */
public abstract class AbstractBlockingClient {
    private static final String TAG = "IM_AbstractBlockingClient";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Atomic because run and stop change it from different threads.
     */
    final AtomicReference<ClientState> state = new AtomicReference<>(ClientState.STOPPED);
    long heartbeatInterval = 30 * 1000;
    private final String host;
    private final int port;
    private final String uid;
    private final String ticket;
    private final String appId;
    private final String sid;
    private Socket socket;
    private OutputStream output;

    public AbstractBlockingClient(String host, int port, String uid, String ticket, String appId, String sid) {
        this.host = host;
        this.port = port;
        this.uid = uid;
        this.ticket = ticket;
        this.appId = appId;
        this.sid = sid;
    }

    /**
     * Connects, logs in and reads until the connection ends; returns then.
     */
    public void run() {
        state.set(ClientState.RUNNING);
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            output = socket.getOutputStream();
            onConnected(true);
            JSONObject auth = new JSONObject();
            auth.put("op", "auth");
            auth.put("uid", uid);
            auth.put("ticket", ticket);
            auth.put("appid", appId);
            auth.put("sid", sid);
            write(auth.toString());
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String line;
            // The state is checked before each blocking read, so an auth failure that sets STOPPED
            // ends the loop after that frame. A null from readLine means the server closed the
            // stream.
            while (state.get() == ClientState.RUNNING && (line = reader.readLine()) != null) {
                handleFrame(line);
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "run " + e);
            // Closing the socket in stop() makes the blocked read throw, so errors after a stop
            // are expected. Only errors while the state is still RUNNING reach onError.
            if (state.get() == ClientState.RUNNING) {
                onError(e.toString());
            }
        } finally {
            // A stop() in progress stays STOPPING, so the owner can tell it from a lost link.
            state.compareAndSet(ClientState.RUNNING, ClientState.STOPPED);
            close();
            onDisconnected();
        }
    }

    private void handleFrame(String line) throws Exception {
        // A line that is not valid JSON throws here, which ends run through the catch block.
        JSONObject frame = new JSONObject(line);
        String op = frame.optString("op");
        if ("auth".equals(op)) {
            // A missing ret defaults to -1, so it counts as a failed login.
            if (frame.optInt("ret", -1) == 0) {
                onAuthSuccess();
                new Thread(new HeartbeatTask(this), "im-heartbeat").start();
            } else {
                onAuthFailed();
                state.set(ClientState.STOPPED);
            }
        } else if ("msg".equals(op)) {
            onMessageReceived(frame.optLong("opt"), frame.optString("msg"));
        } else if ("resp".equals(op)) {
            onResponse(frame.optLong("pub"), frame.optLong("cseq"), frame.optLong("sseq"),
                    frame.optLong("ret"), frame.optLong("opt"), frame.optString("reason"));
        }
    }

    void heartBeatWrite() throws Exception {
        write("{\"op\":\"hb\"}");
    }

    /**
     * Synchronized so concurrent writers cannot mix their bytes. The trailing newline is the
     * delimiter that the peer's line reader splits on.
     */
    private synchronized void write(String frame) throws Exception {
        output.write((frame + "\n").getBytes("UTF-8"));
        output.flush();
    }

    /**
     * Setting STOPPING before closing lets run recognise the stop when the blocked read throws.
     */
    public void stop() {
        state.set(ClientState.STOPPING);
        close();
    }

    /**
     * Both stop and run's finally block call this, so it can run twice; closing a Socket that is
     * already closed has no effect.
     */
    private synchronized void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "close " + e);
        }
    }

    protected abstract void onError(String error);

    protected abstract void onMessageReceived(long opt, String msg);

    protected abstract void onDisconnected();

    protected abstract void onAuthSuccess();

    protected abstract void onConnected(boolean connected);

    protected abstract void onAuthFailed();

    protected abstract void onResponse(Long pub, Long clientSeq, Long svrSeq, Long retcode, Long opt, String reason);
}
