/*
 * Runnable posted by PreemptDeviceKeyListener after an item is removed from the no-allow list; it
 * animates the device bean into the allow list layout.
 */
package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;

class PreemptBeanMoveTask1 implements Runnable {
    final PreemptDeviceKeyListener parent;
    final CachedPreemptBean bean;

    PreemptBeanMoveTask1(PreemptDeviceKeyListener parent, CachedPreemptBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void run() {
        // Reads allowListLayout when the task runs, not when it was posted.
        parent.deviceView.animateMove(bean, parent.deviceView.allowListLayout);
    }
}
