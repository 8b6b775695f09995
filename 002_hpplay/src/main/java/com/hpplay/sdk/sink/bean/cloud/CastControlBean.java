/*
 * Cast permission reply. data is pre-created and allowcast defaults to true, so casting stays
 * allowed unless the parsed reply sets it to false.
 */
package com.hpplay.sdk.sink.bean.cloud;

public class CastControlBean {

    public int status;
    public CastControlBean.DataEntity data = new CastControlBean.DataEntity();

    public static class DataEntity {
        /**
         * 允许
         */
        public boolean allowcast = true;

        public int loop;
        public String reason;
    }
}
