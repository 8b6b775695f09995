/*
 * Callback carrying the new progress value from a ProgressView.
 */
package com.hpplay.sdk.sink.business.widget;

public interface OnProgressChangedListener {
    void onProgressChanged(ProgressView view, long progress);
}
