/*
 * Plain holder of twenty-one public string fields; any field not set stays null.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 数据上报的参数，字段名即上报的参数名
 */
public class Report {
    public String st;
    public String sn;
    public String pos;
    public String lt;
    public String s;
    public String sta;
    public String et;
    public String ecs;
    public String amid;
    public String mac;
    public String adpos;
    public String dr;
    public String subamid;
    public String ads;
    public String gai;
    public String ls;
    public String cs;
    public String url;
    public String apkPackageName;
    public String aUrl;
    public String akv;
}
