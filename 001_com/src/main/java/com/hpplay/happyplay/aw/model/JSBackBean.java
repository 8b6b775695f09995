package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 登录页回传的消息，type 1 登录，2 刷新，3 退出
 */
public class JSBackBean {
    public int type;
    /**
     * Only meaningful when type is 3, the logout message.
     */
    public int logout_type;
    public String session;
    public String uuid;
}
