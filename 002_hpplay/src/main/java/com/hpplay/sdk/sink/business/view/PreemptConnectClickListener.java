package com.hpplay.sdk.sink.business.view;

import android.view.View;

/**
 * Maps a button click in the preempt connect dialog to a choice code for the dialog's callback.
 * Buttons are matched by identity against the dialog's fields, and nothing is reported while the
 * callback is null.
 */
class PreemptConnectClickListener implements View.OnClickListener {
    final PreemptConnectDialog dialog;

    PreemptConnectClickListener(PreemptConnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (view == dialog.allowButton) {
            // Without a valid bean, the allow button answers at once with 3, the same code as the
            // allow-once button, instead of opening the allow panel.
            if (!dialog.validBean) {
                if (dialog.callback != null) {
                    dialog.callback.onChoose(3);
                    return;
                }
                return;
            }
            dialog.showAllowPanel();
        } else if (view == dialog.allowOnceButton) {
            if (dialog.callback != null) {
                dialog.callback.onChoose(3);
            }
        } else if (view == dialog.allowWhiteButton) {
            if (dialog.callback != null) {
                // The white-list allow reports 1, while the plain allow-once reports 3.
                dialog.callback.onChoose(1);
            }
        } else if (view == dialog.rejectButton) {
            // Likewise, the reject button answers at once with 4, the reject-once code, when the
            // bean is not valid; otherwise it opens the reject panel.
            if (!dialog.validBean) {
                if (dialog.callback != null) {
                    dialog.callback.onChoose(4);
                    return;
                }
                return;
            }
            dialog.showRejectPanel();
        } else if (view == dialog.rejectOnceButton) {
            if (dialog.callback != null) {
                dialog.callback.onChoose(4);
            }
        } else if (view == dialog.blackRejectButton && dialog.callback != null) {
            dialog.callback.onChoose(2);
        }
    }
}
