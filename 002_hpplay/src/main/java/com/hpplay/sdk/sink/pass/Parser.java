/*
 * Decodes pass-through messages that arrive from local casts (mode 1) or from the cloud (mode 2).
 * Each message holds a describe segment followed by a body segment. The describe bean's handler
 * chooses the SDK or the app path, and its manifestType chooses which bean the body is parsed
 * into. Parsed beans go into maps keyed by uri, sender IP or cuid, and the public getters and
 * multi-mirror senders read them back later. For that reason, staff and conference info must
 * arrive before sendMultiMirrorStateMessage or sendMultiMirrorDeviceMessage can address a sender.
 * Failures are answered with an ErrorBean sent through the Session's bridge.
 */
package com.hpplay.sdk.sink.pass;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.conference.ConferenceClientApi;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorDeviceBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorStateBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceServiceInfo;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.pass.bean.DescribeBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.MediaBean;
import com.hpplay.sdk.sink.pass.bean.PassLeboBean;
import com.hpplay.sdk.sink.pass.bean.PassThirdBean;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.pass.bean.StaffBean;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.LocalCastInfo;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Class for parse pass message
 */
public class Parser {
    private final String tag = "Parser";
    private Context context;
    /**
     * May be null, and then parsed danmaku and danmaku properties are dropped without any error
     * reply.
     */
    private DanmakuListener listener;

    /**
     * Filled by manifest type 1 and keyed by uri. The header, loop-mode and aes getters read from
     * it.
     */
    private Map<String, PlayerInfoBean> playerInfos = new HashMap<>();

    /**
     * Filled by manifest type 2 and keyed by the media uri.
     */
    private Map<String, MediaBean> mediaBeans = new HashMap<>();

    /**
     * Filled by manifest type 7 and keyed by the sender IP as it was received.
     */
    private Map<String, StaffBean> staffBeans = new HashMap<>();

    /**
     * Filled by manifest type 8 and keyed by sender IP, so replies to conference messages can find
     * the cuid and sessionID of that sender.
     */
    private Map<String, DescribeBean> describeBeans = new HashMap<>();

    /**
     * Keyed by each service's own ip. sendMultiMirrorDeviceMessage uses it to copy pin codes and
     * names into outgoing device items.
     */
    private Map<String, ConferenceServiceInfo.ServiceInfo> serviceInfos = new HashMap<>();

    /**
     * Filled on connect requests (manifest type 4) and keyed by the requesting cuid.
     */
    private Map<String, PassConnection> passSessions = new HashMap<>();

    public Parser(Context context) {
        this.context = context;
    }

    /**
     * A null connection is rejected. A key that is already present has its earlier connection
     * replaced.
     */
    public void putPassSession(String key, PassConnection passConnection) {
        if (passConnection == null) {
            SinkLog.w(tag, "connect invalid input");
            return;
        }
        passSessions.put(key, passConnection);
    }

    /**
     * Uses mode 1, so the session ID and sender IP come from the LocalCastInfo and are kept as
     * given.
     */
    public void parseLocalCast(LocalCastInfo info) {
        if (info == null) {
            SinkLog.w(tag, "parseByLocalCast invalid input");
            return;
        }
        parseMessage(1, info.sessionID, info.sourceIp, info.data);
    }

    /**
     * 设置弹幕回调
     */
    public void setListener(DanmakuListener listener) {
        this.listener = listener;
    }

    /**
     * Parse pass message in mode 2; the session ID is taken from the describe bean
     */
    public void parseCloudMessage(String message) {
        // A cloud message carries no sender IP. Mode 2 makes parseMessage replace the session ID
        // with the describe bean's cuid.
        String passSessionID = "";
        parseMessage(2, passSessionID, "", message);
    }

