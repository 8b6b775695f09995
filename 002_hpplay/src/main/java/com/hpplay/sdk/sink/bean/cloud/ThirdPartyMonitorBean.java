package com.hpplay.sdk.sink.bean.cloud;

import java.util.List;

/**
 * Third-party monitor URLs for one cast uri; each is hit at the play event its sn names.
 */
public class ThirdPartyMonitorBean {
    public String uri;
    public List<Monitor> monitors;

    public static class Monitor {
        /**
         * sn selects the play event at which url is requested.
         */
        public int sn;
        public String url;
    }
}
