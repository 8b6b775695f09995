/*
 * A single-method callback that passes the implementer a speed-info string and expects an int
 * back.
 */
package com.hpplay.sdk.sink.service;

public interface ServerStartListener2 {
    /**
     * 服务启动时调用
     */
    int onServerStart(String speedInfo);

}
