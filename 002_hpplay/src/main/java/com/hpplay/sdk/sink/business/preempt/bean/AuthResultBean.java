/*
 * Groups an integer authorization result with a cached and an input preempt record, and toString
 * prints all three for logging.
 */
package com.hpplay.sdk.sink.business.preempt.bean;

public class AuthResultBean {
    public int authResult;
    public CachedPreemptBean cachedPreemptBean;
    public InputPreemptBean inputPreemptBean;

    @Override
    public String toString() {
        return "AuthResultBean{" +
                "authResult=" + authResult +
                ", cachedPreemptBean=" + cachedPreemptBean +
                ", inputPreemptBean=" + inputPreemptBean +
                '}';
    }
}
