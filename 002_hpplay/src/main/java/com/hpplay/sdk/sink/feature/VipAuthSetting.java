package com.hpplay.sdk.sink.feature;

/**
 * The host app's VIP login (option 393297); empty fields mean logged out.
 */
public class VipAuthSetting {
    /**
     * Both fields empty means logged out.
     */
    public String ssid;
    public String uuid;
}
