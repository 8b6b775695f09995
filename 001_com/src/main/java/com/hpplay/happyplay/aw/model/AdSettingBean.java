/*
 * Response holder with one nested object of two integer memory settings.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 启动配置接口返回，低内存模式设置
 */
public class AdSettingBean {
    public Data data;

    public static class Data {
        public int lowMemory;
        public int uselowMemory;
    }
}
