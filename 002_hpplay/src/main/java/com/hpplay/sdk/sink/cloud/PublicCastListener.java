/*
 * Callbacks for public cast IM messages. PublicCastMessageHandler calls the mirror, connect and
 * command callbacks directly, passing each the bean parsed from the message.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.bean.cloud.NetCastCommandBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastMirrorBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;

public interface PublicCastListener {
    void onReceiveMirrorCast(NetCastMirrorBean bean);

    void onReceiveUrlCast(NetCastUrlBean bean);

    void onReceiveConnect(NetCastUserBean bean);

    void onReceiveCommend(NetCastCommandBean bean);
}
