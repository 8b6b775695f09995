/*
 * Media-cast request carrying a url, mt and related fields, plus helpers that derive the media
 * type code and whether the payload is encrypted.
 */
package com.hpplay.sdk.sink.bean.cloud;

import android.text.TextUtils;

public class NetCastUrlBean {
    public String sid;
    public String uri;
    public String url;
    public String mt;   //媒资类型：101 音频，102 视频，103 图片
    public String pos;
    public String timeout;
    public String pc;
    public String sdkv;
    public String suid;
    public String app_id;
    public String header;
    public String sbody;

    /**
     * Only "101" and "103" map to themselves; any other mt, including null, "102" or unexpected
     * text, yields 102.
     */
    public int convertMimeType() {
        if ("101".equals(mt)) {
            return 101;
        } else if ("103".equals(mt)) {
            return 103;
        }
        return 102;
    }

    /**
     * True when sbody is non-null and non-empty; an empty string counts as not encrypted.
     */
    public boolean isEncrypt() {
        return !TextUtils.isEmpty(sbody);
    }
}
