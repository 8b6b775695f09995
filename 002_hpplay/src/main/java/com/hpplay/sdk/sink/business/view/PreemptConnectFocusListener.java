/*
 * Updates button looks in the preempt connect dialog as focus moves. The view that gained focus
 * gets state 1 and the one that lost it gets state 2.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.Button;

class PreemptConnectFocusListener implements View.OnFocusChangeListener {
    final PreemptConnectDialog dialog;

    PreemptConnectFocusListener(PreemptConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        boolean check = true;

        if (!hasFocus) {
            check = false;
        }
        dialog.setButtonState((Button) view, check ? 1 : 2);

        // Runs after the view's own state is set, so while focus is on a sub-button of a panel,
        // the panel's top button is forced to state 3, overriding the 2 it got on losing focus.
        if (dialog.allowOnceButton.hasFocus() || dialog.allowWhiteButton.hasFocus()) {
            dialog.setButtonState(dialog.allowButton, 3);
        } else if (dialog.rejectOnceButton.hasFocus() || dialog.blackRejectButton.hasFocus()) {
            dialog.setButtonState(dialog.rejectButton, 3);
        }
    }
}
