/*
 * Deferred task that passes the bean to deviceView.animateMove, always with
 * deviceView.rejectListLayout as the layout argument, whatever list the bean is currently in.
 */
package com.hpplay.sdk.sink.business.view;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;

class PreemptBeanRunnable implements Runnable {
    final PreemptDeviceKeyListener holder;
    final CachedPreemptBean bean;

    PreemptBeanRunnable(PreemptDeviceKeyListener holder, CachedPreemptBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void run() {
        holder.deviceView.animateMove(bean, holder.deviceView.rejectListLayout);
    }
}
