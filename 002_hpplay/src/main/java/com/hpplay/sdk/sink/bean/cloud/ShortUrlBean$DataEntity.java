package com.hpplay.sdk.sink.bean.cloud;

public class ShortUrlBean$DataEntity {

    /**
     * Stays null unless the response supplies it; treat null or empty as no short link.
     */
    public String shorturl;
}
