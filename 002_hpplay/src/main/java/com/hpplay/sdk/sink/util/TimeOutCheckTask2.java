/*
 * Fires when a ConfigManager timeout passes: it reports RESULT_TIMEOUT (3) to the bean's listener,
 * if there is one, then removes the bean so that hasTask turns false.
 */
package com.hpplay.sdk.sink.util;

class TimeOutCheckTask2 extends TimeOutCheckTask {
    final ConfigManager owner;

    TimeOutCheckTask2(ConfigManager owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.outCheckBean.timeOutListener != null) {
            this.outCheckBean.timeOutListener.onTimeOut(this.outCheckBean.id, 3);
        }

        this.owner.tasks.remove(this.outCheckBean.id);
    }
}
