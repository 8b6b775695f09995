/*
 * Sender identity fields for a network cast session, all kept as strings, with no behaviour.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class NetCastUserBean {
    public String sid;
    public String shid;
    public String suid;
    public String sdid;
    public String app_id;
    public String mac;
    public String sname;
    public String sm;
    public String sc;
    public String sicon;
    public String sdkv;
}
