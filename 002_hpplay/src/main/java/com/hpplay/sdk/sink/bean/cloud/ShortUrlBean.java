/*
 * Short-url reply whose data is created eagerly, so data is non-null on a new instance while
 * shorturl starts null.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class ShortUrlBean {

    public int status;
    public ShortUrlBean.DataEntity data = new ShortUrlBean.DataEntity();

    public static class DataEntity {

        public String shorturl;
    }
}
