package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Runnable that animates a device item out of its current list layout by calling animateRemove
 * with false. PreemptDeviceKeyListener posts it for a no-allow item moving left, just before the
 * bean is moved into the allow list.
 */
class PreemptViewMoveTask1 implements Runnable {
    final PreemptDeviceKeyListener parent;
    final View itemView;
    final LinearLayout layout;

    PreemptViewMoveTask1(PreemptDeviceKeyListener parent, View itemView,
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
