package com.hpplay.sdk.sink.bean.cloud;

public class ModuleBean$DataEntity {

    /**
     * bversion is an int, so versions compare numerically, e.g. 12 above 9.
     */
    public int bversion;
    public String furl;
    public String fmd5;
}
