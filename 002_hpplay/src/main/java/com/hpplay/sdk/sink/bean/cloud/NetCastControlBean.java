package com.hpplay.sdk.sink.bean.cloud;

public class NetCastControlBean {
    /**
     * allowcast is text here, unlike the boolean in CastControlBean.DataEntity.
     */
    public String allowcast;
    public String reason;
}
