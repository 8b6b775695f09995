/*
 * Opens the detail for a clicked main-menu item, keyed by the item's index. For 300 and 301 the
 * prebuilt layout is taken from controller.detailViews, given the inner callback and the
 * controller, and shown; 303 is only reported through innerListener. Each click that carries an
 * item then calls showDetailView, which sets the title and slides the detail in over the main
 * list.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.view.SetMenuLayout;
import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.business.view.model.ViewInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MenuItemClickListener implements View.OnClickListener {
    final MiMenuController controller;

    MenuItemClickListener(MiMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        SetMenuView view = (SetMenuView) v;
        ViewInfo menuBean = view.getItem();
        SinkLog.i("MI_MenuController", "onClick");
        if (menuBean != null) {
            SinkLog.i("MI_MenuController", "onClick  menuBean.menuType: " + menuBean.index);
            RelativeLayout detailView = controller.detailViews.get(menuBean.index);
            switch (menuBean.index) {
                case 300: {
                    // Without a stored option layout the click is dropped before the title
                    // changes.
                    if (detailView == null) {
                        return;
                    }
                    SetOptionLayout detailView0 = (SetOptionLayout) detailView;
                    detailView0.setMenuListener(controller.innerListener);
                    detailView0.setController(controller);
                    detailView0.show();
                    break;
                }
                case 301: {
                    SetMenuLayout detailView0 = (SetMenuLayout) detailView;
                    detailView0.setMenuListener(controller.innerListener);
                    detailView0.setController(controller);
                    detailView0.show();
                    break;
                }
                case 303: {
                    if (controller.innerListener != null) {
                        controller.innerListener.onClickMenu(303);
                    }
                    break;
                }
            }
            // buildMenu stores nothing under 303, so for that index detailView is null and
            // showDetailView only changes the title.
            controller.showDetailView(menuBean.subtitle, detailView, controller.menuLayout);
        }
    }
}
