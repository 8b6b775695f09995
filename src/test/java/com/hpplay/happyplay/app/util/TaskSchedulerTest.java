/*
 * Checks the TaskScheduler singleton on Robolectric's main looper with virtual time. A rescheduled
 * key cancels its pending task and restarts the delay, and a cancelled task never runs. The
 * callback appends each event in order.
 */
package com.hpplay.happyplay.app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The boot receiver's delayed server start and the player's delayed open run through this. */
@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    private final List<String> events = new ArrayList<>();
    private final TaskScheduler.TaskCallback callback = new TaskScheduler.TaskCallback() {
        @Override
        public void onTaskRun(String key) {
            events.add("run " + key);
        }

        @Override
        public void onTaskCancelled(String key) {
            events.add("cancelled " + key);
        }

        @Override
        public void onTaskFinished(String key) {
            events.add("finished " + key);
        }
    };

    @Test
    public void aTaskRunsOnceAfterItsDelayAndARescheduleReplacesIt() {
        TaskScheduler.getInstance().schedule("start_server", 3000, callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // At 2000 ms this replaces the pending task, reporting it cancelled; the new one is due at
        // 5000 ms.
        TaskScheduler.getInstance().schedule("start_server", 3000, callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // At 4000 ms the first task's old due time has passed without it running.
        assertEquals("[cancelled start_server]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At 5000 ms the replacement runs, then reports finished.
        assertEquals("[cancelled start_server, run start_server, finished start_server]", events.toString());
    }

    @Test
    public void aCancelledTaskNeverRuns() {
        TaskScheduler.getInstance().schedule("openvideo", 100, callback);
        TaskScheduler.getInstance().cancelTask("openvideo");
        // Cancelling a key with nothing pending adds no event.
        TaskScheduler.getInstance().cancelTask("openvideo");
        // Idles well past the 100 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[cancelled openvideo]", events.toString());
    }
}
