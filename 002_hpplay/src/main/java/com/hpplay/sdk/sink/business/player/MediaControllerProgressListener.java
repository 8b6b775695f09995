/*
 * Keeps the controller's current-time label in step with the progress view. Each progress value is
 * formatted by TimeFormatter.formatDuration and written to the view's currentTimeView.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.business.widget.OnProgressChangedListener;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.util.TimeFormatter;

class MediaControllerProgressListener implements OnProgressChangedListener {

    final MediaControllerView view;

    MediaControllerProgressListener(MediaControllerView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(ProgressView progressView, long progress) {
        String currentTime = TimeFormatter.formatDuration(progress);
        view.currentTimeView.setText(currentTime);
    }

}
