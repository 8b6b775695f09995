/*
 * Keeps one client that links the sink to a cloud messaging connection. connect registers a single
 * shared handler for the push, mirror, status, play-control, five reserved and pass-through codes.
 * Outgoing status, connect and interactive replies go out through ConnectionManager, and
 * pass-through replies go through NetCastPassSender. processPushMsg records incoming URL casts in
 * sidToUid and sidToUrlBean, so later status messages that only know a session id can find the
 * user to reply to and the uri to quote. setListener must be called before any push arrives,
 * because processPushMsg calls the listener without a null check.
 */
package com.hpplay.sdk.sink.cloud;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.bean.cloud.CapbilityBean;
import com.hpplay.sdk.sink.bean.cloud.InteractiveBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastConnectBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastStatusBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUrlBean;
import com.hpplay.sdk.sink.bean.cloud.NetCastUserBean;
import com.hpplay.sdk.sink.bean.cloud.NetPassBean;
import com.hpplay.sdk.sink.im.ConnectFailedListener;
import com.hpplay.sdk.sink.im.ConnectionManager;
import com.hpplay.sdk.sink.im.ImMessageListener;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.pass.NetCastPassSender;
import com.hpplay.sdk.sink.pass.Parser;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DeviceUtils;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.XorUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicCastClient {
    public static final int CONNECT_MSG = 0x20007FF;  //链接消息
    public static final int INTERACTIVE_MSG = 0x20012FF; //互动消息

    private static final int STATUS_MSG = 0x20003FF;  // 状态消息
    private static final int PASS_MSG = 0x20017FF;  //透传消息

    private static final int ACTION_PUSH = 0x20001FF;  //推送
    private static final int ACTION_MIRROR = 0x20002FF;  //镜像
    private static final int ACTION_PLAY_CONTROL = 0x20004FF;  //播放控制
    private static final int ACTION_RESERVED_A = 0x20005FF; //功能预留
    private static final int ACTION_RESERVED_B = 0x20006FF;
    private static final int ACTION_RESERVED_C = 0x20013FF;
    private static final int ACTION_RESERVED_D = 0x20014FF;
    private static final int ACTION_RESERVED_E = 0x20015FF;

    private static final String TAG = "IM_PublicCastClient";

    /**
     * Created lazily by getInstance and cleared only by release; the Context kept is the one
     * passed when it was first created.
     */
    private static PublicCastClient instance;

    Context context;
    private ConnectionManager connectionManager = ConnectionManager.getInstance();
    PublicCastListener listener;
    /**
     * Maps a session id to the sender uid and is filled by processPushMsg from each push bean.
     * sendMsgToUser and getUserBySid resolve through it, so a sid never seen in a push cannot be
     * replied to.
     */
    Map<String, String> sidToUid = new HashMap<>();
    /**
     * Read by getUserByUid, getUserBySid and sendPass, and cleared on disconnect; sendPass refuses
     * any uid missing here.
     */
    Map<String, NetCastUserBean> uidToUser = new HashMap<>();
    /**
     * Duration per session id, set by setDuration and reported by sendProgress divided by 1000, in
     * the same unit as progress positions.
     */
    private Map<String, Integer> durations = new HashMap<>();
    /**
     * Counts sendProgress calls across all sessions so that one in three is sent; sendStart resets
     * it.
     */
    private int statusCounter = 0;
    private Map<String, NetCastUrlBean> sidToUrlBean = new HashMap<>();
    /**
     * Set by sendPause and cleared by sendStart. While it is true, sendProgress sends nothing and
     * does not advance statusCounter.
     */
    private boolean paused = false;
    /**
     * Set true right after connect calls ConnectionManager.connect, whatever that call does, and
     * set false by disconnect; isConnected reports it.
     */
    private boolean connected = false;
    private NetCastPassSender passSender;

    /**
     * One handler instance serves every message code that connect registers.
     */
    private ImMessageListener messageListener = new PublicCastMessageHandler(this);
    private ConnectFailedListener actionListener = new PublicCastConnectListener(this);

    private PublicCastClient(Context context) {
        this.context = context;
        passSender = new NetCastPassSender(context);
    }

    /**
     * Expects Base64 text whose first 16 decoded bytes are the CBC IV and whose remaining bytes
     * are the AES ciphertext, with the session token's bytes as the key. Any failure is logged and
     * returns null instead of throwing. For example, a 48-byte decoded body gives a 16-byte IV and
     * 32 bytes of ciphertext.
     */
    final String decodeAesData(String sbody) {
        SinkLog.i(TAG, "decodeAesData:" + sbody);
        String appSecret = Session.getInstance().token;
        if (TextUtils.isEmpty(appSecret)) {
            SinkLog.i(TAG, "decodeAesData error: key is empty");
            return null;
        } else {
            byte[] sbodyBytes;
            try {
                sbodyBytes = Base64.decode(sbody, Base64.DEFAULT);
            } catch (Exception e) {
                SinkLog.i(TAG, "decodeAesData error:sbody base64 decode error");
                return null;
            }
            // Fewer than 16 bytes cannot hold the IV; a 10-byte body is rejected here instead of
            // throwing in the second copyOfRange, where the start would exceed the end.
            if (sbodyBytes == null || sbodyBytes.length < 16) {
                SinkLog.i(TAG, "decodeAesData error:decodeBytes is null or length less-than 16");
                return null;
            }
            byte[] ivbytes = Arrays.copyOfRange(sbodyBytes, 0, 16);
            byte[] bodyBytes = Arrays.copyOfRange(sbodyBytes, 16, sbodyBytes.length);
            byte[] data;
            try {
                data = EncryptUtil.decryptAES(bodyBytes, appSecret.getBytes(), "AES/CBC/PKCS5Padding", ivbytes);
            } catch (Exception e) {
                SinkLog.i(TAG, "decodeAesData error:decryptAES error");
                return null;
            }
            if (data == null) {
                SinkLog.i(TAG, "decodeAesData error:decryptAES empty");
                return null;
            } else {
                // Builds the string with the platform default charset.
                return new String(data);
            }
        }
    }

    /**
     * Reverses encodeXORData by XOR-ing with the token first and then URL-decoding. The result
     * must be a JSON array of strings, and each string is passed in order to the session Parser.
     */
    final void processPassMsg(String str) {
        SinkLog.i(TAG, "processPassMsg");
        if (TextUtils.isEmpty(str)) {
            SinkLog.i(TAG, "processPassMsg error:data is empty");
            return;
        }
        String data = decodeXORData(str);
        String decode;
        try {
            decode = URLDecoder.decode(data, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            SinkLog.w(TAG, e);
            // Text that is not valid URL encoding, such as text with a stray %, is kept as the raw
            // XOR output instead of being dropped.
            decode = data;
        }
        if (TextUtils.isEmpty(decode)) {
            SinkLog.i(TAG, "processPassMsg error:decodeXORData is empty");
            return;
        }
        List<String> contentList = JsonWrapper.fromJson(decode, ArrayList.class);
        if (contentList == null || contentList.isEmpty()) {
            SinkLog.i(TAG, "processPassMsg contentList is empty");
            return;
        }
        // The parser is fetched once and reused for every entry.
        Parser parser = Session.getInstance().getParser(context);
        for (String content : contentList) {
            parser.parseCloudMessage(content);
        }
    }

    /**
     * URL-encodes as UTF-8 and then XORs, the inverse of the order processPassMsg reads in. An
     * empty token is only logged and the XOR still runs; an encoding failure returns null, which
     * sendPass treats as empty.
     */
    private String encodeXORData(String content) {
        String appSecret = Session.getInstance().token;
        if (TextUtils.isEmpty(appSecret)) {
            SinkLog.i(TAG, "encodeXORData appsecret is empty");
        }
        String encode;
        try {
            encode = XorUtils.xorString(URLEncoder.encode(content, "utf-8"), appSecret);
        } catch (UnsupportedEncodingException e) {
            SinkLog.w(TAG, e);
            encode = null;
        }
        return encode;
    }

    /**
     * Does no URL step, because processPassMsg removes the URL layer itself.
     */
    private String decodeXORData(String data) {
        String appSecret = Session.getInstance().token;
        if (TextUtils.isEmpty(appSecret)) {
            SinkLog.i(TAG, "decodeXORData appsecret is empty");
        }
        return XorUtils.xorText(data, appSecret);
    }

    /**
     * Records the sender and the url bean under the bean's sid before notifying the listener, so
     * replies sent from inside the callback can already resolve the sid. A later push with the
     * same sid replaces both entries.
     */
    void processPushMsg(NetCastUrlBean bean) {
        if (bean == null) {
            SinkLog.i(TAG, "processPushMsg urlBean is null");
            return;
        }
        sidToUid.put(bean.sid, bean.suid);
        sidToUrlBean.put(bean.sid, bean);
        listener.onReceiveUrlCast(bean);
    }

    /**
     * Locking on the class prevents two instances from being created. Once an instance exists, the
     * context argument is ignored.
     */
    public static PublicCastClient getInstance(Context context) {
        synchronized (PublicCastClient.class) {
            if (instance == null) {
                instance = new PublicCastClient(context);
            }
        }
        return instance;
    }

    /**
     * Falls back to the current Application as context when no instance exists yet, and throws
     * NullPointerException if there is no Application.
     */
    public static synchronized PublicCastClient getInstanceFromApp() {
        PublicCastClient castClient = null;
        if (instance == null) {
            Application app = SinkUtils.currentApplication();
            if (app == null) {
                throw new NullPointerException("must call method init first");
            } else {
                castClient = PublicCastClient.getInstance(app);
            }
        } else {
            castClient = instance;
        }
        return castClient;
    }

    /**
     * If the IM switch is off, returns after checkSwitch has disconnected. Otherwise sends
     * capability JSON with the device name and, when one is available, the URL-encoded BSSID, then
     * registers the shared handler and the failure listener.
     */
    public void connect(String token, String uid) {
        SinkLog.i(TAG, "connect ");
        if (!checkSwitch()) {
            SinkLog.i(TAG, "connect switch false");
            return;
        }
        CapbilityBean bean = new CapbilityBean();
        // A failing BSSID lookup or encoding only leaves bssid unset; the connect still goes
        // ahead.
        try {
            String bssid = DeviceUtils.getBssid(context);
            if (!TextUtils.isEmpty(bssid)) {
                bean.bssid = URLEncoder.encode(bssid, "utf-8");
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        bean.name = Preference.getInstance().getDeviceName();
        bean.fe = "11000000";
        bean.ver = "1.1";
        Session session = Session.getInstance();
        String capString = bean.toJson().toString();
        connectionManager.connect(token, (session.getUid(context) + ""), session.sessionId, 60016, uid, capString);

        // Listeners are added after the connect call. CONNECT_MSG and INTERACTIVE_MSG are only
        // sent from here and get no listener.
        connectionManager.addMessageListener(ACTION_PUSH, messageListener);
        connectionManager.addMessageListener(ACTION_MIRROR, messageListener);
        connectionManager.addMessageListener(STATUS_MSG, messageListener);
        connectionManager.addMessageListener(ACTION_PLAY_CONTROL, messageListener);

        connectionManager.addMessageListener(ACTION_RESERVED_A, messageListener);
        connectionManager.addMessageListener(ACTION_RESERVED_B, messageListener);
        connectionManager.addMessageListener(ACTION_RESERVED_C, messageListener);
        connectionManager.addMessageListener(ACTION_RESERVED_D, messageListener);
        connectionManager.addMessageListener(ACTION_RESERVED_E, messageListener);

        connectionManager.addMessageListener(PASS_MSG, messageListener);
        connectionManager.setConnectFailedListener(actionListener);
        connected = true;
        SinkLog.i(TAG, "connect ACTION_PUSH: " + ACTION_PUSH + "  ACTION_MIRROR: " + ACTION_MIRROR + "  ACTION_PLAY_CONTROL: " + ACTION_PLAY_CONTROL);
    }

    /**
     * Clears the uid maps but keeps sidToUrlBean and durations, so getUri and sendProgress still
     * find entries for sessions seen earlier.
     */
    public void disconnect() {
        SinkLog.i(TAG, "disconnect");
        connectionManager.disconnect();
        connected = false;
        sidToUid.clear();
        uidToUser.clear();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Disconnects whenever the switch is off, even if no connection was ever made.
     */
    public boolean checkSwitch() {
        if (!Session.getInstance().getSwitch().isIMEnable()) {
            disconnect();
            SinkLog.i(TAG, "checkSwitch switch: false ");
            return false;
        }
        SinkLog.i(TAG, "checkSwitch switch: true ");
        return true;
    }

    public NetCastUserBean getUserByUid(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        return uidToUser.get(uid);
    }

    /**
     * Does two lookups, sid to uid and then uid to user; a null at either step gives null.
     */
    public NetCastUserBean getUserBySid(String sid) {
        if (TextUtils.isEmpty(sid)) {
            return null;
        }
        String uid = sidToUid.get(sid);
        return getUserByUid(uid);
    }

    /**
     * Returns the uri of the push that opened this session, or null if no push was recorded for
     * it.
     */
    private String getUri(String sid) {
        if (sid == null) {
            return null;
        }
        NetCastUrlBean netCastUrlBean = sidToUrlBean.get(sid);
        if (netCastUrlBean != null) {
            return netCastUrlBean.uri;
        }
        return null;
    }

    /**
     * Targets the uid recorded for the sid, so it only works for sessions that arrived through
     * processPushMsg. An unknown sid is logged, and a null sid is ignored without a log.
     */
    public void sendMsgToUser(String sid, int type, String message) {
        if (sid != null) {
            String uid = sidToUid.get(sid);
            if (!TextUtils.isEmpty(uid)) {
                connectionManager.sendMessage(type, message, uid);
            } else {
                SinkLog.w(TAG, "sendMsg can not find cast user info");
            }
        }
    }

    /**
     * Uses the sid itself as the target, with no lookup.
     */
    public void sendMsgToSid(String sid, int type, String message) {
        if (!TextUtils.isEmpty(sid)) {
            connectionManager.sendMessage(type, message, sid);
        } else {
            SinkLog.w(TAG, "sendMsg can not find cast user info");
        }
    }

    /**
     * Sends status 1. It also resets the throttle so the next sendProgress is reported at once,
     * and it lifts any pause.
     */
    public void sendStart(String sid) {
        SinkLog.i(TAG, "sendStart sessionID: " + sid);
        NetCastStatusBean statusCast = new NetCastStatusBean();
        statusCast.sid = sid;
        statusCast.st = "1";
        statusCast.uri = getUri(sid);
        sendMsgToUser(sid, STATUS_MSG, statusCast.toJson().toString());
        statusCounter = 0;
        paused = false;
    }

    /**
     * Sends status 2. paused is set before sending and stays set even when the sid has no known
     * user.
     */
    public void sendPause(String sid) {
        SinkLog.i(TAG, "sendPause");
        paused = true;
        NetCastStatusBean statusCast = new NetCastStatusBean();
        statusCast.sid = sid;
        statusCast.st = "2";
        statusCast.uri = getUri(sid);
        sendMsgToUser(sid, STATUS_MSG, statusCast.toJson().toString());
    }

    /**
     * Sends status 3, with std 0 for a forced stop and 1 otherwise; paused and statusCounter are
     * left unchanged.
     */
    public void sendStop(String sid, boolean force) {
        SinkLog.i(TAG, "sendStop sessionID: " + sid);
        NetCastStatusBean statusCast = new NetCastStatusBean();
        statusCast.sid = sid;
        statusCast.st = "3";
        statusCast.std = force ? "0" : "1";
        statusCast.uri = getUri(sid);
        sendMsgToUser(sid, STATUS_MSG, statusCast.toJson().toString());
    }

    /**
     * Sends status 4; like the other status messages, it is dropped if the sid has no recorded
     * uid.
     */
    public void sendError(String sid) {
        SinkLog.i(TAG, "sendError");
        NetCastStatusBean statusCast = new NetCastStatusBean();
        statusCast.sid = sid;
        statusCast.st = "4";
        statusCast.uri = getUri(sid);
        sendMsgToUser(sid, STATUS_MSG, statusCast.toJson().toString());
    }

    /**
     * Needs a known user for sourceUid and a non-empty XOR payload, and returns false at the first
     * missing piece. Returns true once the message has been handed to NetCastPassSender.
     */
    public boolean sendPass(String sourceUid, String ext) {
        SinkLog.i(TAG, "sendPass");
        NetCastUserBean user = uidToUser.get(sourceUid);
        if (user == null) {
            SinkLog.i(TAG, "sendPass sourceUid:" + sourceUid + " can not find cast user info");
            return false;
        }
        String data = encodeXORData(ext);
        if (TextUtils.isEmpty(data)) {
            SinkLog.i(TAG, "sendPass encrypt xor data is empty");
            return false;
        }
        if (passSender == null) {
            SinkLog.i(TAG, "sendPass NetCastPassSender is null");
            return false;
        }
        NetPassBean passBean = new NetPassBean();
        passBean.pc = data;
        passSender.sendMsg(sourceUid, PASS_MSG, passBean.toJson().toString());
        return true;
    }

    /**
     * Overwrites any earlier duration for the same session id.
     */
    public void setDuration(String sessionId, int duration) {
        SinkLog.i(TAG, "sendDuration");
        durations.put(sessionId, duration);
    }

    /**
     * Sends status 0 with position and duration divided by 1000, throttled by statusCounter: at 0
     * the call sends, at 1 and 2 it only counts, and at 3 it sends again. A position of 65432
     * becomes period "65" through integer division.
     */
    public void sendProgress(String sid, int position) {
        if (paused || TextUtils.isEmpty(sid)) {
            return;
        }
        // only every third progress update is reported
        if ((statusCounter % 3) == 0) {
            NetCastStatusBean statusCast = new NetCastStatusBean();
            statusCast.sid = sid;
            statusCast.st = "0";
            statusCast.period = "" + position / 1000;
            if (durations.containsKey(sid)) {
                statusCast.duration = durations.get(sid) / 1000 + "";
            }
            statusCast.uri = getUri(sid);
            sendMsgToUser(sid, STATUS_MSG, statusCast.toJson().toString());
        }
        // The counter advances only for calls that passed the pause and sid checks.
        ++statusCounter;
    }

    /**
     * Reads st and std only for the log. The bean's sid picks the recipient through sidToUid, and
     * a null bean throws here.
     */
    public void sendConnectMessage(NetCastConnectBean netCastConnectBean) {
        SinkLog.i(TAG, "sendConnectMessage status: " + netCastConnectBean.st + " statusDetail: " + netCastConnectBean.std);
        sendMsgToUser(netCastConnectBean.sid, CONNECT_MSG, netCastConnectBean.toJson().toString());
    }

    /**
     * Addresses the sid directly, like sendMsgToSid; a null bean is skipped without a log.
     */
    public void sendInteractive(String sid, InteractiveBean bean) {
        SinkLog.i(TAG, "sendInteractive");
        if (bean != null) {
            connectionManager.sendMessage(INTERACTIVE_MSG, bean.toJson().toString(), sid);
        }
    }

    public void setListener(PublicCastListener listener) {
        this.listener = listener;
    }

    /**
     * Only drops the static reference and does not call disconnect. The next getInstance builds a
     * fresh client with empty maps.
     */
    public static void release() {
        SinkLog.i(TAG, "release");
        instance = null;
    }
}
