/*
 * Each schedule wraps the callback in a runnable, stores both under the key in two maps guarded by
 * the scheduler's lock, and posts it to a main-looper handler; entries leave the maps when the
 * task fires or is cancelled.
 */
package com.hpplay.happyplay.app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs named tasks on the main thread after a delay. A task scheduled again under the same key
 * replaces the pending one.
 */
public class TaskScheduler {
    private static final String TAG = "TaskScheduler";
    private static TaskScheduler instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> tasks = new HashMap<>();
    private final Map<String, TaskCallback> callbacks = new HashMap<>();

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    /**
     * cancelTask runs first, so a replaced task reports onTaskCancelled on the caller's thread
     * before the new post; callback is used unchecked and must be non-null.
     */
    public synchronized void schedule(final String key, long delayMs, final TaskCallback callback) {
        cancelTask(key);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Entries are cleared before the callbacks run, so scheduling the same key inside
                // onTaskRun posts a new task rather than cancelling this one.
                synchronized (TaskScheduler.this) {
                    tasks.remove(key);
                    callbacks.remove(key);
                }
                Logger.d(TAG, "run " + key);
                callback.onTaskRun(key);
                callback.onTaskFinished(key);
            }
        };
        tasks.put(key, task);
        callbacks.put(key, callback);
        handler.postDelayed(task, delayMs);
    }

    public synchronized void cancelTask(String key) {
        Runnable task = tasks.remove(key);
        TaskCallback callback = callbacks.remove(key);
        // An unknown key does nothing; onTaskFinished is never called for a cancelled task.
        if (task != null) {
            handler.removeCallbacks(task);
            callback.onTaskCancelled(key);
        }
    }

    public interface TaskCallback {
        void onTaskRun(String key);

        void onTaskCancelled(String key);

        void onTaskFinished(String key);
    }
}
