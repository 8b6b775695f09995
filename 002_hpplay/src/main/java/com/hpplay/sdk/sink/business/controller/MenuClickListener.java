/*
 * Opens the detail panel for a clicked menu row: it sets the title to the row's subtitle, looks up
 * the layout prebuilt for the row's index, wires it to the controller's menu listener and to the
 * controller, shows it, then has the controller swap it in for the list.
 */
package com.hpplay.sdk.sink.business.controller;

import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.view.SetHarassLayout;
import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.business.view.model.ViewInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class MenuClickListener implements View.OnClickListener {
    final PlayerSetController controller;

    MenuClickListener(PlayerSetController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The source must be a SetMenuView, since buildMenu registers this listener only on those;
        // a row with no item is ignored.
        ViewInfo bean = ((SetMenuView) v).getItem();
        SinkLog.i("PlayerSetController", "onClick");
        if (bean != null) {
            SinkLog.i("PlayerSetController", "onClick  menuBean.menuType: " + bean.index);
            controller.titleView.setText(bean.subtitle);
            RelativeLayout detailLayout = controller.detailViews.get(bean.index);
            // These index groups match the layout types buildMenu created for them, so the casts
            // hold; a missing layout returns before any swap.
            switch (bean.index) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 100:
                case 101: {
                    if (detailLayout != null) {
                        ((SetOptionLayout) detailLayout).setMenuListener(controller.menuListener);
                        ((SetOptionLayout) detailLayout).setController(controller);
                        ((SetOptionLayout) detailLayout).show();
                    } else {
                        return;
                    }
                }
                break;
                case 200:
                case 201: {
                    if (detailLayout != null) {
                        ((SetHarassLayout) detailLayout).setListener(controller.menuListener);
                        ((SetHarassLayout) detailLayout).setMenuController(controller);
                        ((SetHarassLayout) detailLayout).show();
                    } else {
                        return;
                    }
                }
                break;
            }
            // Indexes outside both groups arrive with a null layout, which showDetailView ignores
            // apart from setting the title.
            controller.showDetailView(bean.subtitle, detailLayout, controller.menuLayout);
        }
    }
}
