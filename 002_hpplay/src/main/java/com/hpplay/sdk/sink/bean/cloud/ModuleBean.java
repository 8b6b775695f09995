package com.hpplay.sdk.sink.bean.cloud;

public class ModuleBean {

    public int status;
    /**
     * Null when the response has no data; check before reading its fields.
     */
    public ModuleBean$DataEntity data;

}
