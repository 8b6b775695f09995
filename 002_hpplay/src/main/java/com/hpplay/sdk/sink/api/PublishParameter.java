package com.hpplay.sdk.sink.api;

import java.util.Map;

/**
 * An extra mDNS service to publish beside the receiver's own (performAction 4097).
 */
public class PublishParameter {
    public String serviceName;
    public String regType;
    public String domain;
    public String host;
    public int port;
    /**
     * txtRecord holds the key-value pairs of the service's DNS TXT record.
     */
    public Map<String, String> txtRecord;
}
