/*
 * Runnable posted by PreemptDeviceKeyListener when an allow-list item moves right; it animates the
 * device bean into the no-allow list layout.
 */
package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;

class PreemptBeanMoveTask3 implements Runnable {
    final PreemptDeviceKeyListener parent;
    final CachedPreemptBean bean;

    PreemptBeanMoveTask3(PreemptDeviceKeyListener parent, CachedPreemptBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Runs on the view's message queue after the matching PreemptViewMoveTask3, in posting
        // order.
        parent.deviceView.animateMove(bean, parent.deviceView.noAllowListLayout);
    }
}
