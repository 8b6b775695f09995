package com.hpplay.sdk.sink.bean.cloud;

public class AuthSDKBean$DataEntity {

    public String token;
    public int expire_time;
    public int token_time;
    /**
     * Both nested beans start non-null, so calling toJson on them works even when the response
     * lacks them.
     */
    public AuthSDKBean$DataEntity$ServListEntity serv_list = new AuthSDKBean$DataEntity$ServListEntity();
    public AuthSDKBean$DataEntity$SwitchEntity switchX = new AuthSDKBean$DataEntity$SwitchEntity();
    public long server_time;
    public int scan_time;
    public int tid;
    public String hid;
    public String uid;
    public String prot_ver;
    public String tip;
    public String msg;

}
