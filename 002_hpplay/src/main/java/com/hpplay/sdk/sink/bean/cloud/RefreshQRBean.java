/*
 * QR refresh reply with create_time and expire_time; data is null until assigned.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class RefreshQRBean {

    public int status;
    public RefreshQRBean.DataEntity data;

    public static class DataEntity {

        public long create_time;
        public int expire_time;
    }
}
