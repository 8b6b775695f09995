/*
 * Carries the target URL, local file paths and extra headers into the upload task, and brings back
 * the status, body and result code.
 */
package com.hpplay.common2.asyncmanager;

import java.util.Map;

/**
 * A multipart POST of local files.
 */
public class AsyncUploadFileParameter {
    public In in;
    public Out out;

    public AsyncUploadFileParameter(String url, String[] filePaths, Map<String, String> headers) {
        in = new In();
        out = new Out();
        in.url = url;
        in.filePaths = filePaths;
        // The map is kept by reference and may be null, because HttpRequest.setHeaders skips a
        // null map.
        in.requestHeaders = headers;
    }

    public static class In {
        public String url;
        public String[] filePaths;
        public Map<String, String> requestHeaders;
    }

    public static class Out {
        /** 0 ok, 1 failed, 2 cancelled */
        public int resultType = -1;
        public String result;
        public int responseCode;
    }
}
