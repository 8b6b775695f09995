package com.hpplay.sdk.sink.ad;

/**
 * An ad state reported to the app through IADStatusCallback.
 */
public class ADBean {
    /**
     * Only status is set by the constructor; adPos and dismiss stay 0 until assigned.
     */
    public int status;
    public int adPos;
    public int dismiss;

    public ADBean(int status) {
        this.status = status;
    }
}
