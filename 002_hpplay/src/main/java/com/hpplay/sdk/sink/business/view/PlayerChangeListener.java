/*
 * Callback fired by the settings fragment after the player mode was switched.
 */
package com.hpplay.sdk.sink.business.view;

public interface PlayerChangeListener {
    void onChangePlayerChange();
}
