package com.hpplay.sdk.sink.bean.cloud;

/**
 * allowcast defaults to true, so a missing value permits casting.
 */
public class CastControlBean$DataEntity {
    /**
     * 允许
     */
    public boolean allowcast = true;

    public int loop;
    public String reason;
}
