package com.hpplay.sdk.sink.bean.cloud;

public class AuthSDKBean {

    public int status;
    /**
     * Created eagerly, so data needs no null check when parsing leaves it untouched.
     */
    public AuthSDKBean$DataEntity data = new AuthSDKBean$DataEntity();

}
