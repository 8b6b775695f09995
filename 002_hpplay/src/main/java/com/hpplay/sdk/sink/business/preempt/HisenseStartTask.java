/*
 * Runnable that passes a prebuilt startup string and the owning PreemptProcessor's context to
 * StartAppUtil.startApp, so the launch can be posted to a Handler with a delay.
 */
package com.hpplay.sdk.sink.business.preempt;

import com.hisense.hitv.hicloud.StartAppUtil;

/**
 * desc   : 海信启动Activity
 */
class HisenseStartTask implements Runnable {
    final PreemptProcessor owner;
    final String startParam;

    HisenseStartTask(PreemptProcessor owner, String startParam) {
        this.owner = owner;
        this.startParam = startParam;
    }

    @Override
    public void run() {
        StartAppUtil.getInstance().startApp(owner.context, startParam);
    }
}
