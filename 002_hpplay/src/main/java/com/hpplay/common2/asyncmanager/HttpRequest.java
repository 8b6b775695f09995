/*
 * Opens one HttpURLConnection per attempt. It sends either a GET with the params joined onto the
 * URL or a POST with them as a UTF-8 body, and returns the response text. Only exceptions lead to
 * another attempt; any HTTP status ends the loop. The upload task also uses its header, timeout
 * and response helpers.
 */
package com.hpplay.common2.asyncmanager;

import android.text.TextUtils;

import com.hpplay.common2.utils.LeLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends one request synchronously on the calling thread, retrying a failed connection up to
 * in.tryCount times. The status, body and resultType go to out when one is given.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    /**
     * Both timeouts are in milliseconds and also apply to uploads.
     */
    static final int CONNECT_TIMEOUT = 10000;
    static final int READ_TIMEOUT = 15000;

    private final AsyncHttpParameter.In in;
    private final AsyncHttpParameter.Out out;

    public HttpRequest(AsyncHttpParameter.In in, AsyncHttpParameter.Out out) {
        this.in = in;
        // With no out given, a private one still collects the results, so the returned string is
        // all the caller sees.
        this.out = out == null ? new AsyncHttpParameter.Out() : out;
    }

    /**
     * Always sends a POST, whatever in.requestMethod holds.
     */
    public String doPost() {
        return request(true);
    }

    String request() {
        // Only requestMethod 1 means POST; 0 or any other value sends a GET.
        return request(in.requestMethod == 1);
    }

    private String request(boolean post) {
        String url = in.url;
        if (!post && !TextUtils.isEmpty(in.params)) {
            // The params are joined as given; no '?' or '&' is inserted.
            url = url + in.params;
        }
        // A tryCount of 0 or below still sends once, and 3 allows up to three attempts. An
        // interrupted thread stops before the next attempt; if it is interrupted before the first,
        // nothing is sent, resultType keeps its earlier value and null is returned.
        int tries = Math.max(1, in.tryCount);
        for (int i = 0; i < tries && !Thread.currentThread().isInterrupted(); i++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                setHeaders(connection, in.requestHeaders);
                if (post) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Checked after setHeaders, so a Content-Type supplied by the caller wins over
                    // the guess.
                    if (connection.getRequestProperty("Content-Type") == null) {
                        connection.setRequestProperty("Content-Type", contentType(in.params));
                    }
                    OutputStream os = connection.getOutputStream();
                    os.write(in.params == null ? new byte[0] : in.params.getBytes("UTF-8"));
                    os.close();
                }
                out.responseCode = connection.getResponseCode();
                out.result = readResponse(connection);
                out.resultType = out.responseCode / 100 == 2 ? 0 : 1;
                // Returns on the first response of any status. For example, two timeouts and then
                // a 500 yield the 500's body with resultType 1 and no further tries.
                return out.result;
            } catch (Exception e) {
                LeLog.w(TAG, "request " + url + " try " + (i + 1) + "/" + tries + " failed " + e);
                out.resultType = 1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return null;
    }

    static void setHeaders(HttpURLConnection connection, Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    static String readResponse(HttpURLConnection connection) throws IOException {
        // HttpURLConnection throws from getInputStream for 4xx and 5xx, so those bodies come from
        // the error stream, which may be null.
        InputStream is = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        // Decoded as UTF-8 whatever charset the server declares.
        return body.toString("UTF-8");
    }

    private static String contentType(String body) {
        String text = body == null ? "" : body.trim();
        // Example: ' {"a":1}' trims to JSON, while 'a=1&b=2' or a null body gets the form type.
        if (text.startsWith("{") || text.startsWith("[")) {
            return "application/json; charset=UTF-8";
        }
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
