/*
 * Sends onClickMenu with the fixed menu type 302 whenever any SetMenuLayout item is clicked.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class SetMenuClickListener implements View.OnClickListener {
    final SetMenuLayout owner;

    SetMenuClickListener(SetMenuLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onClick(View view) {
        if (owner.menuListener != null) {
            owner.menuListener.onClickMenu(302);
        }
    }
}
