package com.hpplay.sdk.sink.api;

import com.hpplay.common2.logwriter.UploadLogCallback;

import java.util.Map;

/**
 * A request to upload the SDK's log files (performAction 8208).
 */
public class UploadLogBean {
    public String url;
    public Map<String, String> headers;
    /**
     * callback reports the upload's outcome. The headers are sent with the request to url.
     */
    public UploadLogCallback callback;
}
