/*
 * Starts the cast server after boot, but only for a boot-completed action while run mode is
 * enabled. Depending on the device, the start is immediate or is deferred through TaskScheduler
 * under the key "start_server", and the scheduled callback then performs the start.
 */
package com.hpplay.happyplay.aw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.RunModeManager;
import com.hpplay.happyplay.app.util.TaskScheduler;

public class BootReceiver extends BroadcastReceiver {

    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "onReceive");
        // Null intents and empty actions are dropped first; a non-boot action then passes both
        // checks but matches nothing below.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (!RunModeManager.getInstance().isEnabled()) {
            return;
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if (DeviceUtil2.shouldDelayStart()) {
                //延时启动服务
                int seconds = 3;
                if (ChannelUtil.needsLongBootDelay()) {
                    // Delay is 3 s by default and 600 s on channels needing a long delay; the
                    // schedule call gets 600 × 1000 = 600000 ms.
                    seconds = 10 * 60;
                }
                Logger.info(TAG, "onReceive ACTION_BOOT_COMPLETED delay " + seconds + "s start server...");
                TaskScheduler.getInstance().schedule("start_server", seconds * 1000, listener);
            } else {
                AppUtils.startServer();
            }
        }
    }

    /**
     * Only onTaskRun acts, and only for the "start_server" key; cancel and finish are no-ops.
     */
    private TaskScheduler.TaskCallback listener = new TaskScheduler.TaskCallback() {

        @Override
        public void onTaskRun(String key) {
            if ("start_server".equals(key)) {
                AppUtils.startServer();
            }
        }

        @Override
        public void onTaskCancelled(String key) {

        }

        @Override
        public void onTaskFinished(String key) {

        }
    };
}
