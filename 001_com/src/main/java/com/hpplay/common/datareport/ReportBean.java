package com.hpplay.common.datareport;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;

/**
 * One analytics report: the request that carries it, and the format version of its payload.
 */
public class ReportBean {
    public AsyncHttpParameter httpParameter;
    /**
     * DataReport never reads this field.
     */
    public String encryptVersion;
}
