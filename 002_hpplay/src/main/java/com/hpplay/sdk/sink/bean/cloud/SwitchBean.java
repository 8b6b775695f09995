/*
 * Feature switches with defaults set at construction. The int flags use 0 for off and 1 for on;
 * mirror, im and kfc start on, and the other flags start off. The nested beans for mirror
 * heartbeat, play timeout and invalid-device scanning are created eagerly, so they are non-null on
 * a new instance.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class SwitchBean {
    /**
     * 0 为关闭 ,1为开启
     */

    /**
     * dlna开关
     **/
    public int dlna = 0;
    /**
     * 镜像心跳
     **/
    public SwitchBean.MirrorheartBean mirrorheart = new SwitchBean.MirrorheartBean();
    /**
     * 数据审核
     */
    public int datareport = 0;
    /**
     * 视频logo
     */
    public int videologo = 0;
    /**
     * 镜像logo
     */
    public int mirrorlogo = 0;
    /**
     * 镜像设置项显示
     */
    public int mirrorset = 0;
    /**
     * 镜像服务开关
     */
    public int mirror = 1;
    /**
     * SDK主动检测web更新
     **/
    public int fixupdate = 0;
    /**
     * im服务配置开关1--> 开，0-->关闭
     */
    public int im = 1;
    /**
     * lelink观看玩法
     */
    public int lelinkplayer = 0;

    /**
     * 广告开关,0-->关闭
     */
    public int ad = 0;

    public int kfc = 1;

    /**
     * 投视频的播放超时提示
     */
    public SwitchBean.PlayTimeOutBean playTimeOut = new SwitchBean.PlayTimeOutBean();

    public SwitchBean.InvalidDevBean invalidDev = new SwitchBean.InvalidDevBean();

    public static class PlayTimeOutBean {
        /**
         * 0 为关闭 ,1为开启
         */
        public int enable = 1;
        /**
         * Defaults to 10, with enable at 1, so the timeout hint starts switched on.
         */
        public int timeOut = 10;
    }

    /**
     * Unlike the other nested beans, it sets no explicit defaults, so enable and interval both
     * start at 0 and the heartbeat starts switched off.
     */
    public static class MirrorheartBean {
        /**
         * 0 为关闭 ,1为开启
         */
        public int enable;
        public int interval;
    }

    /**
     * Defaults: switched off, a scan every minute, and a device counted as invalid after 24 hours.
     */
    public static class InvalidDevBean {
        /**
         * 0 为关闭 ,1为开启
         */
        public int st = 0;
        /**
         * 扫描间隔：单位分钟
         */
        public int interval = 1;
        /**
         * 设备视为失效的无效时间，单位小时
         */
        public int invalidTime = 24;
    }
}
