/*
 * Listens for vendor broadcasts and applies them to the current cast session. Four source-change
 * actions fetch the last play info from the dispatcher. When the extras carry STATUS -1, they stop
 * that playback and cancel its ConfigManager task; otherwise they complete the task. A
 * volume-reply action records an externally reported volume and maximum and forwards them to the
 * protocol bridge for the active cast. Any other action only gets logged.
 */
package com.hpplay.sdk.sink.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.MultiscreenVolumeControl;
import com.hpplay.sdk.sink.util.VolumeControl;

class ManufacturerReceiver extends BroadcastReceiver {
    final ServerBusiness business;

    ManufacturerReceiver(ServerBusiness serverBusiness) {
        super();
        business = serverBusiness;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        SinkLog.i("ServerBusiness", "mManufacturerReceiver action: " + action);
        if (TextUtils.isEmpty(action)) return;
        switch (action) {
            case "com.ralsadex.storage.source":
            case "com.hpplay.happyplay.aw.storage.source":
            case "com.avit.broadcast.screen.switch.replay":
            case "com.changhong.airplay.mirroring":
                OutParameters out = business.dispatcher.getLastPlayInfo();
                Bundle bundle = intent.getExtras();
                // Missing extras and a missing STATUS key both read as 0, so they take the
                // completion branch.
                int status = 0;
                if (bundle != null) status = bundle.getInt("STATUS", 0);
                SinkLog.i("ServerBusiness", "receiver status = " + status);
                if (out != null) {
                    if (status == -1) {
                        // The play info is put back into the session's outParameters under its key
                        // before bridge.stop is asked to stop that key.
                        business.session.outParameters.put(out.getKey(), out);
                        business.session.protocolParams.bridge.stop(out.getKey(), true);
                        ConfigManager.getInstance().cancelTask(out.sessionID);
                    } else {
                        ConfigManager.getInstance().completeTask(out.sessionID);
                    }
                } else {
                    SinkLog.w("ServerBusiness", "receive source change, but there has no valid playInfo");
                }
                break;
            case "android.multiscreen.volumereply":
                // The mode switch happens before the extras are validated, so even a reply with
                // invalid values changes VolumeControl's mode.
                VolumeControl.enableHisenseMode();
                int directory = intent.getIntExtra("directory", -1);
                SinkLog.i("ServerBusiness", "this device can modify volume by hisense, directory:" + directory);
                int volume = intent.getIntExtra("volume", -1);
                int maxVolume = intent.getIntExtra("maxVolume", -1);
                // -1 is the default for a missing extra. If either value is absent, handling ends
                // after the mode switch and no volume is recorded.
                if (volume == -1 || maxVolume == -1) {
                    SinkLog.w("ServerBusiness", "invalid volume:" + volume + " max:" + maxVolume);
                    break;
                }
                MultiscreenVolumeControl.updateVolume(maxVolume, volume);
                // With no current cast, the volume is still stored in MultiscreenVolumeControl but
                // is only logged and not forwarded.
                if (business.session.protocolParams.currentCast == null) {
                    SinkLog.w("ServerBusiness", "sync volume by hisense, volume:" + volume + "/" + maxVolume);
                } else {
                    business.session.protocolParams.bridge.updateVolume(business.session.protocolParams.currentCast.getKey(), maxVolume, volume);
                }
                break;
        }
    }
}
