/*
 * Runs named timeout tasks through one process-wide instance. addTask stores a TimeOutCheckBean
 * under its id and posts a TimeOutCheckTask2 that fires after outTime milliseconds. The listener
 * then gets RESULT_COMPLETE from completeTask, RESULT_CANCEL from cancelTask or RESULT_TIMEOUT
 * from the posted task. Each of those paths removes the bean from tasks, so for an id added once,
 * a later call on that id finds no bean and calls no listener. notifyState connects this to
 * playback by completing the task whose id was set as the mirror session.
 */
package com.hpplay.sdk.sink.util;

import android.os.Handler;

import com.hpplay.sdk.sink.bean.TimeOutCheckBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_CANCEL = 2;
    public static final int RESULT_TIMEOUT = 3;
    public static String TASK_UPGRADE = "upgrade";
    public static String TASK_IJK_UPGRADE = "ijkupgrade";
    public static String TASK_WAIT_NEW_MUSIC = "wait_new_music";
    public static String TASK_TIMEOUT_AUDIO = "timeout_audio";
    public static final int STATE_PLAY = 1;
    /**
     * Built during class initialization, so its Handler binds to the Looper of the thread that
     * first touches ConfigManager, and every timeout runs on that thread; that thread needs a
     * Looper.
     */
    private static ConfigManager instance = new ConfigManager();
    private final String logTag = "TimeOutCheckUtil";
    /**
     * Package-private so that TimeOutCheckTask2 can drop the bean when its delay passes.
     */
    Map<String, TimeOutCheckBean> tasks = new HashMap();
    private Map<String, Runnable> taskRunnables = new HashMap();
    private Handler handler = new Handler();
    private String mirrorSession;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    public void addTask(String id, long outTime, TimeOutListener timeOutListener) {
        SinkLog.i("TimeOutCheckUtil", "addTask id:" + id);
        TimeOutCheckBean taskBean = new TimeOutCheckBean();
        taskBean.id = id;
        taskBean.outTime = outTime;
        taskBean.timeOutListener = timeOutListener;
        // A repeated id replaces the stored bean and runnable in both maps.
        this.tasks.put(id, taskBean);
        TimeOutCheckTask timeOutCheckTask = new TimeOutCheckTask2(this);
        timeOutCheckTask.outCheckBean = taskBean;
        this.taskRunnables.put(taskBean.id, timeOutCheckTask);
        this.handler.postDelayed(timeOutCheckTask, outTime);
    }

    public void cancelTask(String id) {
        SinkLog.i("TimeOutCheckUtil", "cancelTask id:" + id);
        this.handler.removeCallbacks(this.taskRunnables.get(id));
        this.taskRunnables.remove(id);
        TimeOutCheckBean task = this.tasks.get(id);
        if (task != null) {
            if (task.timeOutListener != null) {
                task.timeOutListener.onTimeOut(id, 2);
            }

            this.tasks.remove(id);
        }

    }

    public void completeTask(String id) {
        SinkLog.i("TimeOutCheckUtil", "completeTask id:" + id);
        this.handler.removeCallbacks(this.taskRunnables.get(id));
        TimeOutCheckBean task = this.tasks.get(id);
        if (task != null) {
            if (task.timeOutListener != null) {
                task.timeOutListener.onTimeOut(id, 1);
            }

            this.tasks.remove(id);
        }

    }

    /**
     * The mirror whose launch task notifyState(STATE_PLAY) completes.
     */
    public void setMirrorSession(String sessionID) {
        mirrorSession = sessionID;
    }

    public void notifyState(int state) {
        if (state == STATE_PLAY && mirrorSession != null) {
            completeTask(mirrorSession);
        }
    }

    public boolean hasTask(String id) {
        TimeOutCheckBean task = this.tasks.get(id);
        return task != null;
    }
}
