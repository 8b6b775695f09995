/*
 * Turns settings menu events from a PlayerSetFragment into player changes. onChangedMenu picks an
 * action by the numeric type, parses the string value as needed, applies it through the fragment
 * or the current PlayerView, and usually closes the fragment. For some types it then shows a toast
 * built from a string resource, with the chosen menu text put in place of a placeholder.
 * onClickMenu opens a preempt manager or closes the fragment, and onCloseMenu always closes it.
 */
package com.hpplay.sdk.sink.business.view;

import android.text.TextUtils;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

class PlayerSetMenuListener implements PlayerSetMenuCallback {
    final PlayerSetFragment fragment;

    PlayerSetMenuListener(PlayerSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChangedMenu(int type, String menu, String value) {
        // Stays empty unless a change worth confirming happens; a non-empty prefix is the only
        // trigger for the toast after the switch.
        String prefix = "";

        switch (type) {
            case 1:
                prefix = menu;
                // Integer.valueOf throws NumberFormatException on a non-numeric value, so types 1
                // to 4, 100, 200, 201, 300 and 302 need digit strings.
                fragment.setPlayerFlag(Integer.valueOf(value));
                fragment.closeSetFragment();
                break;
            case 2:
                prefix = menu;
                fragment.setResolution(value);
                fragment.closeSetFragment();
                break;
            case 3:
                prefix = menu;
                fragment.setPlayerOptionValue(Integer.valueOf(value));
                fragment.closeSetFragment();
                break;
            case 4:
                prefix = menu;
                fragment.resetMirrorPlayer(Integer.valueOf(value));
                fragment.closeSetFragment();
                break;
            case 100:
                // Only a real mode change sets the prefix and notifies changePlayerListener; for
                // example, with stored mode 1 and value "1" nothing changes and no toast appears,
                // but the fragment still closes.
                if (Preference.getInstance().getPlayerMode() != Integer.valueOf(value).intValue()) {
                    prefix = menu;
                    fragment.setPlayerMode(Integer.valueOf(value));
                    if (fragment.changePlayerListener != null) {
                        fragment.changePlayerListener.onChangePlayerChange();
                    }
                }
                fragment.closeSetFragment();
                break;
            case 101:
                PlayController controller = UISession.getInstance().getPlayController();
                // Speed changes go straight to the PlayerView, for example value "1.5" becomes
                // setSpeed(1.5f), and they never set a prefix, so no toast follows.
                SinkLog.i("PlayerSetFragment", "onChangedMenu MENU_PLAYER_RATE " + controller);
                if (controller != null) {
                    PlayerView playerView = controller.getPlayerView();
                    if (playerView != null) {
                        playerView.setSpeed(Float.valueOf(value).floatValue());
                    }
                }
                fragment.closeSetFragment();
                break;
            // Types 200 and 201 only forward the value with 100 or 101 respectively and leave the
            // fragment open.
            case 200:
                fragment.setPlayerOptionPair(Integer.valueOf(value).intValue(), 100);
                break;
            case 201:
                fragment.setPlayerOptionPair(Integer.valueOf(value).intValue(), 101);
                break;
            case 300:
                fragment.setPlayerScale(Integer.valueOf(value));
                fragment.closeSetFragment();
                break;
            case 302:
                fragment.savePlayerSetting(Integer.valueOf(value));
                fragment.closeSetFragment();
                break;
        }

        // Unknown types and unchanged modes leave prefix empty and end here without a toast.
        if (!TextUtils.isEmpty(prefix)) {
            String toast;

            if (type == 100) {
                // For a mode change, value "0" picks the toast_url_set_choice_2 text and any other
                // value picks toast_url_set_choice; every other type uses toast_mirror_set_choice.
                if (Integer.valueOf(value).intValue() == 0) {
                    toast = Resource.getString("toast_url_set_choice_2");
                } else {
                    toast = Resource.getString("toast_url_set_choice");
                }
            } else {
                toast = Resource.getString("toast_mirror_set_choice");
            }

            // A missing or empty resource string skips the toast rather than showing a bare
            // placeholder.
            if (!TextUtils.isEmpty(toast)) {
                toast = toast.replace("_PLAYER_SET_CHOICE_", prefix);
                ToastHelper.show(fragment.activityContext, toast, 0);
            }
        }
    }

    @Override
    public void onClickMenu(int type) {
        switch (type) {
            case 200:
                fragment.showPreemptManager(100);
                break;
            case 201:
                fragment.showPreemptManager(101);
                break;
            case 303:
                fragment.closeSetFragment();
                break;
        }
    }

    @Override
    public void onCloseMenu() {
        fragment.closeSetFragment();
    }
}
