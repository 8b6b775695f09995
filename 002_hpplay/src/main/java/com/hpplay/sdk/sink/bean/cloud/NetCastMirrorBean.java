/*
 * Mirror-cast request fields, all kept as strings, including timeout.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class NetCastMirrorBean {
    public String sid;
    public String suid;
    public String timeout;
    public String app_id;
    public String sdkv;
    public String pol;
}
