/*
 * Reacts to a file download run by the async manager. A finished download whose result type is 8
 * makes the held IjkUpgrade parse its zip, and progress is logged and passed on to the base
 * listener.
 */
package com.hpplay.sdk.sink.upgrade;

import com.hpplay.common2.asyncmanager.AsyncFileParameter;
import com.hpplay.common2.asyncmanager.AsyncFileRequestListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class IjkDownloadListener extends AsyncFileRequestListener {
    final IjkUpgrade ijkUpgrade;
    IjkDownloadListener(IjkUpgrade ijkUpgrade) {
        this.ijkUpgrade = ijkUpgrade;
    }

    @Override
    public void onDownloadFinish(final AsyncFileParameter ap_i) {
        SinkLog.i("IjkUpgrade", "onDownloadFinish  result: " + ap_i.out.resultType);
        // Any result type other than 8 is only logged.
        switch (ap_i.out.resultType) {
            case 8:
                ijkUpgrade.parseZip();
                break;
        }
    }

    @Override
    public void onDownloadUpdate(long currentSize, long percent) {
        SinkLog.i("IjkUpgrade", "onDownloadUpdate percent: " + currentSize + "/" + percent);
        super.onDownloadUpdate(currentSize, percent);
    }
}
