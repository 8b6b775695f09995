/*
 * Inner callback handed to the menu's detail layouts. A click on index 302 is handled here by
 * opening the prebuilt progress option layout from whatever layout is current, with this same
 * listener attached; every other click, each value change and each close request goes unchanged to
 * the controller's outside menuListener, and is dropped when none is set.
 */
package com.hpplay.sdk.sink.custom.mi;

import com.hpplay.sdk.sink.business.view.PlayerSetMenuCallback;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.util.Resource;

class MiMenuListener implements PlayerSetMenuCallback {
    final MiMenuController controller;

    MiMenuListener(MiMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onChangedMenu(int index, String name, String value) {
        if (controller.menuListener != null) {
            controller.menuListener.onChangedMenu(index, name, value);
        }
    }

    @Override
    public void onClickMenu(int index) {
        if (index == 302) {
            // buildMenu creates the 302 layout only together with the 301 sub menu.
            SetOptionLayout detailView = (SetOptionLayout) controller.detailViews.get(302);
            detailView.setMenuListener(controller.innerListener);
            detailView.setController(controller);
            detailView.show();
            controller.showDetailView(Resource.getString("mi_show_progress"), detailView, controller.currentLayout);
        } else if (controller.menuListener != null) {
            controller.menuListener.onClickMenu(index);
        }
    }

    @Override
    public void onCloseMenu() {
        if (controller.menuListener != null) {
            controller.menuListener.onCloseMenu();
        }
    }
}
