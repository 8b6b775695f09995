/*
 * Server reply parsed by HttpResultListener; success needs status 200 and a non-empty data.code.
 */
package com.hpplay.sdk.sink.pincode.bean;

public class PinCodeBean {
    public  int status;
    public DataBean data;
    public String msg;

    public static class DataBean {
        public String code;
        public int isvip;
        public int codeTime = 1440;

    }
}