    /**
     * Parse pass message
     *
     * @param mode      1 for local cast, 2 for cloud messages
     * @param sessionID pass sessionID; in mode 2 the cuid of the describe bean is used instead
     * @param sourceIp  the sender ip
     * @param message   message
     */
    private void parseMessage(int mode, String sessionID, String sourceIp, String message) {
        // With no message there is no describe bean to reply to, so nothing is sent back.
        if (TextUtils.isEmpty(message)) {
            SinkLog.i(tag, "parse invalid input");
            return;
        }
        // Split the message by some str
        String[] parseList = message.split("]]]]]L");
        // record parsed value
        DescribeBean describeBean = null;
        // Starts as the caller's session ID. Only mode 2 overwrites it, with the describe bean's
        // cuid.
        String describeSessionID = sessionID;
        // parse message
        for (int i = 0; i < parseList.length; i++) {
            String line = parseList[i];
            // An empty segment, or one without the prefix, stops parsing at once with only a log
            // entry and no error reply.
            if (TextUtils.isEmpty(line) || !line.startsWith("L[[[[[")) {
                SinkLog.w(tag, "parse invalid msg at " + i);
                return;
            }
            if (i == 0) {
                SinkLog.i(tag, "parse " + i + ": " + line);
                describeBean = JsonWrapper.fromJson(line.substring("L[[[[[".length()), DescribeBean.class);
                if (describeBean == null) {
                    SinkLog.w(tag, "parse describeBean failed");
                    return;
                }
                // The cuid is the address that every reply is sent to. Without it no error can be
                // sent back, so parsing stops silently.
                if (TextUtils.isEmpty(describeBean.cuid)) {
                    SinkLog.w(tag, "parse describeBean miss cuid");
                    return;
                }
                if (mode == 2) {
                    describeSessionID = describeBean.cuid;
                }
                // Only handler 1 (app path) and handler 2 (SDK path) are accepted. Any other value
                // gets error type 5 sent to the cuid.
                if (describeBean.handler != 1 && describeBean.handler != 2) {
                    sendErrorMessage(describeBean, 5, "wrong handler");
                    return;
                }
            } else if (i == 1) {
                // describeBean is non-null here, because segment 0 must have passed every check
                // before the loop reaches i == 1.
                String msg = line.substring("L[[[[[".length());
                if (describeBean.handler == 2) {
                    handleSDKMessage(mode, describeSessionID, sourceIp, describeBean, msg);
                } else {
                    handleAPPMessage(mode, describeSessionID, describeBean, msg);
                }
                return;
            }
        }

    }

