/*
 * Turns a click into onClickMenu with the owning layout's menu type, and does nothing if no
 * listener is set.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

class HarassClickListener implements View.OnClickListener {
    final SetHarassLayout owner;

    HarassClickListener(SetHarassLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onClickMenu(owner.menuType);
        }
    }
}
