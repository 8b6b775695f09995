/*
 * Parses one received buffer as a text protocol message, or keeps it as raw bytes when it does not
 * look like one. The constructor does all the work: it checks for a known start line, splits
 * header and body at the first blank line, and records the first line and selected header values.
 * It also stores every header name and value in two parallel vectors that getHeader searches.
 * appendBody lets later reads extend the body, and the other methods return what the constructor
 * set.
 */
package com.hpplay.sdk.sink.proxy;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpRequest2 {
    private String requestLine;
    private String headers;
    private String path;
    private String protocolVersion;
    private String version;
    private String bodyText;
    private long contentLength;
    private String userAgent;
    private String sessionId;
    private String contentType;
    private int bodyLength;
    private int totalLength;
    private byte[] body;
    /**
     * headerNames and headerValues are parallel: the value for the name at index i is at index i
     * of headerValues.
     */
    private Vector<String> headerNames;
    private Vector<String> headerValues;
    private int groupCount;
    private boolean parsed;
    private boolean httpMessage;


    public HttpRequest2(byte[] headerData, int dataLength) {
        this.requestLine = "";
        this.headers = null;
        this.path = null;
        this.protocolVersion = "HTTP/1.1";
        this.version = null;
        this.bodyText = null;
        this.contentLength = 0L;
        this.userAgent = null;
        this.sessionId = null;
        this.contentType = "";
        this.bodyLength = 0;
        this.totalLength = 0;
        this.groupCount = 0;
        this.parsed = false;
        this.httpMessage = true;
        this.totalLength = dataLength;
        this.headerNames = new Vector();
        this.headerValues = new Vector();

// 检查是否为HTTP消息
        String headerString = new String(headerData);
        // With MULTILINE the ^ anchors match at every line start, so the buffer is accepted if any
        // line begins with one of these tokens, in any letter case; for example, a line starting
        // "get /index" matches.
        String pattern = new String("(^HTTP)/+.*|(^EVENT)/+.*|(^GET) /.*|(^POST) /.*|(^PUT) /.*|(^SETUP) .*/.*|(^GET_PARAMETER) .*/.*|(^RECORD) .*/.*|(^SET_PARAMETER) .*/.*|(^FLUSH) .*/.*|(^TEARDOWN) .*/.*");
        Matcher matcher = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL).matcher(headerString);
        boolean matched = matcher.find();
// 寻找header和body的分界线"\r\n\r\n"
        int boundaryIndex = matched ? headerString.indexOf("\r\n\r\n") : -1;
        // Body length is the declared total minus the header block and its four-byte separator:
        // for totalLength 100 and the separator at 60, the body is the 36 bytes from offset 64. A
        // totalLength beyond the array sends the buffer to the non-HTTP branch.
        if (matched && boundaryIndex >= 0 && boundaryIndex + 4 <= this.totalLength
                && this.totalLength <= headerData.length) {
            this.bodyLength = this.totalLength - boundaryIndex - 4;
            this.body = new byte[this.bodyLength];
            System.arraycopy(headerData, boundaryIndex + 4, this.body, 0, this.totalLength - boundaryIndex - 4);
            this.bodyText = new String(this.body);
// header拷贝
            byte[] headerBytes = new byte[boundaryIndex + 4];
            System.arraycopy(headerData, 0, headerBytes, 0, boundaryIndex + 4);
            this.headers = new String(headerBytes);
            this.headers = this.headers.replace("\\r\\n\\r\\n", "\\r\\n");
            String[] lines = this.headers.split("\\r\\n");
            if (lines.length > 0) {
                this.requestLine = lines[0];
                this.parsed = true;
            }
            // Flag 8 is Pattern.MULTILINE, and . does not match line terminators, so each match
            // covers one header line; "Content-Length: 12\r\n" gives name "Content-Length" and
            // value "12".
            pattern = "(.+): (.+)\\r\\n";
            matcher = Pattern.compile(pattern, 8).matcher(this.headers);
            while (matcher.find()) {
                // Names are compared case-sensitively; for a repeated header these fields keep the
                // last value, while getHeader returns the first.
                if (matcher.group(1).contentEquals("Content-Type"))
                    this.contentType = matcher.group(2).trim();
                if (matcher.group(1).contentEquals("Content-Length")) {
                    try {
                        this.contentLength = Long.valueOf(matcher.group(2).trim()).longValue();
                    } catch (NumberFormatException e) {
                        this.contentLength = 0L;
                    }
                }
                if (matcher.group(1).contentEquals("User-Agent"))
                    this.userAgent = matcher.group(2).trim();
                if (matcher.group(1).contentEquals("X-Apple-Session-ID"))
                    this.sessionId = matcher.group(2).trim();
                this.headerNames.add(matcher.group(1));
                this.headerValues.add(matcher.group(2).trim());
            }
            // When no session header was sent, a fixed default value is added to the header
            // vectors only; getSessionId still returns null.
            if (getHeader("X-Apple-Session-ID") == null) {
                this.headerNames.add("X-Apple-Session-ID");
                this.headerValues.add("00000000-0000-0000-0000-000000000000");
            }
            // groupCount() reports the capture groups of the header pattern, so this is 2, not the
            // number of headers found.
            this.groupCount = matcher.groupCount();
        } else {
            // Non-matching input keeps a reference to the whole array as body, with bodyLength 0
            // and headers null.
            this.httpMessage = false;
            this.body = headerData;
        }
    }


    public boolean isParsed() {
        return this.parsed;
    }


    public boolean isHttpMessage() {
        return this.httpMessage;
    }


    public long getContentLength() {
        return this.contentLength;
    }


    public int getBodyLength() {
        return this.bodyLength;
    }


    /**
     * Grows the body into a new array of bodyLength plus moreData.length: 36 + 20 gives 56, with
     * the new bytes at offset 36. When bodyLength is 0 the previous body is dropped. bodyText is
     * not updated.
     */
    public void appendBody(byte[] moreData) {
        if (this.bodyLength > 0) {
            byte[] oldBody = new byte[this.bodyLength];
            System.arraycopy(this.body, 0, oldBody, 0, this.bodyLength);
            this.body = null;
            this.body = new byte[oldBody.length + moreData.length];
            System.arraycopy(oldBody, 0, this.body, 0, this.bodyLength);
        } else {
            this.body = new byte[moreData.length];
        }
        System.arraycopy(moreData, 0, this.body, this.bodyLength, moreData.length);
        this.bodyLength += moreData.length;
    }


    public String getUserAgent() {
        return this.userAgent;
    }


    public String getSessionId() {
        return this.sessionId;
    }


    public String getContentType() {
        return this.contentType;
    }


    public String getBodyText() {
        return this.bodyText;
    }


    public String getRequestLine() {
        return this.requestLine;
    }


    public String getHeaders() {
        return this.headers;
    }


    public String getProtocolVersion() {
        return this.protocolVersion;
    }


    public String getPath() {
        return this.path;
    }


    /**
     * Always returns 200, whatever was parsed.
     */
    public int getStatusCode() {
        return 200;
    }


    public int getGroupCount() {
        return this.groupCount;
    }


    public int getTotalLength() {
        return this.totalLength;
    }


    public byte[] getBody() {
        return this.body;
    }


    /**
     * Exact, case-sensitive match on the name; returns null when absent.
     */
    public String getHeader(String headerName) {
        int index = this.headerNames.indexOf(headerName);
        if (index == -1)
            return null;
        return this.headerValues.elementAt(index);
    }


    @Override
    public String toString() {
        return this.headers;
    }
}
