/*
 * Bridges cloud cast events to the sink's playback. A URL cast becomes an OutParameters record:
 * the URL is decoded, the sender's channel and device are looked up, and the start position is
 * parsed. That record is passed to business.dispatcher.startCast. A command is matched to a
 * playing session by sid, and by uri when one is given, and its numeric st selects play, pause,
 * stop, seek, set volume, volume up or volume down. Connect events are only logged, and mirror
 * casts are ignored.
 */
package com.hpplay.sdk.sink.service;

import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.cloud.NetCastCommandBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastMirrorBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.business.Dispatcher;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.PublicCastListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.net.URLDecoder;
import java.util.Iterator;

class ServerBusinessCastListener implements PublicCastListener {

    final ServerBusiness business;

    ServerBusinessCastListener(ServerBusiness business) {
        this.business = business;
    }

    @Override
    public void onReceiveConnect(NetCastUserBean userBean) {
        SinkLog.i("ServerBusiness", "onReceiveConnect userBean: " + userBean);
    }

    @Override
    public void onReceiveUrlCast(NetCastUrlBean urlBean) {
        // Without a dispatcher, the cast is dropped silently.
        if (business.dispatcher != null) {
            OutParameters outParameters = new OutParameters();
            outParameters.protocol = 100;
            outParameters.castType = 1;
            outParameters.mimeType = urlBean.convertMimeType();
            outParameters.sessionID = urlBean.sid;
            outParameters.sourceSDKVersion = urlBean.sdkv;
            String decode;
            try {
                // The decoded URL is written back into urlBean; if decoding fails, the encoded URL
                // is kept.
                decode = URLDecoder.decode(urlBean.url, "utf-8");
                urlBean.url = decode;
            } catch (Exception e) {
                SinkLog.w("ServerBusiness", e);
            }
            outParameters.url = urlBean.url;
            if (urlBean.header != null) {
                // Converted to bytes with the platform default charset.
                outParameters.header = urlBean.header.getBytes();
            }
            outParameters.urlID = urlBean.uri;
            // When the user is unknown, sourceChannel and sourceID keep their defaults.
            NetCastUserBean userBeanSource = PublicCastClient.getInstanceFromApp().getUserByUid(urlBean.suid);
            SinkLog.i("ServerBusiness", "onReceiveUrlCast userBean: " + userBeanSource);
            if (userBeanSource != null) {
                outParameters.sourceChannel = userBeanSource.sc;
                outParameters.sourceID = userBeanSource.sdid;
            }
            outParameters.sourceUid = urlBean.suid;
            outParameters.sourceDeviceType = SinkUtils.getDeviceTypeByCode(urlBean.app_id);
            if (!TextUtils.isEmpty(urlBean.pos)) {
                try {
                    // A non-numeric pos is logged and the default position stays.
                    outParameters.position = Integer.valueOf(urlBean.pos);
                } catch (Exception e) {
                    SinkLog.w("ServerBusiness", e);
                }
            }
            business.dispatcher.startCast(outParameters);
        }
    }

    @Override
    public void onReceiveMirrorCast(NetCastMirrorBean mirrorBean) {
    }

    @Override
    public void onReceiveCommend(NetCastCommandBean commandBean) {
        if (commandBean == null)
            return;

        // A missing or non-numeric command type is ignored, which also keeps the switch below from
        // throwing on parse.
        if (TextUtils.isEmpty(commandBean.st) || !TextUtils.isDigitsOnly(commandBean.st))
            return;

        // find the playing session the command is meant for
        Iterator<OutParameters> iterator = business.session.outParameters.values().iterator();
        OutParameters outParameters = null;
        while (iterator.hasNext()) {
            outParameters = iterator.next();
            // sid must match. When the command names a uri, it must also equal urlID; otherwise
            // the first sid match in the map's iteration order wins.
            if (TextUtils.equals(commandBean.sid, outParameters.sessionID)) {
                if (!TextUtils.isEmpty(commandBean.uri)) {
                    if (TextUtils.equals(commandBean.uri, outParameters.urlID)) {
                        break;
                    }
                } else {
                    break;
                }
            }
            // Cleared on each miss, so a loop that ends without break leaves null.
            outParameters = null;
        }
        if (outParameters == null) {
            SinkLog.i("ServerBusiness", "onReceiveCommend can not get playInfo");
            return;
        }
        // Commands use the bridge's dispatcher, not business.dispatcher; when it is null this is
        // logged, but volume commands 5 to 7 still run.
        Dispatcher commandDispatcher = business.session.protocolParams.bridge.getDispatcher();
        if (commandDispatcher == null) {
            SinkLog.i("ServerBusiness", "onReceiveCommend dispatcher is null");
        }
        // Values outside 1 to 7 do nothing.
        switch (Integer.valueOf(commandBean.st)) {
            case 1:
                if (commandDispatcher != null) {
                    commandDispatcher.handlePlayControl(outParameters);
                }
                break;
            case 2:
                if (commandDispatcher != null) {
                    commandDispatcher.handlePauseControl(outParameters);
                }
                break;
            case 3:
                if (commandDispatcher != null) {
                    commandDispatcher.handleStopControl(outParameters);
                }
                // Stop also tells the UI through business.dispatcher, which runs even when
                // commandDispatcher is null.
                if (business.dispatcher != null) {
                    business.dispatcher.notifyUIControlStopByKey(outParameters);
                }
                break;
            case 4:
                if (commandDispatcher != null) {
                    // A missing or non-numeric seek target is logged and the seek is skipped.
                    try {
                        outParameters.position = Integer.valueOf(commandBean.seekto);
                    } catch (Exception e) {
                        SinkLog.w("ServerBusiness", e);
                        break;
                    }
                    commandDispatcher.handleSeekControl(outParameters);
                }
                break;
            case 5:
                try {
                    // A non-numeric vt is logged and the volume stays unchanged.
                    int vt = Integer.valueOf(commandBean.vt);
                    business.session.getVolumeControl().setVolume(vt);
                } catch (Exception e) {
                    SinkLog.w("ServerBusiness", e);
                }
                break;
            case 6:
                business.session.getVolumeControl().volumeUp();
                break;
            case 7:
                business.session.getVolumeControl().volumeDown();
                break;
        }

    }
}
