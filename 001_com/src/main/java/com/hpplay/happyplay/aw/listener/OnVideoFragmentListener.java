package com.hpplay.happyplay.aw.listener;

/**
 * @desc function: 检测视频页的监听，调用方只持有该类型
 */
public interface OnVideoFragmentListener {
}
