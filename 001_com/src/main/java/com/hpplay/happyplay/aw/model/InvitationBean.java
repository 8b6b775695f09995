package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 邀请码接口返回
 */
public class InvitationBean {
    /**
     * Status code of the response; icode holds the code itself.
     */
    public int status;
    public String icode;
}
