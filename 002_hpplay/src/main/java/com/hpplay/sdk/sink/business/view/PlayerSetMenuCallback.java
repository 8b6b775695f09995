/*
 * Callback for settings menu events: a value chosen, an item clicked, or the menu closed.
 */
package com.hpplay.sdk.sink.business.view;

public interface PlayerSetMenuCallback {
    void onChangedMenu(int type, String menu, String value);

    void onClickMenu(int type);

    void onCloseMenu();
}
