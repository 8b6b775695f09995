/*
 * Copies progress bar changes into the view's position label, formatting each new value with
 * TimeFormatter; the view registers it on its ProgressView in bindPlayerView.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import com.hpplay.sdk.sink.business.widget.OnProgressChangedListener;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.util.TimeFormatter;

class ControllerProgressListener implements OnProgressChangedListener {
    final SkyworthDongleMediaControllerView controllerView;

    ControllerProgressListener(SkyworthDongleMediaControllerView skyworthDongleMediaControllerView) {
        this.controllerView = skyworthDongleMediaControllerView;
    }

    @Override
    public void onProgressChanged(ProgressView progressView, long progress) {
        String text = TimeFormatter.formatDuration(progress);
        this.controllerView.positionText.setText(text);
    }
}
