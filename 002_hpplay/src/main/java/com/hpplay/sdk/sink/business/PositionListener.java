/*
 * PlayerPositionReader calls this with each position it reads, once per polling pass.
 */
package com.hpplay.sdk.sink.business;

public interface PositionListener {
    void onChangePosition(int position);
}
