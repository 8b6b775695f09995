/*
 * Marks the clicked option as the only selected one, then reports its label and tagged value to
 * the menu listener.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;

import com.hpplay.sdk.sink.business.widget.PlayerMenu;

class SetOptionClickListener implements View.OnClickListener {
    final SetOptionLayout owner;

    SetOptionClickListener(SetOptionLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < owner.menus.length; i++) {
            if (owner.menus[i] == view) {
                owner.menus[i].setIconSelected(true);
            } else {
                owner.menus[i].setIconSelected(false);
            }
        }
        if (owner.menuListener != null && owner.option != null) {
            // The value is the view's tag, set by SetOptionLayout to the option value; for
            // example, label 1.5X carries 1.5.
            String value = view.getTag().toString();
            PlayerMenu itemMenu = (PlayerMenu) view;
            owner.menuListener.onChangedMenu(owner.option.index, itemMenu.getLabel(), value);
        }
    }
}
