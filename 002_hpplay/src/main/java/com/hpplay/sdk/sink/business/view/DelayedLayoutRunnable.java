/*
 * Deferred task that runs deviceView.animateRemove on the captured view and layout, always passing
 * false as the third argument; holder.deviceView is read when the task runs.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.LinearLayout;

class DelayedLayoutRunnable implements Runnable {
    final PreemptDeviceKeyListener holder;
    final View view;
    final LinearLayout layout;

    DelayedLayoutRunnable(PreemptDeviceKeyListener holder, View view, LinearLayout layout) {
        this.holder = holder;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void run() {
        holder.deviceView.animateRemove(view, layout, false);
    }
}
