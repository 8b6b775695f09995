package com.hpplay.common2.asyncmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request and, once it has run, its result.
 */
public class AsyncHttpParameter {
    public In in;
    public Out out;

    /**
     * @param params the query appended to the URL for a GET, or the body of a POST; may be null
     */
    public AsyncHttpParameter(String url, String params) {
        in = new In();
        out = new Out();
        in.url = url;
        // For a GET, HttpRequest appends params to url as-is, so params must carry its own "?" or
        // "&".
        in.params = params;
    }

    public static class In {
        public String url;
        public String params;
        /** 0: GET, 1: POST */
        public int requestMethod = 0;
        /** how many times the request is sent before it counts as failed */
        public int tryCount = 3;
        /**
         * Headers are set on the connection. A Content-Type here overrides the one HttpRequest
         * picks from the body.
         */
        public Map<String, String> requestHeaders = new HashMap<>();
        /** echoed back to the listener with the parameter */
        public String id;
    }

    public static class Out {
        /** 0 ok, 1 failed, 2 cancelled */
        public int resultType = -1;
        /**
         * Also holds error bodies, for status 400 and above.
         */
        public String result;
        /**
         * Stays 0 if no try got a status.
         */
        public int responseCode;
    }
}
