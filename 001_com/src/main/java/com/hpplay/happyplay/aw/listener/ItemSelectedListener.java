/*
 * Single callback receiving the focused view and its list position.
 */
package com.hpplay.happyplay.aw.listener;

import android.view.View;

/**
 * @desc function: 列表条目获得焦点的回调
 */
public interface ItemSelectedListener {
    void onItemSelected(View view, int position);
}
