package com.hpplay.sdk.sink.bean.cloud;

public class RefreshQRBean$DataEntity {

    /**
     * create_time is a long but expire_time an int, so arithmetic mixing them widens to long.
     */
    public long create_time;
    public int expire_time;
}
