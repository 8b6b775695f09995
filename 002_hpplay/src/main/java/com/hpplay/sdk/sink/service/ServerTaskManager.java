/*
 * Turns server start and stop requests into a queue of typed tasks and runs them one at a time
 * through the Bridge. ServerBusiness is set up before each start and torn down after each stop.
 * Each request clears pending tasks and queues what the current state needs, such as a stop before
 * a start when the server is up. triggerTask runs the head only when nothing is executing, no
 * first install is pending and a bridge is set. A start also needs a local IP, and without one
 * waitIpTask is posted 1000 ms later. The bridge's onStart, onStop and onError callbacks clear
 * executing, cancel the 15000 ms timeout check and trigger the next task. The singleton also
 * forwards server events to the registered IServerListener.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.bean.ServerTaskBean;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.util.LinkedList;

public class ServerTaskManager implements IServerListener {
    private final static String TAG = "ServerTaskManager";
    private static final int TYPE_START = 1;
    private static final int TYPE_STOP = 2;
    private static ServerTaskManager instance;
    private ServerBusiness serverBusiness;
    private IServerListener serverListener;
    private Bridge bridge;
    private ServerStartListener2 serverStartListener;
    /**
     * The last task handed to the bridge. It stays set after that task finishes, so it records
     * whether the server was last started or stopped, and it is null only before the first task.
     */
    private ServerTaskBean currentTask = null;
    /**
     * Holds at most two tasks, because every request clears it first and then adds one or two.
     */
    private LinkedList<ServerTaskBean> taskQueue = new LinkedList<ServerTaskBean>();
    Context context;
    /**
     * True from handing a task to the bridge until one of its callbacks arrives. While true,
     * triggerTask leaves the queue waiting.
     */
    boolean executing = false;
    /**
     * Bound to the Looper of the thread that creates the singleton.
     */
    Handler handler = new Handler();
    private final int waitIpDelay = 1000;
    private final int timeoutDelay = 15000;
    private Runnable timeoutCheckTask = new TaskTimeoutRunnable(this);

    Runnable waitIpTask = new LocalIpWaitRunnable(this);

    private ServerTaskManager(Context context) {
        this.context = context;
        serverBusiness = new ServerBusiness(context);
    }

    public void setServerStartListener(ServerStartListener2 listener) {
        serverStartListener = listener;
    }

    /**
     * Only the first context is kept; later calls do nothing.
     */
    public static void initInstance(Context context) {
        synchronized (ServerTaskManager.class) {
            if (instance == null) {
                instance = new ServerTaskManager(context);
            }
        }
    }

    /**
     * Falls back to the current application when initInstance has not run.
     */
    public static synchronized ServerTaskManager getInstance() {
        if (instance == null) {
            initInstance(SinkUtils.currentApplication());
        }
        return instance;
    }

    public int startServer() {
        SinkLog.i(TAG, "startServer");
        // Cancels any pending IP retry, because the queue is rebuilt below.
        handler.removeCallbacks(waitIpTask);
        taskQueue.clear();
        // With no current task the queue becomes [START], with START it becomes [STOP, START], and
        // with STOP it becomes [START].
        if (currentTask == null) {
            SinkLog.i(TAG, "startServer add, reason: server start first or server was stopped");
            addStartTask();
        } else if (currentTask.type == TYPE_START) {
            SinkLog.i(TAG, "startServer add, reason:  server is starting or running");
            addStopTask();
            addStartTask();
        } else if (currentTask.type == TYPE_STOP) {
            SinkLog.i(TAG, "startServer add, reason:  server is stopping");
            addStartTask();
        }
        triggerTask();
        return 0;
    }

    public int stopServer() {
        SinkLog.i(TAG, "stopServer");
        handler.removeCallbacks(waitIpTask);
        taskQueue.clear();
        // Both ignored cases still clear the queue. For example, a start queued behind an
        // executing stop is dropped, so the server stays stopped.
        if (currentTask != null && currentTask.type == TYPE_STOP) {
            SinkLog.i(TAG, "stopServer ignore, reason: server is stopping");
        } else if (currentTask == null) {
            SinkLog.i(TAG, "stopServer ignore, reason: server was stopped or not lunched");
        } else {
            addStopTask();
        }
        triggerTask();
        return 0;
    }

    /**
     * If a task is executing, queued tasks wait until the next bridge callback calls this again.
     */
    public synchronized void triggerTask() {
        if (executing) {
            SinkLog.w(TAG, "trigTask ignore, reason: task is executing");
        } else if (isWaitingFirstInstall()) {
            SinkLog.w(TAG, "trigTask ignore");
        } else {
            SinkLog.i(TAG, "trigTask");
            executeTask();
        }
    }

    private boolean isWaitingFirstInstall() {
        if (Preference.getInstance().isFirstInstall()) {
            SinkLog.w(TAG, "first install, wait auth callback");
            return true;
        }
        return false;
    }

    /**
     * Looks only at the head. If the bridge is null, or a start has no IP yet, the task stays
     * queued and executing stays false.
     */
    private synchronized void executeTask() {
        SinkLog.i(TAG, "exeTask");
        if (taskQueue.size() > 0) {
            ServerTaskBean bean = taskQueue.getFirst();
            if (bean.type == TYPE_STOP) {
                if (bridge != null) {
                    SinkLog.i(TAG, "exeTask stopServer ");
                    currentTask = bean;
                    executing = true;
                    // Stop order: the bridge is asked to stop first, then the daemon business is
                    // torn down.
                    bridge.stopServer();
                    taskQueue.remove(bean);
                    startTimeOutCheck();
                    serverBusiness.stopDaemonBusiness();
                } else {
                    SinkLog.i(TAG, "exeTask stopServer ignore, reason: bridge is null");
                }
            } else if (bean.type == TYPE_START) {
                if (bridge != null) {
                    SinkLog.i(TAG, "exeTask startServer ");
                    String ip = DeviceUtil.getIPAddress(context);
                    if (TextUtils.isEmpty(ip)) {
                        SinkLog.w(TAG, "exeTask startServer, need wait for ip");
                        // The start stays at the head, and waitIpTask is posted again after 1000
                        // ms.
                        handler.postDelayed(waitIpTask, waitIpDelay);
                    } else {
                        currentTask = bean;
                        executing = true;
                        // Start order: the daemon business, including its HTTP server, comes up
                        // before the bridge starts.
                        serverBusiness.startDaemonBusiness();
                        bridge.startServer();
                        taskQueue.remove(bean);
                        startTimeOutCheck();
                    }
                } else {
                    SinkLog.i(TAG, "exeTask startServer ignore, reason: bridge is null");
                }
            }
        } else {
            SinkLog.i(TAG, "exeTask ignore, reason: TaskList is clear");
        }
    }

    /**
     * The listener is also handed to the session's reverse control when one exists.
     */
    public void setServerListener2(IServerListener listener) {
        serverListener = listener;
        Session session = Session.getInstance();
        if (session.getReverseControl() != null) {
            session.getReverseControl().setServerListener(listener);
        }
    }

    public IServerListener getServerListener() {
        return serverListener;
    }

    public void setBridge(Bridge bridge2) {
        bridge = bridge2;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        serverBusiness.setDispatcher(dispatcher);
    }

    private void addStartTask() {
        SinkLog.i(TAG, "addStartTask");
        ServerTaskBean bean = new ServerTaskBean();
        bean.type = TYPE_START;
        taskQueue.add(bean);
    }

    private void addStopTask() {
        SinkLog.i(TAG, "addStopTask");
        ServerTaskBean bean = new ServerTaskBean();
        bean.type = TYPE_STOP;
        taskQueue.add(bean);
    }

    private void startTimeOutCheck() {
        SinkLog.i(TAG, "startTimeOutCheck"); // 超时检测
        // Each task handed to the bridge gets a check 15000 ms later, which the bridge callbacks
        // cancel.
        handler.postDelayed(timeoutCheckTask, timeoutDelay);
    }

    final void cancelTimeOutCheck() {
        SinkLog.i(TAG, "cancelTimeOutCheck"); // 取消检测
        handler.removeCallbacks(timeoutCheckTask);
    }

    @Override
    public void onStart(int what, ServerInfo info) {
        SinkLog.i(TAG, "onStart");
        if (serverStartListener != null) {
            // The current IP is reported to the start listener before the external listener hears
            // of the start.
            serverStartListener.onServerStart(DeviceUtil.getIPAddress(context));
        }
        if (serverListener != null) {
            serverListener.onStart(what, info);
        }
        cancelTimeOutCheck();
        executing = false;
        TimeFormatter.notifyQrReady(context);
        Session.getInstance().getAuthSdk().checkConnected();
        serverBusiness.startPincodeService();
        serverBusiness.startConference();
        // The next queued task runs after the post-start setup above, so a queued stop releases it.
        triggerTask();
    }

    @Override
    public void onStop(int what) {
        SinkLog.i(TAG, "onStop");
        if (serverListener != null) {
            serverListener.onStop(what);
        }
        cancelTimeOutCheck();
        executing = false;
        triggerTask();
    }

    @Override
    public void onError(int what, int arg1, int arg2) {
        SinkLog.i(TAG, "onError");
        if (serverListener != null) {
            serverListener.onError(what, arg1, arg2);
        }
        // The task stays current, so the next start request queues a stop that releases what the
        // start set up.
        cancelTimeOutCheck();
        executing = false;
        triggerTask();
        // Only arg2 values below -2000 lead to this extra bridge stop: -2001 does, -2000 does not.
        if (arg2 < -2000) {
            bridge.stopServer();
        }
    }

    @Override
    public void onAuthSDK(int what, int arg1) {
        if (serverListener != null) {
            serverListener.onAuthSDK(what, arg1);
        }
    }

    /**
     * Casts marked handleInside go to the server listener. Others go to the session's reverse
     * control when present, and otherwise to the server listener.
     */
    @Override
    public void onCast(int what, CastInfo info) {
        if (info.handleInside) {
            if (serverListener != null) {
                serverListener.onCast(what, info);
            }
        } else {
            Session session = Session.getInstance();
            if (session.getReverseControl() != null) {
                session.getReverseControl().onCast(what, info);
            } else {
                if (serverListener != null) {
                    serverListener.onCast(what, info);
                }
            }
        }
    }

    public void onAuthConnect(int what, String arg, int arg1) {
    }

    @Override
    public void onConnect(int what, ClientInfo info) {
        if (serverListener != null) {
            serverListener.onConnect(what, info);
        }
    }

    @Override
    public void onDisconnect(int what, ClientInfo info) {
        if (serverListener != null) {
            serverListener.onDisconnect(what, info);
        }
    }

    /**
     * Drops the singleton without stopping the server. The next getInstance builds a new one with
     * no bridge, listeners or queued tasks.
     */
    public static void release() {
        SinkLog.i(TAG, "release");
        instance = null;
    }
}
