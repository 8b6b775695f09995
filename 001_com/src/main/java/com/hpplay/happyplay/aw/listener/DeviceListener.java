/*
 * Six callbacks: three for server start, stop and error, two carrying an id with cast or client
 * info, and one delivering a passed message bean.
 */
package com.hpplay.happyplay.aw.listener;

import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;

/**
 * @desc function: 投屏服务状态的监听
 */
public interface DeviceListener {
    void onServerStart();

    void onServerStop();

    void onServerError();

    void onCast(int id, CastInfo castInfo);

    void onConnect(int id, ClientInfo clientInfo);

    void onPassMessage(PassMsgBean bean);
}
