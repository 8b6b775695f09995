/*
 * Picasso callback for a photo loaded from the network, with at most one retry. Success is handled
 * as in the cache case: report success, dismiss the UISession, state 3. On an error with needRetry
 * set, it reloads the same url with needRetry false. A second failure then takes the other branch:
 * failed view, failure report, dismiss, state -1.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.squareup.picasso.Callback;

class PhotoNetCallback implements Callback {

    final PhotoView view;
    final boolean needRetry;
    final String url;

    PhotoNetCallback(PhotoView view, boolean needRetry, String url) {
        this.view = view;
        this.needRetry = needRetry;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        SinkLog.i("PhotoView", "showNetPhoto onSuccess");
        view.reportSuccess();
        UISession.getInstance().dismiss();
        view.state = 3;
    }

    @Override
    public void onError() {
        if (needRetry) {
            SinkLog.i("PhotoView", "showNetPhoto onError need retry");
            view.showNetPhoto(url, false);
        } else {
            SinkLog.i("PhotoView","showNetPhoto onError");
            view.showLoadFailed();
            view.reportFailed();
            UISession.getInstance().dismiss();
            view.state = -1;
        }
    }

}
