/*
 * Dispatches messages from the IM connection for PublicCastClient by action code. Each case parses
 * the JSON text into a bean and hands it to one of these: the client's listener, the client's own
 * processing methods, the session's auth SDK or cloud manager, or the preemption managers. The
 * client also supplies shared state: its listener, its context, and the sid-to-uid and uid-to-user
 * maps filled on connect. An action with no matching case is only logged by the general line
 * before the switch.
 */
package com.hpplay.sdk.sink.cloud;

import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.cloud.NetCastCommandBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastControlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastMirrorBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.bean.cloud.NetPassBean;
import com.hpplay.sdk.sink.bean.cloud.ThirdPartyMonitorBean;
import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.feature.CastConfig;
import com.hpplay.sdk.sink.feature.IBusinessCallback;
import com.hpplay.sdk.sink.im.ImMessageListener;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.pass.PassConnection;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

class PublicCastMessageHandler extends ImMessageListener {
    final PublicCastClient client;

    PublicCastMessageHandler(PublicCastClient client) {
        this.client = client;
    }

    @Override
    public void onMsg(long action, String msg) {
        // The superclass handler runs first, before the logging and dispatch below.
        super.onMsg(action, msg);
        SinkLog.i("IM_PublicCastClient", "onMsg action: " + Long.toHexString(action) + " msg:" + msg);
        // The action is narrowed to int before matching, so only its low 32 bits are compared with
        // the case values.
        switch ((int) action) {
            case 33555199:
                SinkLog.i("IM_PublicCastClient", "onMsg mirror");
                NetCastMirrorBean netCastMirrorBean = JsonWrapper.fromJson(msg, NetCastMirrorBean.class);
                if (client.listener != null) {
                    client.listener.onReceiveMirrorCast(netCastMirrorBean);
                }
                break;
            // A push is dropped entirely when no listener is registered, even though the
            // processing below goes through the client.
            case 33554943:
                SinkLog.i("IM_PublicCastClient", "onMsg push");
                NetCastUrlBean netCastUrlBean = JsonWrapper.fromJson(msg, NetCastUrlBean.class);
                if (netCastUrlBean == null || client.listener == null) {
                    SinkLog.i("IM_PublicCastClient", "urlBean is null or listener is null");
                    return;
                }
                // Pass content in the outer bean is handled before the encryption check, so it is
                // processed whether or not the body is encrypted.
                if (TextUtils.isEmpty(netCastUrlBean.pc)) {
                    SinkLog.i("IM_PublicCastClient", "onMsg Pass content is empty");
                } else {
                    client.processPassMsg(netCastUrlBean.pc);
                }
                // In an encrypted push the outer bean carries the payload in sbody. The decrypted
                // text is parsed into a second bean, which is pushed instead of the outer one. An
                // empty sbody, or an empty decryption result, ends handling with no push.
                if (netCastUrlBean.isEncrypt()) {
                    SinkLog.i("IM_PublicCastClient", "onMsg aes encrypt");
                    if (TextUtils.isEmpty(netCastUrlBean.sbody)) {
                        SinkLog.i("IM_PublicCastClient", "url push encrypt error:" + "sbody is empty");
                        return;
                    }
                    String data = client.decodeAesData(netCastUrlBean.sbody);
                    if (TextUtils.isEmpty(data)) {
                        SinkLog.i("IM_PublicCastClient", "url push encrypt error:" + "data is empty");
                        return;
                    }
                    NetCastUrlBean encryptUrlBean = JsonWrapper.fromJson(data, NetCastUrlBean.class);
                    client.processPushMsg(encryptUrlBean);
                } else {
                    SinkLog.i("IM_PublicCastClient", "onMsg not encrypt");
                    client.processPushMsg(netCastUrlBean);
                }
                break;
            case 33555711:
                SinkLog.i("IM_PublicCastClient", "onMsg play control");
                NetCastCommandBean netCastCommandBean = JsonWrapper.fromJson(msg, NetCastCommandBean.class);
                //播控控制
                if (client.listener != null) {
                    client.listener.onReceiveCommend(netCastCommandBean);
                }
                break;
            // Connect needs a parsed bean with a non-empty suid. It then records the mappings,
            // notifies the listener, registers a pass session if sm is present, and builds a
            // preemption input from the user's identifiers.
            case 33555967:
                SinkLog.i("IM_PublicCastClient", "onMsg connect");
                NetCastUserBean netCastUserBean = JsonWrapper.fromJson(msg, NetCastUserBean.class);
                //返回connnect
                if (netCastUserBean == null || TextUtils.isEmpty(netCastUserBean.suid)) {
                    SinkLog.w("IM_PublicCastClient", "connect can not find user info or suid is empty ");
                    return;
                }
                SinkLog.i("IM_PublicCastClient", "onMsg userBean: " + netCastUserBean.suid);
                // Maps sid to suid and suid to the full bean. A repeated connect with the same ids
                // overwrites the earlier entries.
                client.sidToUid.put(netCastUserBean.sid, netCastUserBean.suid);
                client.uidToUser.put(netCastUserBean.suid, netCastUserBean);
                if (client.listener != null) {
                    SinkLog.i("IM_PublicCastClient", "onMsg mPublicCastListener: " + client.listener);
                    client.listener.onReceiveConnect(netCastUserBean);
                }
                if (!TextUtils.isEmpty(netCastUserBean.sm)) {
                    SinkLog.i("IM_PublicCastClient", "connect sm: " + netCastUserBean.sm);
                    PassConnection passConnection = new PassConnection(netCastUserBean.suid, 2, netCastUserBean.sm);
                    // The pass session is registered under suid in the session's parser for this
                    // context.
                    Session.getInstance().getParser(client.context).putPassSession(netCastUserBean.suid, passConnection);
                }
                InputPreemptBean bean = new InputPreemptBean(100);
                bean.hid = netCastUserBean.shid;
                // Which identifier goes into the preemption bean depends on the type code for
                // app_id. Type 101 fills idfa from sdid, and any other type fills mac, so only one
                // of the two is set.
                if (SinkUtils.getDeviceTypeByCode(netCastUserBean.app_id) == 101) {
                    bean.idfa = netCastUserBean.sdid;
                } else {
                    bean.mac = netCastUserBean.mac;
                }
                bean.addUid(netCastUserBean.suid);
                bean.name = netCastUserBean.sname;
                // Existing preemption state for this input is cleared before connect is called
                // with the new user.
                PreemptManager.getInstance(client.context).clearWithInputBean(bean);
                PreemptProcessor.getInstance(client.context).connect(bean, netCastUserBean);
                break;
            case 33556223:
                // The disconnect payload is not parsed; the auth SDK is simply told to disconnect.
                Session.getInstance().getAuthSdk().onDisconnect();
                //断开连接
                break;
            case 33559807://投屏限制
                NetCastControlBean netCastControlBean = JsonWrapper.fromJson(msg, NetCastControlBean.class);
                // Only an allowcast of exactly "0" triggers onCastForbidden, with the server's
                // reason. Any other value, or a bean that fails to parse, is ignored.
                if (netCastControlBean != null && "0".equals(netCastControlBean.allowcast)) {
                    CastConfig.onCastForbidden(client.context, netCastControlBean.reason);
                }
                break;
            case 33560575://穿透消息
                NetPassBean passBean = JsonWrapper.fromJson(msg, NetPassBean.class);
                if (passBean != null) {
                    // Only the bean's pc field reaches the client; the rest of the pass-through
                    // message is dropped here.
                    client.processPassMsg(passBean.pc);
                }
                break;
            case 33560063://第三方监测
                ThirdPartyMonitorBean bean1 = JsonWrapper.fromJson(msg, ThirdPartyMonitorBean.class);
                // Stored in the session's cloud manager, where ThirdPartyDataReport later looks it
                // up by uri when playback events arrive.
                Session.getInstance().getCloudManager().putMonitor(bean1);
                break;
            case 33559551://业务回调
                IBusinessCallback businessCallback = Session.getInstance().businessCallback;
                if (businessCallback != null) {
                    // The raw message text is passed on unparsed, with event type 2.
                    businessCallback.onActionEvent(2, msg);
                } else {
                    SinkLog.i("IM_PublicCastClient", "onMsg businessCallback is null");
                }
                break;
        }
    }
}
