package com.hpplay.sdk.sink.bean;

import java.util.List;

/**
 * Nested under an ad entry. cid defaults to -1, so an absent id differs from 0.
 */
public class ADBean$DataBean$SubCreativeBean {
    public String txt;
    public String curl;
    public String md5;
    public int et;
    public int ef;
    public int vmill;
    public int showt;
    public int t;
    public int st;
    public int d;
    public String surl;
    public String purl;
    public List<String> tpurl;
    public List<String> tpurl2;
    public int lst;
    public int lpos;
    public int tpos;
    public int lqt;
    public int lt;


    /**
     * 该字段被废弃，请勿解析使用
     */
    @Deprecated
    public int ct;

    /**
     * 创意id
     */
    public int cid = -1;
}
