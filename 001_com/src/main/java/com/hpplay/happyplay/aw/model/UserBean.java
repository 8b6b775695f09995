/*
 * User response: a success flag, a message, and data with icon, name, expiry text and an int vip
 * field.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 用户信息接口返回
 */
public class UserBean {
    public boolean success;
    public String message;
    public Data data;

    public static class Data {
        public String icon;
        public String name;
        public String expireTime;
        public int isvip;
    }
}
