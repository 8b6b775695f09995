/*
 * Starts the cast server for any broadcast that has a non-empty action while run mode is enabled,
 * with no action check and no delay.
 */
package com.hpplay.happyplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.RunModeManager;

public class bootBroadcast extends BroadcastReceiver {
    private final String tag = "bootBroadcast";
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(tag,"onReceive mintent: "+intent);
        if (intent==null||TextUtils.isEmpty(intent.getAction())){
            return;
        }
        if (!RunModeManager.getInstance().isEnabled()){
            return;
        }
        // Runs for every action that passes the checks above, not only for boot completion.
        AppUtils.startServer();
    }

}
