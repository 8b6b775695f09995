package com.hpplay.happyplay.aw.model;

import java.io.Serializable;

/**
 * @desc function: 发送端透传的消息，作为 Intent extra 传给 TipActivity
 */
public class PassMsgBean implements Serializable {
    // 101 播放/展示，102 提示，103 邀请码
    public int passtype;
    // 0 视频，1 图片
    public int interacttype;
    /**
     * All fields travel through Intent serialization, so each must stay Serializable.
     */
    public int appid;
    public String url;
    public String name;
    public String uid;
    public String invitationCode;
    public String passSessionID;
    public String msgID;
}
