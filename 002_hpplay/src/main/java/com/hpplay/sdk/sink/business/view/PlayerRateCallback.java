/*
 * Callback for a player rate panel: show, hide, dismiss, position and rate changes.
 */
package com.hpplay.sdk.sink.business.view;

public interface PlayerRateCallback {
    void onDismiss();

    void onHide();

    void onPositionChanged(int i);

    void onRateChanged(float f, int i);

    void onShow();
}
