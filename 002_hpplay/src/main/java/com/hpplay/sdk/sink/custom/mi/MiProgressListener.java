/*
 * Mirrors progress changes as formatted time text: the current-time label always gets it, and the
 * seek-position label also does unless the view's status is 7.
 */
package com.hpplay.sdk.sink.custom.mi;

import com.hpplay.sdk.sink.business.widget.OnProgressChangedListener;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.util.TimeFormatter;

class MiProgressListener implements OnProgressChangedListener {
    final MiMediaControllerView view;

    MiProgressListener(MiMediaControllerView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(ProgressView progressBar, long progress) {
        String curPos = TimeFormatter.formatDuration(progress);
        view.currentTimeView.setText(curPos);
        if (view.status != 7) {
            view.seekPositionView.setText(curPos);
        }
    }
}
