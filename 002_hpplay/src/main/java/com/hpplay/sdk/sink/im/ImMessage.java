/*
 * Pairs a numeric opt with its message text; both fields are public and can be changed.
 */
package com.hpplay.sdk.sink.im;

public class ImMessage {
    public long opt;
    public String msg;

    public ImMessage(long opt, String msg) {
        this.opt = opt;
        this.msg = msg;
    }
}
