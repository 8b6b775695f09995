/*
 * Auth response: an integer status plus token data with two long time values.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 授权接口返回，client_time 为客户端获取时间
 */
public class AuthSDKBean {
    public int status;
    public Data data;

    public static class Data {
        public String token;
        // 有效时长，单位小时
        public long token_time;
        public long client_time;
    }
}
