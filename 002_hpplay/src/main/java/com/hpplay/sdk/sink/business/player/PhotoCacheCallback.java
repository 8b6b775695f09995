/*
 * Picasso callback for a photo shown from cache. On success it reports success, dismisses the
 * UISession and sets the photo view state to 3. On error it shows the load-failed view, reports
 * failure, dismisses and sets state -1.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.squareup.picasso.Callback;

class PhotoCacheCallback implements Callback {

    final PhotoView view;

    PhotoCacheCallback(PhotoView view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        SinkLog.i("PhotoView", "showCachePhoto onSuccess");
        view.reportSuccess();
        UISession.getInstance().dismiss();
        view.state = 3;
    }

    @Override
    public void onError() {
        SinkLog.i("PhotoView","showCachePhoto onError");
        view.showLoadFailed();
        view.reportFailed();
        UISession.getInstance().dismiss();
        view.state = -1;
    }

}
