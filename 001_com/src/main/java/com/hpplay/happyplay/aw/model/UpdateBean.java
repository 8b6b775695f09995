/*
 * Update response: an int status and one data entity of two ints, four strings and a long time.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: 升级接口返回
 */
public class UpdateBean {
    public int status;
    public DataEntity data;

    public static class DataEntity {
        public int aversion;
        public int forceup;
        public String aurl;
        public String upNotes;
        public String cversion;
        public String amd5;
        public long createtime;
    }
}
