/*
 * Runs an IjkUpgrade check on the business's context whenever timer 1 or 3 expires and ignores
 * every other timer ID. Each matching timeout builds a fresh IjkUpgrade.
 */
package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.upgrade.IjkUpgrade;
import com.hpplay.sdk.sink.util.TimeOutListener;

class IjkUpgradeTimeOutListener implements TimeOutListener {
    final ServerBusiness business;

    IjkUpgradeTimeOutListener(ServerBusiness where) {
        business = where;
    }

    @Override
    public void onTimeOut(String timername, int timerId) {
        switch (timerId) {
            case 1:
            case 3:
                IjkUpgrade iji = new IjkUpgrade(business.context);
                iji.checkUpgrade();
                break;
        }
    }
}
