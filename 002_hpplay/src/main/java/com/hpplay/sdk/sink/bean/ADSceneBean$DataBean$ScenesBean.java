package com.hpplay.sdk.sink.bean;

/**
 * One element of ADSceneBean$DataBean.scenes, identified by sid.
 */
public class ADSceneBean$DataBean$ScenesBean {
    public String sid;
    public int bt;
    /**
     * 已废弃
     */
    @Deprecated
    public int et;
}
