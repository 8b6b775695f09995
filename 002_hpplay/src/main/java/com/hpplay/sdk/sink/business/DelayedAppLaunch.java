/*
 * Runnable that records the play parameters in the dispatcher's session and then launches the
 * given package through StartAppUtil, using the dispatcher's context.
 */
package com.hpplay.sdk.sink.business;

import com.hisense.hitv.hicloud.StartAppUtil;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 延时拉起投屏应用
 */
class DelayedAppLaunch implements Runnable {
    final Dispatcher dispatcher;
    final OutParameters playInfo;
    final String packageName;

    DelayedAppLaunch(Dispatcher dispatcher, OutParameters playInfo, String packageName) {
        this.dispatcher = dispatcher;
        this.playInfo = playInfo;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // The delay is set by whoever schedules this runnable; run itself only does the work.
        SinkLog.w("Dispatcher", "startActivity acmetv delay 1200ms");
        dispatcher.session.addOutParameter(playInfo);
        StartAppUtil.getInstance().startApp(dispatcher.context, packageName);
    }
}
