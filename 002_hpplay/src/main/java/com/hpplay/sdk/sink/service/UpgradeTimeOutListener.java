/*
 * Starts a new Upgrade check against the business's context each time timer 1 or 3 expires. Other
 * timer IDs do nothing, and each matching timeout builds its own Upgrade instance.
 */
package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.upgrade.Upgrade;
import com.hpplay.sdk.sink.util.TimeOutListener;

class UpgradeTimeOutListener implements TimeOutListener {
    final ServerBusiness business;

    UpgradeTimeOutListener(ServerBusiness serverBusiness) {
        business = serverBusiness;
    }

    @Override
    public void onTimeOut(String timername, int timerId) {
        switch (timerId) {
            case 1:
            case 3:
                Upgrade my = new Upgrade(business.context);
                my.checkUpgrade();
                break;
        }
    }
}
