/*
 * Callback carrying the newly shown text and its paired value from a SwitchView.
 */
package com.hpplay.sdk.sink.business.widget;

public interface OnSwitchChangedListener {

    void onChanged(SwitchView view, String text, String value);

}
