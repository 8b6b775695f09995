package com.hpplay.sdk.sink.bean.cloud;

public class CastControlBean {

    public int status;
    /**
     * Created eagerly, so allowcast reads as true when parsing leaves data untouched.
     */
    public CastControlBean$DataEntity data = new CastControlBean$DataEntity();

}
