/*
 * IM DNS reply with a status and a server string; data is null until assigned.
 */
package com.hpplay.sdk.sink.bean.cloud;

/**
 * 用于解析Im的dns获取IP的Bean类
 */

public class IMDNSBean {

    public int status;
    public IMDNSBean.DataBean data;

    public static class DataBean {

        public String server;
    }
}
