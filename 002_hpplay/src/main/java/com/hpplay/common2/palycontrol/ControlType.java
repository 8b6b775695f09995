package com.hpplay.common2.palycontrol;

/**
 * 控制协议指令类型定义
 * 
 * te_receive_ 为接收的指令，te_send_ 为发送的反馈
 */
public class ControlType {

	/** 收到开始投放指令 */
	public static final byte te_receive_notify_dongle_start = 0x01;
	/** 收到停止投放指令 */
	public static final byte te_receive_notify_dongle_stop = 0x02;
	/** 设置在线视频url */
	public static final byte te_receive_set_url = 0x03;
	/* 所有播放控制类 */
	/** 开始播放 */
	public static final byte te_receive_start = 0x04;
	/** 暂停 */
	public static final byte te_receive_pause = 0x05;
	/** 恢复 */
	public static final byte te_receive_resume = 0x06;
	/** 停止播放 */
	public static final byte te_receive_stop = 0x07;
	/** 快进 */
	public static final byte te_receive_set_speeder = 0x08;
	/** 快退 */
	public static final byte te_receive_set_slower = 0x09;
	/** 拖动到指定进度 */
	public static final byte te_receive_set_drag = 0x0a;

	/** 获取当前播放模式 */
	public static final byte te_receive_get_mode = 0x0c;
	/** 设置当前播放模式 */
	public static final byte te_receive_set_mode = 0x0b;
	/** 获取音量 */
	public static final byte te_receive_get_volume = 0x0e;
	/** 设置音量 */
	public static final byte te_receive_set_volume = 0x0d;
	/** 获取是否静音 */
	public static final byte te_receive_get_mute = 0x10;
	/** 设置是否静音 */
	public static final byte te_receive_set_mute = 0x0f;
	/** 获取当前播放名称 */
	public static final byte te_receive_get_film_name = 0x11;
	/** 设置当前播放速度 */
	public static final byte te_receive_set_play_rate = 0x12;
	/** 获取当前播放速度 */
	public static final byte te_receive_get_play_rate = 0x13;
	/** 获取当前播放模式 */
	public static final byte te_receive_get_play_mode = 0x14;
	/** 获取当前镜像模式 */
	public static final byte te_receive_get_mirror_mode = 0x15;
	/** 设置当前镜像模式 */
	public static final byte te_receive_set_mirror_mode = 0x16;
	/** 获取当前拖动状态 */
	public static final byte te_receive_get_drag_state = 0x17;
	/** 获取当前播放进度 */
	public static final byte te_receive_get_progress = 0x18;
	/** 获取当前播放状态 */
	public static final byte te_receive_get_play_state = 0x19;
	/** 获取屏幕信息 */
	public static final byte te_receive_get_screen = 0x1a;
	/** 获取当前设备名称 */
	public static final byte te_receive_get_name = 0x1c;
	/** 设置当前设备名称 */
	public static final byte te_receive_set_name = 0x1b;

	/** 设置屏幕显示比例 */
	public static final byte te_receive_set_resolution = 0x1d;
	/** 获取屏幕显示比例 */
	public static final byte te_receive_get_resolution = 0x1e;
	/** 设置裁剪模式 */
	public static final byte te_receive_set_trim = 0x1f;
	/** 获取裁剪模式 */
	public static final byte te_receive_get_trim = 0x20;

	/** 获取设备基本信息 */
	public static final byte te_receive_get_info = 0x21;

	/** 获取dongle版本 */
	public static final byte te_receive_get_ver = 0x22;
	/** 更新dongle */
	public static final byte te_receive_update = 0x23;
	/** 重启dongle */
	public static final byte te_receive_reboot = 0x24;
	/** 恢复出厂设置 */
	public static final byte te_receive_restore = 0x25;

	/** 设置wifi */
	public static final byte te_receive_set_wifi = 0x26;
	/** 获取wifi */
	public static final byte te_receive_get_wifi = 0x27;

	/* 反馈协议表 */

	/** 开始播放状态 */
	public static final byte te_send_state_start = 0x40;
	/** 暂停 */
	public static final byte te_send_state_pause = 0x41;
	/** 恢复 */
	public static final byte te_send_state_resume = 0x42;
	/** 停止 */
	public static final byte te_send_state_stop = 0x43;
	/** 播放模式 */
	public static final byte te_send_state_mode = 0x44;
	/** 音量 */
	public static final byte te_send_state_volume = 0x45;
	/** 静音 */
	public static final byte te_send_state_mute = 0x46;
	/** 拖动状态 */
	public static final byte te_send_state_drag = 0x4b;
	/** 视频进度 */
	public static final byte te_send_state_progress = 0x4c;
	/** 播放状态 */
	public static final byte te_send_state_play_state = 0x4d;

	/** 播放倍速 */
	public static final byte te_send_info_play_rate = 0x48;

	/** 播放模式 */
	public static final byte te_send_info_play_mode = 0x49;
	/** 镜像模式 */
	public static final byte te_send_info_mirror_mode = 0x4a;
	/** 影片名称 */
	public static final byte te_send_info_film_name = 0x47;
	/** 设备名称 */
	public static final byte te_send_info_name = 0x4f;
	/** 屏幕画质 */
	public static final byte te_send_info_screen = 0x4e;
	/** 屏幕显示比例 */
	public static final byte te_send_info_resolution = 0x50;
	/** 裁剪模式 */
	public static final byte te_send_info_trim = 0x51;
	/** 版本号 */
	public static final byte te_send_info_ver = 0x53;
	/** 设备基本信息 */
	public static final byte te_send_info_info = 0x52;
	/** dongle更新信息 */
	public static final byte te_send_info_update_pro = 0x54;
	/** wifi信息 */
	public static final byte te_send_info_wifi = 0x55;

}
