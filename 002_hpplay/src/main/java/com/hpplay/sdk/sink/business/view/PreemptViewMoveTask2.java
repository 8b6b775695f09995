package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Runnable that animates an item out of the reject list through animateRemove with false.
 * PreemptDeviceKeyListener posts it ahead of the task that moves the bean into the no-allow list.
 */
class PreemptViewMoveTask2 implements Runnable {
    final PreemptDeviceKeyListener parent;
    final View itemView;
    final LinearLayout layout;

    PreemptViewMoveTask2(PreemptDeviceKeyListener parent, View itemView,
            LinearLayout layout) {
        this.parent = parent;
        this.itemView = itemView;
        this.layout = layout;
    }

    @Override
    public void run() {
        parent.deviceView.animateRemove(itemView, layout, false);
    }
}
