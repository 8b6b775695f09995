/*
 * Declares named result codes as public static final constants, so callers compare against names
 * rather than bare literals. The existing comments give each code's meaning. Int codes and
 * six-digit String codes sit side by side.
 */
package com.hpplay.sdk.sink.util;

/**
 * The class holds only constants. A String code must be compared with equals rather than ==, and
 * an int code cannot be compared directly with a String code.
 */
public class CodeConstants {
    /**
     * Sentinel meaning no code. Its value of -1 lies outside the positive codes below, so it
     * cannot collide with any of them.
     */
    public static final int CODE_NONE = -1;
    /**
     * 投屏码投屏跳转
     */
    public static final int CODE_401 = 401;
    /**
     * 未开启投屏码
     */
    public static final int CODE_402 = 402;
    /**
     * 正常投屏
     */
    public static final String CODE_203001 = "203001";
    /**
     * 离线
     */
    public static final String CODE_203002 = "203002";
    /**
     * 黑名单
     */
    public static final String CODE_203003 = "203003";
    /**
     * 授权码过期
     */
    public static final String CODE_203004 = "203004";
    /**
     * 授权码错误
     */
    public static final String CODE_203005 = "203005";
    /**
     * minicasting 未开启
     */
    public static final String CODE_203006 = "203006";
    /**
     * 白名单
     */
    public static final String CODE_203007 = "203007";
    /**
     * 手动注册未成功
     */
    public static final String CODE_203008 = "203008";
    /**
     * 正常
     */
    public static final String CODE_209001 = "209001";
    /**
     * 初始化错误
     */
    public static final String CODE_208003 = "208003";
    /**
     * 停止错误
     */
    public static final String CODE_208004 = "208004";
    /**
     * cast错误
     */
    public static final String CODE_208005 = "208005";
    /**
     * 获取首页json错误
     */
    public static final String CODE_208006 = "208006";
    /**
     * 服务器未启动
     */
    public static final String CODE_208007 = "208007";
    /**
     * 配置TransportChannel录屏时无文件
     */
    public static final String CODE_208008 = "208008";
    /**
     * 配置TransportChannel时无源id
     */
    public static final String CODE_208009 = "208009";
    /**
     * 设置后台播放，时间轴侦听器的setOnRPCListener错误，
     */
    public static final String CODE_208010 = "208010";
    /**
     * 添加设备过滤时源ID为空
     */
    public static final String CODE_208011 = "208011";
    /**
     * 设置媒体过滤时源ID为空
     */
    public static final String CODE_208012 = "208012";
    /**
     * 设置音频模式时为空
     */
    public static final String CODE_208013 = "208013";
    /**
     * light init解析错误
     */
    public static final String CODE_208014 = "208014";
    /**
     * 自定义字段错误
     */
    public static final String CODE_208015 = "208015";
    /**
     * 错误的应用参数媒体类型
     */
    public static final String CODE_208016 = "208016";
}
