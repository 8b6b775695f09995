/*
 * Forwards switch changes from SetHarassLayout to the layout's listener, tagged with the layout's
 * menu type, and logs the new value.
 */
package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.widget.OnSwitchChangedListener;
import com.hpplay.sdk.sink.business.widget.SwitchView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class HarassChangeListener implements OnSwitchChangedListener {
    final SetHarassLayout owner;

    HarassChangeListener(SetHarassLayout layout) {
        this.owner = layout;
    }

    @Override
    public void onChanged(SwitchView switchView, String key, String value) {
        // With no listener set, the change is dropped without logging.
        if (owner.listener != null) {
            SinkLog.i("SetHarassLayout", "onChanged value: " + value);
            owner.listener.onChangedMenu(owner.menuType, key, value);
        }
    }
}
