/*
 * Orders cached preempt beans by update time, so sorting puts the most recently updated bean
 * first.
 */
package com.hpplay.sdk.sink.store;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;

import java.util.Comparator;

class PreemptComparator implements Comparator {
    final PreemptSaver saver;

    PreemptComparator(PreemptSaver saver) {
        this.saver = saver;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Example: update times 5 and 9 compare as 1, so the bean updated at 9 sorts ahead.
        return ((CachedPreemptBean) o1).updateTime < ((CachedPreemptBean) o2).updateTime ? 1 : -1;
    }
}
