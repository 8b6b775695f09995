/*
 * Holds ping input fixed at construction (host, count, per-try timeout, result buffer) and two
 * outputs, a time string and a success flag, set afterwards through setters.
 */
package com.hpplay.happyplay.aw.model;

/**
 * @desc function: ping 的参数与结果
 */
public class PingNetEntity {
    private String host;
    private int pingCount;
    // 单次超时，秒
    private int pingWtime;
    /**
     * The caller's own buffer is stored and returned as the same object, so text appended by
     * either side is seen by both.
     */
    private StringBuffer resultBuffer;
    private String pingTime;
    /**
     * Stays false until setResult is called.
     */
    private boolean result;

    public PingNetEntity(String host, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.host = host;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    public String getHost() {
        return host;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
