/*
 * Module update reply: a status plus a DataEntity of bversion, furl and fmd5, which stays null
 * until assigned.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class ModuleBean {

    public int status;
    public ModuleBean.DataEntity data;

    public static class DataEntity {

        public int bversion;
        public String furl;
        public String fmd5;
    }
}
