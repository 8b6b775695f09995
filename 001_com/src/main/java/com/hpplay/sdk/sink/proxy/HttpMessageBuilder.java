/*
 * Accumulates the text of an HTTP-style message in a StringBuilder. The constructor writes the
 * first line, callers then add header lines, and endHeaders closes the header block. The body
 * bytes are kept apart from the text. The event, state and value handler methods are empty or
 * return false or 0, so the object keeps no state through them.
 */
package com.hpplay.sdk.sink.proxy;

public class HttpMessageBuilder implements ProxyEventHandler, ProxyStateHandler, ProxyValueHandler {
    private StringBuilder builder = new StringBuilder();
    private byte[] body = null;


    /**
     * The request line is terminated with CRLF here, so callers pass it without one.
     */
    public HttpMessageBuilder(String requestLine) {
        this.builder.append(requestLine + "\r\n");
    }


    public void addHeader(String headerName, String headerValue) {
        this.builder.append(headerName + ": " + headerValue + "\r\n");
    }


    /**
     * Unlike addHeader, no CRLF is written, so the caller must finish the line with append.
     */
    public void appendHeader(String headerName, String headerValue) {
        this.builder.append(headerName + ": " + headerValue);
    }


    public void append(String text) {
        this.builder.append(text);
    }


    /**
     * Writes the empty line that ends the header block; call it once, after the last header.
     */
    public void endHeaders() {
        this.builder.append("\r\n");
    }


    /**
     * Returns only the accumulated text; the body set by setBody is not part of it.
     */
    public String getText() {
        return this.builder.toString();
    }


    public byte[] getBody() {
        return this.body;
    }


    public void setBody(byte[] body) {
        this.body = body;
    }


    @Override
    public String toString() {
        return this.builder.toString();
    }


    @Override
    public boolean hasFlag(String flagName) {
        return false;
    }


    @Override
    public int getCount(String counterName) {
        return 0;
    }


    @Override
    public int getPriority(String eventName) {
        return 0;
    }


    @Override
    public void setIntField(String fieldName, int value) {

    }


    @Override
    public void setFlag(String flagName, boolean value) {

    }


    @Override
    public void setInt(String counterName, int value) {

    }


    @Override
    public void setCounter(String counterName, int value) {

    }


    @Override
    public void onClose(String eventName) {

    }


    @Override
    public void onError(String eventName) {

    }


    @Override
    public void onProgress(String eventName, String eventType, float progress, String state, String message, String details) {

    }


    @Override
    public void onMessage(String param) {

    }


    @Override
    public void onResult(int code, int value, String message) {

    }


    @Override
    public void onHeaderEvent(String eventName, String key, String value) {

    }


    @Override
    public void onStart() {

    }


    @Override
    public void setValue(String key, int value) {

    }


    @Override
    public void onStop() {

    }


    @Override
    public void onWarning(String message) {

    }
}