    /**
     * Returns the raw value for key as a string by using optString, so an absent key yields an
     * empty string. The result is null only when jsonMsg cannot be parsed as a JSON object, and
     * callers treat that null as invalid data.
     */
    private String parseJsonItem(String jsonMsg, String key) {
        String item = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonMsg);
            item = jsonObject.optString(key);
        } catch (Exception e) {
            SinkLog.w(tag, "parseJSONItem failed, key: " + key);
        }
        return item;
    }

    /**
     * Each case records an errorType and message instead of replying itself, and one error reply
     * is sent at the end. The codes used are 1 for an unsupported type, 2 for a parse failure and
     * 3 for a missing uri. Cases that succeed send nothing, except the connect request, which
     * answers through sendConnectMessage.
     */
    private void handleSDKMessage(int mode, String describeSessionID, String sourceIp, DescribeBean describeBean,
                                  String jsonMsg) {
        if (describeBean == null || TextUtils.isEmpty(jsonMsg)) {
            SinkLog.i(tag, "handleSDKMessage invalid input");
            return;
        }
        String error = null;
        int errorType = -1;
        switch (describeBean.manifestType) {
            case 1:
                // Parse player info
                PlayerInfoBean playerInfo = JsonWrapper.fromJson(jsonMsg, PlayerInfoBean.class);
                if (playerInfo == null) {
                    SinkLog.w(tag, "handleSDKMessage parse player info failed");
                    errorType = 2;
                    error = "parse player info failed";
                } else if (TextUtils.isEmpty(playerInfo.uri)) {
                    SinkLog.w(tag, "handleSDKMessage parse player info miss uri");
                    errorType = 3;
                    error = "parse player info miss uri";
                } else {
                    // Store the player info by uri together with its raw json header
                    String header = parseJsonItem(jsonMsg, "header");
                    playerInfo.header = header;
                    // A later player info with the same uri replaces the earlier one.
                    // removePlayerInfo deletes it together with the matching media entry.
                    playerInfos.put(playerInfo.uri, playerInfo);
                }
                break;
            case 2:
                // Parse media asset
                MediaBean mediaBean = JsonWrapper.fromJson(jsonMsg, MediaBean.class);
                if (mediaBean == null) {
                    SinkLog.w(tag, "handleSDKMessage parse media asset failed");
                    errorType = 2;
                    error = "parse media asset failed";
                } else if (TextUtils.isEmpty(mediaBean.uri)) {
                    SinkLog.w(tag, "handleSDKMessage parse media asset miss uri");
                    errorType = 3;
                    error = "parse media asset miss uri";
                } else {
                    // A later asset with the same uri replaces the earlier one.
                    mediaBeans.put(mediaBean.uri, mediaBean);
                }
                break;
            case 4:
                // Parse connect request
                SinkLog.i(tag, "handleSDKMessage parse receive connect");
                ConnectBean connectBean = JsonWrapper.fromJson(jsonMsg, ConnectBean.class);
                if (connectBean == null) {
                    SinkLog.w(tag, "handleSDKMessage parse connect info failed");
                    errorType = 2;
                    error = "parse connect info failed";
                    // Breaking here skips creating the connection and replying to it, so only the
                    // error reply at the end is sent.
                    break;
                }
                if (!TextUtils.isEmpty(connectBean.sm)) {
                    SinkLog.i(tag, "handleSDKMessage connect sm: " + connectBean.sm);
                }
                // The connection records the session ID, which in cloud mode is the cuid, along
                // with the mode and sm. It is stored under the cuid so getPassSession(cuid) can
                // find it, and only then is the connect reply sent.
                PassConnection connection = new PassConnection(describeSessionID, mode, connectBean.sm);
                putPassSession(describeBean.cuid, connection);
                sendConnectMessage(describeBean);
                break;
            case 5:
                // Parse danmaku property
                SinkLog.i(tag, "handleSDKMessage parse pass danmakuPropertyBean property");
                DanmakuPropertyBean danmakuProperty = JsonWrapper.fromJson(jsonMsg, DanmakuPropertyBean.class);
                if (danmakuProperty == null) {
                    SinkLog.w(tag, "handleSDKMessage parse danmakuPropertyBean info failed");
                    errorType = 2;
                    error = "parse danmakuPropertyBean info failed";
                } else if (listener != null) {
                    listener.onDamakuPropertyReceive(danmakuProperty);
                }
                break;
            case 6:
                // Parse danmaku
                SinkLog.i(tag, "handleSDKMessage parse pass danmaku");
                DanmakuBean danmaku = JsonWrapper.fromJson(jsonMsg, DanmakuBean.class);
                if (danmaku == null) {
                    SinkLog.w(tag, "handleSDKMessage parse danmaku info failed");
                    errorType = 2;
                    error = "parse danmaku info failed";
                } else if (listener != null) {
                    listener.onDanmakuReceive(danmaku);
                }
                break;
            case 7:
                // Parse staff message
                StaffBean staffBean = JsonWrapper.fromJson(jsonMsg, StaffBean.class);
                if (staffBean == null) {
                    errorType = 2;
                    error = "parse staff info failed";
                } else {
                    // The receive time and the reply address (cuid and sessionID) are stamped on
                    // the bean, so sendMultiMirrorStateMessage with openType 1 can later answer
                    // this sender.
                    staffBean.timestamp = System.currentTimeMillis();
                    staffBean.cuid = describeBean.cuid;
                    staffBean.sessionID = describeBean.sessionID;
                    SinkLog.i(tag, "STAFF sourceIp:" + sourceIp);
                    // Keyed by sourceIp exactly as received. getStaff looks the key up after
                    // lowercasing its argument.
                    staffBeans.put(sourceIp, staffBean);
                }
                break;
            case 8:
                // Parse conference service info
                ConferenceServiceInfo conferenceInfo = JsonWrapper.fromJson(jsonMsg, ConferenceServiceInfo.class);
                // A null bean, or a missing or empty service list, is reported as error type 2.
                if (conferenceInfo == null || conferenceInfo.serviceInfos == null || conferenceInfo.serviceInfos.isEmpty()) {
                    errorType = 2;
                    error = "parse pin detail info failed";
                } else {
                    int msgType = conferenceInfo.msgType;
                    // Only msgType 1, 2 and 3 are stored. Every other value is reported as error
                    // type 2 and naming the msgType.
                    switch (msgType) {
                        case 1:
                        case 2:
                        case 3:
                            // Each service is stored under its own ip, so a later service with the
                            // same ip replaces the earlier one.
                            for (ConferenceServiceInfo.ServiceInfo serviceInfo : conferenceInfo.serviceInfos) {
                                serviceInfos.put(serviceInfo.ip, serviceInfo);
                            }
                            // The describe bean is saved under the sender IP, so the multi-mirror
                            // replies can address this sender with its cuid and sessionID.
                            describeBeans.put(sourceIp, describeBean);
                            ConferenceClientApi conferenceClient = Session.getInstance().getConferenceController();
                            if (conferenceClient != null) {
                                conferenceClient.updateServiceInfo(sourceIp, conferenceInfo);
                            } else {
                                SinkLog.w(tag, "parse conferenceClient is null");
                            }
                            break;
                        default:
                            errorType = 2;
                            error = "parse pin detail info failed:unsupport msgType:" + msgType;
                            break;
                    }
                }
                break;
            case 10:
                // Handle conference multi mirror device request
                SinkLog.i(tag, "handleSDKMessage pass conference multi mirror device info");
                ConferenceClientApi conferenceClient = Session.getInstance().getConferenceController();
                if (conferenceClient != null) {
                    // Only the sender IP is passed on, and nothing is sent back from here.
                    conferenceClient.handleCommand(sourceIp);
                } else {
                    SinkLog.w(tag, "parse conferenceClient is null");
                }
                break;
            // Manifest types 100 and 10000 are carried by the app path. Here they are logged and
            // ignored, with no error reply.
            case 100:
                SinkLog.i(tag, "handleSDKMessage sdk pass lebo msg ignore");
                break;
            case 10000:
                SinkLog.w(tag, "handleSDKMessage parse pass msg ignore");
                break;
            // -1 marks an error report from the peer. It is only handled locally and never
            // answered, so two sides cannot keep replying to each other's errors.
            case -1:
                handleErrorMessage(describeBean, jsonMsg);
                break;
            default:
                SinkLog.w(tag, "handleSDKMessage parse nonsupport msg type: " + describeBean.manifestType);
                errorType = 1;
                error = "Nonsupport message";
                break;
        }
        // errorType stays -1 unless a case set it, so successful messages send no reply.
        if (errorType > 0 && !TextUtils.isEmpty(error)) {
            sendErrorMessage(describeBean, errorType, error);
        }
    }

    /**
     * Type 100 is delivered only when FeatureChecker.isVendorApp is set, and otherwise answered
     * with error 1. Type 10000 is delivered only when its appID equals session.sessionId, and
     * otherwise answered with error 4. When either type's data cannot be read, error 3 is sent. In
     * both delivered cases a null passCallback drops the message without any reply.
     */
    private void handleAPPMessage(int mode, String describeSessionID, DescribeBean describeBean, String jsonMsg) {
        if (describeBean == null || TextUtils.isEmpty(jsonMsg)) {
            SinkLog.i(tag, "handleAPPMessage invalid input");
            return;
        }
        String error = null;
        int errorType = -1;
        Session session = Session.getInstance();
        switch (describeBean.manifestType) {
            case 100:
                PassLeboBean vendorMessage = JsonWrapper.fromJson(jsonMsg, PassLeboBean.class);
                if (vendorMessage == null) {
                    SinkLog.w(tag, "handleAPPMessage parse pass lebo failed");
                    errorType = 2;
                    error = "parse pass lebo failed";
                } else {
                    String data = parseJsonItem(jsonMsg, "data");
                    vendorMessage.data = data;
                    // data is null only when parseJsonItem could not parse jsonMsg. A missing
                    // "data" key yields an empty string and still passes this check.
                    if (data == null) {
                        SinkLog.w(tag, "handleAPPMessage parse pass lebo invalid data");
                        errorType = 3;
                        error = "parse pass lebo invalid data";
                    } else if (FeatureChecker.isVendorApp) {
                        if (session.passCallback != null) {
                            PassBean passBean = new PassBean();
                            // The callback receives the raw data string, the cuid as the pass
                            // session ID and the describe bean's id as the message ID.
                            passBean.msg = vendorMessage.data.toString();
                            passBean.passSessionID = describeBean.cuid;
                            passBean.msgID = describeBean.id;
                            session.passCallback.onReceivePassMessage(passBean);
                        }
                    } else {
                        SinkLog.i(tag, "handleAPPMessage parse receiver is not lebo app");
                        errorType = 1;
                        error = "receiver is not lebo app";
                    }
                }
                break;
            // 处理从sdk协议收到的消息
            case 10000:
                PassThirdBean passMessage = JsonWrapper.fromJson(jsonMsg, PassThirdBean.class);
                if (passMessage == null) {
                    SinkLog.w(tag, "handleAPPMessage parse pass failed");
                    errorType = 2;
                    error = "parse pass failed";
                } else {
                    String data = parseJsonItem(jsonMsg, "data");
                    passMessage.data = data;
                    if (data == null) {
                        SinkLog.w(tag, "handleAPPMessage parse pass invalid data");
                        errorType = 3;
                        error = "parse pass invalid data";
                    } else if (!TextUtils.equals(session.sessionId, passMessage.appID)) {
                        SinkLog.w(tag, "handleAPPMessage parse pass unequal appID");
                        errorType = 4;
                        error = "wrong appID";
                    } else {
                        SinkLog.w(tag, "handleAPPMessage parse pass msg to app, callback " + session.passCallback);
                        if (session.passCallback != null) {
                            PassBean passBean = new PassBean();
                            // Like type 100, this delivers the raw data string, the cuid and the
                            // describe bean's id.
                            passBean.msg = passMessage.data.toString();
                            passBean.passSessionID = describeBean.cuid;
                            passBean.msgID = describeBean.id;
                            session.passCallback.onReceivePassMessage(passBean);
                        }
                    }
                }
                break;
            case -1:
                handleErrorMessage(describeBean, jsonMsg);
                break;
            default:
                SinkLog.w(tag, "handleAPPMessage parse nonsupport msg type: " + describeBean.manifestType);
                errorType = 1;
                error = "Nonsupport message";
                break;
        }
        if (errorType > 0 && !TextUtils.isEmpty(error)) {
            sendErrorMessage(describeBean, errorType, error);
        }
    }

    /**
     * Parses the peer's ErrorBean and logs it. Only error code 4 reaches the app callback, and no
     * reply is ever sent.
     */
    private void handleErrorMessage(DescribeBean describeBean, String jsonMsg) {
        Session session = Session.getInstance();
        ErrorBean errorBean = JsonWrapper.fromJson(jsonMsg, ErrorBean.class);
        if (errorBean != null) {
            SinkLog.w(tag, "handleErrorMessage parse receive error msg code: "
                    + errorBean.errorCode + " error:" + errorBean.error);
            // only error code 4 is forwarded to the pass callback
            if (errorBean.errorCode == 4 && session.passCallback != null) {
                PassErrorBean passErrorBean = new PassErrorBean();
                passErrorBean.msgID = describeBean.id;
                passErrorBean.errorCode = errorBean.errorCode;
                passErrorBean.errorMsg = errorBean.error;
                session.passCallback.onError(passErrorBean);
            }
        } else {
            SinkLog.w(tag, "handleErrorMessage parse error msg failed ");
        }
    }

    /**
     * Builds the reply with the describe bean's sessionID and id, so the reply carries the same
     * sessionID and id as the message it answers. It is then sent to the describe bean's cuid, and
     * the bridge's result is not checked.
     */
    private void sendErrorMessage(DescribeBean describeBean, int type, String error) {
        Session session = Session.getInstance();
        Bridge bridge = session.protocolParams.bridge;
        ErrorBean errorBean = new ErrorBean();
        errorBean.errorCode = type;
        errorBean.error = error;
        String message = PassDataBuilder.buildMessage(context, describeBean.sessionID, describeBean.id, errorBean);
        bridge.sendPassThroughData(describeBean.cuid, message, -1);
    }

    /**
     * The reply is an empty ConnectBean that echoes the request's sessionID and id and is sent to
     * the request's cuid. The send result is only logged.
     */
    private void sendConnectMessage(DescribeBean requestDescribeBean) {
        Session session = Session.getInstance();
        Bridge bridge = session.protocolParams.bridge;
        ConnectBean connectBean = new ConnectBean();
        String message = PassDataBuilder.buildMessage(context, requestDescribeBean.sessionID, requestDescribeBean.id, connectBean);
        int result = bridge.sendPassThroughData(requestDescribeBean.cuid, message, 4);
        SinkLog.i(tag, "sendConnectMessage result: " + result);
    }

    /**
     * openType 1 takes the address from the staff bean stored by manifest type 7. Any other
     * openType uses the describe bean stored by manifest type 8. If no entry exists for sourceIp,
     * the method logs and returns without sending.
     */
    public void sendMultiMirrorStateMessage(String sourceIp, ConferenceMultiMirrorStateBean state, int openType) {
        Session session = Session.getInstance();
        String cuid = null;
        String sessionID = null;
        if (openType == 1) {
            StaffBean staffBean = staffBeans.get(sourceIp);
            if (staffBean == null) {
                SinkLog.w(tag, "sendMultiMirrorStateMessage parse error staffBean failed ");
                return;
            }
            cuid = staffBean.cuid;
            sessionID = staffBean.sessionID;
        } else {
            DescribeBean describeBean = getDescribe(sourceIp);
            if (describeBean == null) {
                SinkLog.w(tag, "sendMultiMirrorStateMessage parse error describeBean failed ");
                return;
            }
            cuid = describeBean.cuid;
            sessionID = describeBean.sessionID;
        }
        Bridge bridge = session.protocolParams.bridge;
        String message = PassDataBuilder.buildMultiMirrorStateMessage(context, sessionID, state);
        int result = bridge.sendPassThroughData(cuid, message, 9);
        SinkLog.i(tag, "sendMultiMirrorStateMessage result: " + result);
    }

    public void sendMultiMirrorDeviceMessage(String sourceIp, ConferenceMultiMirrorDeviceBean device) {
        Session session = Session.getInstance();
        DescribeBean describeBean = getDescribe(sourceIp);
        if (describeBean == null) {
            SinkLog.w(tag, "sendMultiMirrorDeviceMessage parse error describeBean failed ");
            return;
        }
        // Each device item whose ip matches a stored service copies that service's pinCode and
        // name into the caller's bean. Items without a match are sent unchanged.
        for (ConferenceMultiMirrorDeviceBean.ConferenceMultiMirrorDeviceItem deviceNum : device.data) {
            ConferenceServiceInfo.ServiceInfo serviceInfo = serviceInfos.get(deviceNum.ip);
            if (serviceInfo != null && !TextUtils.isEmpty(deviceNum.ip) && !TextUtils.isEmpty(serviceInfo.ip) && TextUtils.equals(deviceNum.ip, serviceInfo.ip)) {
                deviceNum.pinCode = serviceInfo.pinCode;
                deviceNum.name = serviceInfo.name;
            }
        }
        Bridge bridge = session.protocolParams.bridge;
        String message = PassDataBuilder.buildMultiMirrorDeviceMessage(context, describeBean.sessionID, device);
        int result = bridge.sendPassThroughData(describeBean.cuid, message, 9);
        SinkLog.i(tag, "sendMultiMirrorDeviceMessage result: " + result);
    }

    /**
     * Returns null for an empty key, and also when no connection was stored under that key.
     */
    public PassConnection getPassSession(String key) {
        PassConnection baseSession = null;
        if (TextUtils.isEmpty(key)) {
            SinkLog.w(tag, "getPassSessionID invalid input");
            return null;
        }
        baseSession = passSessions.get(key);
        return baseSession;
    }

    /**
     * True only when player info exists for the uri and its header is non-null. An absent header
     * key was stored as an empty string, which still counts as present.
     */
    public boolean hasHeader(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        PlayerInfoBean playerInfoBean = playerInfos.get(uri);
        if (playerInfoBean == null) {
            return false;
        }
        return playerInfoBean.header != null;
    }

    public String getHeader(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        PlayerInfoBean playerInfoBean = playerInfos.get(uri);
        if (playerInfoBean == null) {
            return null;
        }
        return playerInfoBean.header != null ? playerInfoBean.header.toString() : null;
    }

    /**
     * Returns -1 for an empty or unknown uri, and otherwise the stored loopMode.
     */
    public int getLoopMode(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return -1;
        }
        PlayerInfoBean playerInfoBean = playerInfos.get(uri);
        return playerInfoBean != null ? playerInfoBean.loopMode : -1;
    }

    /**
     * Returns null when no media is stored for the uri. Otherwise it serializes the bean's toJson
     * result.
     */
    public String getMediaJson(String uri) {
        MediaBean mediaBean = getMedia(uri);
        return mediaBean != null ? mediaBean.toJson().toString() : null;
    }

    public MediaBean getMedia(String uri) {
        return TextUtils.isEmpty(uri) ? null : mediaBeans.get(uri);
    }

    /**
     * The argument is lowercased before the lookup, while staffBeans keys are sender IPs stored
     * exactly as received.
     */
    public StaffBean getStaff(String sessionID) {
        return TextUtils.isEmpty(sessionID) ? null : staffBeans.get(sessionID.toLowerCase());
    }

    public PlayerInfoBean.AesBean getAes(String uri) {
        PlayerInfoBean.AesBean aesBean = null;
        if (TextUtils.isEmpty(uri)) {
            return aesBean;
        }
        PlayerInfoBean playerInfoBean = playerInfos.get(uri);
        if (playerInfoBean != null) {
            aesBean = playerInfoBean.aes;
        }
        return aesBean;
    }

    /**
     * Returns the stored aes only when its mode equals the requested mode and its key is
     * non-empty. For example, a stored mode 1 with a key, requested with mode 2, returns null.
     */
    public PlayerInfoBean.AesBean getAesByMode(String uri, int mode) {
        PlayerInfoBean.AesBean aesBean = null;
        if (TextUtils.isEmpty(uri)) {
            return aesBean;
        }
        PlayerInfoBean playerInfoBean = playerInfos.get(uri);
        if (playerInfoBean == null) {
            return aesBean;
        }
        aesBean = playerInfoBean.aes;
        return aesBean != null && mode == aesBean.mode && !TextUtils.isEmpty(aesBean.key) ? aesBean : null;
    }

    /**
     * The key is a sender IP, because manifest type 8 stores describe beans under sourceIp.
     */
    public DescribeBean getDescribe(String sessionID) {
        return TextUtils.isEmpty(sessionID) ? null : describeBeans.get(sessionID);
    }

    /**
     * Removes both the player info and the media asset for the uri and leaves the other maps
     * untouched.
     */
    public void removePlayerInfo(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        playerInfos.remove(uri);
        mediaBeans.remove(uri);
    }

    public void clearDescribes() {
        if (describeBeans != null) {
            describeBeans.clear();
        }
    }

    /**
     * Clears player info, media, staff and describe maps. serviceInfos and passSessions are kept,
     * so stored connections are still found by getPassSession.
     */
    public void clearAll() {
        if (playerInfos != null) {
            playerInfos.clear();
        }

        if (mediaBeans != null) {
            mediaBeans.clear();
        }
        if (staffBeans != null) {
            staffBeans.clear();
        }
        if (describeBeans != null) {
            describeBeans.clear();
        }
    }
}
