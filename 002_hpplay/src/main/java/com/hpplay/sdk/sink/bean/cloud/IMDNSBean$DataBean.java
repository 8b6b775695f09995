package com.hpplay.sdk.sink.bean.cloud;

public class IMDNSBean$DataBean {

    /**
     * Address kept as one raw string; no host or port split happens here.
     */
    public String server;
}
