/*
 * Runs an embedded NanoHTTPD server for the sink. GET requests are routed by path: a connect probe
 * answers "OK", and /DnsTxtInfo returns a JSON bundle built from stored Preference strings and
 * Session values. Paths inside three ContextPath folders are served as files, with ETag,
 * If-None-Match, If-Range and byte-range handling. POST requests under /conference go to the
 * session's conference controller when the build is a conference SDK, unmatched GET and POST paths
 * get 400, and other methods go to NanoHTTPD's default serve. setAllowedPorts must be called
 * before the server starts, because it replaces the socket factory that NanoHTTPD binds with.
 */
package com.hpplay.sdk.sink.service;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common2.utils.DeviceUtil;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;
import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LelinkHttpServer extends NanoHTTPD {
    private final static String TAG = "LelinkHTTPD";

    /**
     * Used only to read the MAC address, host name and package name for /DnsTxtInfo.
     */
    private Context context;
    /**
     * The port asked for at construction; it keeps this value even when setAllowedPorts binds a
     * different listed port.
     */
    private int port;

    LelinkHttpServer(Context context, int port) {
        super(port);
        this.context = context;
        this.port = port;

    }

    /**
     * Limits the server to the given ports: the port asked for is bound when it is one of them,
     * else the first of them that is free. The socket is bound here, so the later bind is skipped.
     */
    void setAllowedPorts(final int[] ports) {
        setServerSocketFactory(new ServerSocketFactory() {
            @Override
            public ServerSocket create() throws IOException {
                // Holds the error thrown when no candidate binds: the last bind failure, or this
                // message when no candidate was tried at all, as with an empty ports array.
                IOException failure = new IOException("no allowed port is free");
                // Index -1 stands for the requested port, which is tried first but only when it is
                // in the list; each listed port then follows in order. For port 8080 and ports
                // {9000, 8080}, a busy 8080 leads to 9000 and then to 8080 a second time.
                for (int i = -1; i < ports.length; i++) {
                    int candidate = i < 0 ? port : ports[i];
                    if (i < 0 && !isAllowed(candidate, ports)) {
                        continue;
                    }
                    try {
                        // new ServerSocket(candidate) throws here when the port is taken, which
                        // moves the loop on to the next candidate.
                        return new ServerSocket(candidate) {
                            @Override
                            public void bind(SocketAddress endpoint, int backlog) throws IOException {
                                if (!isBound()) {
                                    super.bind(endpoint, backlog);
                                }
                            }
                        };
                    } catch (IOException e) {
                        failure = e;
                    }
                }
                throw failure;
            }
        });
    }

    /**
     * Linear membership test; duplicate entries in ports change nothing.
     */
    private static boolean isAllowed(int port, int[] ports) {
        for (int allowed : ports) {
            if (allowed == port) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析接口请求
     */
    @Override
    public Response serve(IHTTPSession session) {
        SinkLog.i(TAG, "hostName:" + session.getRemoteHostName()
                + "url:" + session.getUri() + " method:"
                + session.getMethod() + " header:" + session.getHeaders()
                + " params:" + session.getParms() + " getQueryParameterString:" + session.getQueryParameterString());
        Method reqMethod = session.getMethod();

        if (reqMethod.equals(Method.GET)) {
            return handleGetRequest(session);
        } else if (reqMethod.equals(Method.POST)) {
            return handlePostRequest(session);
        }
        // Methods other than GET and POST fall back to NanoHTTPD's default handling.
        return super.serve(session);
    }

    /**
     * 解析get请求
     */
    private Response handleGetRequest(IHTTPSession session) {
        SinkLog.i(TAG, "handleGetRequest");
        String uri = session.getUri();
        Response response;
        // endsWith matches the name under any prefix, so "/x/AskConnectStatus" gets the same
        // reply.
        if (uri.endsWith("/AskConnectStatus")) {// 连接询问
            SinkLog.i(TAG, "***********AskConnectStatus*********");

            response = newFixedLengthResponse("OK");
        } else if (uri.endsWith("/DnsTxtInfo")) {// mDns信息
            SinkLog.i(TAG, "****DnsTxtInfo");
            JSONObject jsonObject = new JSONObject();
            JSONObject lebo_play_txt = new JSONObject();
            try {
                // The stored string holds "&"-separated key=value pairs; when nothing is stored,
                // leboPlayTxt stays an empty object.
                String result = Preference.getInstance().getLelinkFpParams();
                if (result != null) {
                    String mac = DeviceUtil.getMac(context);
                    // deviceid is written directly after the stored string, so it only parses as its
                    // own pair if the stored string already ends with "&"; an "&" separates it
                    // from rhd.
                    result += "deviceid=" + mac + "&";
                    String REMOTE_HD_PARAMETER = "6.0.16";
                    String remotehd = "rhd=" + REMOTE_HD_PARAMETER;
                    result += remotehd;

                    // Each piece that splits into exactly two parts on "=" becomes a JSON field.
                    // "a=b=c" is dropped, and so is "a=", because split removes trailing empty
                    // strings. For "k=v&x=", only {"k":"v"} is kept.
                    String[] temps = result.split("&");
                    if (temps.length > 0) {
                        for (String temp : temps) {
                            if (!TextUtils.isEmpty(temp)) {
                                String[] lelinkfpTemp = temp.split("=");
                                if (lelinkfpTemp.length == 2) {
                                    lebo_play_txt.put(lelinkfpTemp[0], lelinkfpTemp[1]);
                                }
                            }
                        }
                    }
                }

                SinkLog.i(TAG, "lelinkfpJson = " + lebo_play_txt);

                JSONObject lebo_raop_txt = new JSONObject();
                // Parsed the same way as above into leboRaopTxt, after "rhd=" and the version are
                // appended to the end of the stored string.
                String raopParam = Preference.getInstance().getRaopParams();
                if (raopParam != null) {
                    String REMOTE_HD_PARAMETER = "6.0.16";
                    String remotehd = "rhd=" + REMOTE_HD_PARAMETER;

                    raopParam += remotehd;

                    String[] temps = raopParam.split("&");
                    if (temps.length > 0) {
                        for (String temp : temps) {
                            if (!TextUtils.isEmpty(temp)) {
                                String[] raopTemp = temp.split("=");
                                if (raopTemp.length == 2) {
                                    lebo_raop_txt.put(raopTemp[0],
                                            raopTemp[1]);
                                }
                            }
                        }
                    }

                }
                SinkLog.i(TAG, "raopJson = " + lebo_raop_txt);

                JSONObject lelink_txt = new JSONObject();

                // Has its own catch, so a failed put here only leaves leLinkTxt short while the
                // outer object is still assembled.
                try {
                    lelink_txt.put("version", "6.0.16");
                    lelink_txt.put("w", SinkUtils.screenWidth + "");
                    lelink_txt.put("h", SinkUtils.screenHeight + "");
                    lelink_txt.put("raop", Session.getInstance().errorCode + "");
                    lelink_txt.put("airplay", Session.getInstance().errorCode + "");
                    lelink_txt.put("remote", "" + Preference.getInstance().getHttpPort());
                    lelink_txt.put("lelinkport", Session.getInstance().errorCode + "");
                    lelink_txt.put("devicemac", DeviceUtil.getMac(context) + "");
                    lelink_txt.put("mirror", Session.getInstance().errorCode + "");
                    lelink_txt.put("channel", BuildConfig.sChannel + "");
                    lelink_txt.put("feature", "223");
                    lelink_txt.put("appid", Session.getInstance().sessionId + "");
                    lelink_txt.put("vv", "2");
                    lelink_txt.put("appInfo", Preference.getInstance().getAppInfo());
                    lelink_txt.put("packagename", context.getPackageName());
                } catch (JSONException e) {
                    SinkLog.w(TAG, e);
                }
                jsonObject.put("leboPlayTxt", lebo_play_txt);
                jsonObject.put("leboRaopTxt", lebo_raop_txt);
                jsonObject.put("leLinkTxt", lelink_txt);
                jsonObject.put("hostName", DeviceUtils.getHostName(context));
                jsonObject.put("serviceName", Preference.getInstance().getServiceName());
            } catch (JSONException e) {

                // A JSONException stops filling the object, but the partly filled jsonObject is
                // still sent below.
                SinkLog.w(TAG, e);
            }
            try {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(jsonObject.toString().getBytes(
                        "UTF-8"));
                SinkLog.i(TAG, "****mdnsinfo=" + inputStream.toString());
                // Sent as a chunked UTF-8 body; the wildcard CORS header lets pages from any
                // origin read it.
                response = newChunkedResponse(Status.OK, "text/plain", inputStream);
                response.addHeader("Access-Control-Allow-Origin", "*");
            } catch (UnsupportedEncodingException e) {

                SinkLog.w(TAG, e);
                response = newFixedLengthResponse(
                        Status.BAD_REQUEST, "text/html",
                        Status.BAD_REQUEST.getDescription());
            }
        } else if (uri.contains(ContextPath
                .getPath("sdcard_hpplay")) || (uri.contains(ContextPath
                .getPath("cache_hpplay")) || uri.contains(ContextPath.getPath("data_hpplay")))) { // 读取文件
            // Reached when the URI merely contains one of the three folder paths; serveFile
            // confirms the canonical location before reading.
            response = serveFile(session);
        } else {
            response = newFixedLengthResponse(Status.BAD_REQUEST,
                    "text/html", Status.BAD_REQUEST.getDescription());
        }
        return response;
    }

    /**
     * 解析post请求。包含推送事件，拉取图片等
     */
    private Response handlePostRequest(IHTTPSession session) {
        SinkLog.i(TAG, "handlePostRequest");
        String uri = session.getUri();
        // Only URIs under /conference are handled, and only when the build is a conference SDK
        // with a controller present; everything else falls through to 400.
        if (uri.startsWith("/conference")) {
            if (FeatureUtil.isConferenceSDK()) {
                ConferenceClientApi conferenceClientApi = Session.getInstance().getConferenceController();
                if (conferenceClientApi != null) {
                    return conferenceClientApi.handleHttpSession(session);
                } else {
                    SinkLog.w(TAG, "handlePostRequest conferenceClient is empty");
                }
            } else {
                SinkLog.i(TAG, "handlePostRequest is not conference SDK");
            }
        }
        return newFixedLengthResponse(Status.BAD_REQUEST,
                "text/html", Status.BAD_REQUEST.getDescription());
    }

    private Response serveFile(IHTTPSession session) {
        // Response见名知意，封装出客户端需要的数据。
        String uri = session.getUri();
        Response response;
        File file;
        // Trimmed and normalized to "/" separators before any check.
        uri = uri.trim().replace(File.separatorChar, '/');
        // Everything from the first "?" on is cut, so "/a/b.mp4?t=1" maps to "/a/b.mp4".
        if (uri.indexOf('?') >= 0) {
            uri = uri.substring(0, uri.indexOf('?'));
        }
        // parent-directory segments would leave the allowed folders
        if (uri.contains("/../") || uri.endsWith("/..")) {
            return newFixedLengthResponse(Status.BAD_REQUEST,
                    "text/html", Status.BAD_REQUEST.getDescription());
        }
        // The MIME type is chosen from the extension of the cleaned URI.
        String mimeTypeForFile = NanoHTTPD.getMimeTypeForFile(uri);
        // The URI path is used directly as an absolute file path.
        file = new File(uri);
        // Second, stricter check: the resolved file must lie inside one of the served folders.
        if (!isInsideServedFolder(file)) {
            return newFixedLengthResponse(Status.BAD_REQUEST,
                    "text/html", Status.BAD_REQUEST.getDescription());
        }
        // Existence is checked only after the folder check, so a missing file outside the folders
        // gets 400, not 404.
        if (!file.exists()) {
            response = newFixedLengthResponse(Status.NOT_FOUND,
                    "text/plain", "Error 404, file not found.");
        } else {
            response = buildFileResponse(session.getHeaders(), file,
                    mimeTypeForFile);
            if (response == null) {
                response = newFixedLengthResponse(Status.NOT_FOUND,
                        "text/plain", "Error 404, file not found.");
            }
        }

        return response;
    }

    /**
     * Resolves the canonical path, which collapses . and .. and follows symbolic links, and
     * accepts the file only when it equals a served folder or sits below one. Folders whose path
     * is null are skipped, and any IOException refuses the file.
     */
    private static boolean isInsideServedFolder(File file) {
        try {
            String path = file.getCanonicalPath();
            String[] names = {"sdcard_hpplay", "cache_hpplay", "data_hpplay"};
            for (String name : names) {
                String base = ContextPath.getPath(name);
                if (base == null) {
                    continue;
                }
                String basePath = new File(base).getCanonicalPath();
                // The trailing separator stops sibling folders from matching: with base "/a/b",
                // "/a/b/f" passes but "/a/bc/f" does not.
                String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
                if (path.equals(basePath) || path.startsWith(prefix)) {
                    return true;
                }
            }
        } catch (IOException e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    /*
    解析文件下载返回流
     */
    private Response buildFileResponse(Map<String, String> headers, File file, String mimeTypeForFile) {
        Response response;
        // The ETag is the hex form of the hash of path, modification time and length joined as
        // text, so it changes when the file is rewritten or resized.
        try {
            // Calculate etag
            String etag = Integer
                    .toHexString((file.getAbsolutePath() + file.lastModified() + "" + file.length())
                            .hashCode());

            // Support (simple) skipping:
            long startFrom = 0;
            // -1 means no end was given; the open-ended case below turns it into the last byte.
            long endAt = -1;
            String range = headers.get("range");
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        // Only forms with a start are read. For "bytes=-500", minus is 0, so
                        // startFrom stays 0 and endAt stays -1. For "bytes=100-", startFrom is set
                        // to 100 before the empty end throws, which leaves endAt at -1.
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (NumberFormatException ignored) {

                    }
                }
            }

            // the range only applies while If-Range is absent or matches the etag
            String ifRange = headers.get("if-range");
            boolean ifRangeMatches = ifRange == null || etag.equals(ifRange);

            // If-None-Match counts as matching for "*" or for the current ETag.
            String ifNoneMatch = headers.get("if-none-match");
            boolean ifNoneMatchMatches = ifNoneMatch != null
                    && ("*".equals(ifNoneMatch) || ifNoneMatch.equals(etag));

            // Change return code and add Content-Range header when skipping is
            // requested
            long fileLen = file.length();

            // Branches in order: a satisfiable range gives 206, or 304 when If-None-Match matches.
            // A range starting at or past the end gives 416. A plain or If-Range-mismatched
            // request gives 304 when If-None-Match matches. Anything else gets the whole file with
            // 200, so a range with a stale If-Range is served as a full file.
            if (ifRangeMatches && range != null && startFrom >= 0 && startFrom < fileLen) {
                if (ifNoneMatchMatches) {
                    response = newFixedLengthResponse(Status.NOT_MODIFIED,
                            mimeTypeForFile, "");
                    response.addHeader("ETag", etag);
                } else {
                    // An open-ended range such as "bytes=100-", or one that ends past the file, runs
                    // to the last byte: for a 1000-byte file endAt becomes 999 and the length 900.
                    if (endAt < 0 || endAt >= fileLen) {
                        endAt = fileLen - 1;
                    }
                    // Clamped at zero: for "bytes=500-100" the length would be -399 and becomes 0.
                    long newLen = endAt - startFrom + 1;
                    if (newLen < 0) {
                        newLen = 0;
                    }

                    final long dataLen = newLen;
                    FileInputStream fis = new FileInputStream(file);
                    // The stream is positioned at startFrom and handed to the response, which
                    // sends dataLen bytes from there.
                    fis.skip(startFrom);

                    response = newFixedLengthResponse(Status.PARTIAL_CONTENT,
                            mimeTypeForFile, fis, dataLen);
                    response.addHeader("Accept-Ranges", "bytes");
                    response.addHeader("Content-Length", "" + dataLen);
                    response.addHeader("Content-Range", "bytes " + startFrom + "-"
                            + endAt + "/" + fileLen);
                    response.addHeader("ETag", etag);
                }
            } else if (ifRangeMatches && range != null && startFrom >= fileLen) {
                // A start at or past the end, such as "bytes=1000-" on a 1000-byte file, gets 416
                // with the total size.
                response = newFixedLengthResponse(Status.RANGE_NOT_SATISFIABLE,
                        "text/plain", "");
                response.addHeader("Content-Range", "bytes */" + fileLen);
                response.addHeader("ETag", etag);
            } else if (range == null && ifNoneMatchMatches) {
                response = newFixedLengthResponse(Status.NOT_MODIFIED,
                        mimeTypeForFile, "");
                response.addHeader("ETag", etag);
            } else if (!ifRangeMatches && ifNoneMatchMatches) {
                response = newFixedLengthResponse(Status.NOT_MODIFIED,
                        mimeTypeForFile, "");
                response.addHeader("ETag", etag);
            } else {
                // The whole file, with Accept-Ranges telling the client that byte ranges are
                // accepted.
                response = newFixedLengthResponse(Status.OK, mimeTypeForFile,
                        new FileInputStream(file), (int) file.length());
                response.addHeader("Accept-Ranges", "bytes");
                response.addHeader("Content-Length", String.valueOf(fileLen));
                response.addHeader("ETag", etag);
            }
        } catch (IOException ioe) {
            // A file that cannot be opened or skipped gives 403 rather than 404.
            response = newFixedLengthResponse(Status.FORBIDDEN, "text/plain",
                    "Reading file failed.");
        }

        return response;
    }

    /**
     * Percent-encodes the whole argument, slashes included, and appends it after the loopback
     * address and the stored HTTP port, so "a b/c" becomes "a+b%2Fc" after the port. A null or
     * empty argument gives "", and if encoding fails the raw text is used.
     */
    public static String buildLocalUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                url = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                SinkLog.w(TAG, e);
            }
            url = "http://127.0.0.1:"
                    + Preference.getInstance().getHttpPort()
                    + File.separator + url;

        } else {
            url = "";
        }
        return url;
    }

}
