package com.hpplay.sdk.sink.bean.cloud;

/**
 * A named URL element of ServListEntity.url_list.
 */
public class AuthSDKBean$DataEntity$ServListEntity$UrlListEntity {

    public String name;
    public String url;
}
