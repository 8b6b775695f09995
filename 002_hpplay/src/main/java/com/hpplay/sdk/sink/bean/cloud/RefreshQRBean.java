package com.hpplay.sdk.sink.bean.cloud;

public class RefreshQRBean {

    public int status;
    /**
     * Null when the response has no data object; check before use.
     */
    public RefreshQRBean$DataEntity data;

}
