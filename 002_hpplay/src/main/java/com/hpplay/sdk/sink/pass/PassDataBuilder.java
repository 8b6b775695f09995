/*
 * Every public method funnels into build. build wraps a describe segment (the uid from Session,
 * session id, handler, manifestType and message id) and a body segment in the frame markers, then
 * concatenates them. SDK messages use handler 2 with manifestType -1, 4 or 9. Host app messages
 * take their handler from PassBean.in and use 100 or 10000. Host message text is embedded as a
 * JSON object when it parses, and as a plain string otherwise.
 */
package com.hpplay.sdk.sink.pass;

import android.content.Context;

import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.json.LeboJsonArray;
import com.hpplay.sdk.sink.json.LeboJsonObject;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorDeviceBean;
import com.hpplay.sdk.sink.pass.bean.ConferenceMultiMirrorStateBean;
import com.hpplay.sdk.sink.pass.bean.ConnectBean;
import com.hpplay.sdk.sink.pass.bean.ErrorBean;
import com.hpplay.sdk.sink.pass.bean.HarassBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

/**
 * Builds the pass-through frames that Parser reads: a describe header segment, then the body,
 * each as "L[[[[[" + json + "]]]]]L".
 */
public class PassDataBuilder {
    private static final String TAG = "PassDataBuilder";
    private static final String FRAME_START = "L[[[[[";
    private static final String FRAME_END = "]]]]]L";
    private static final int HANDLER_SDK = 2;

    /**
     * An SDK message: an ErrorBean goes as manifestType -1, a ConnectBean or HarassBean as 4.
     */
    public static String buildMessage(Context context, String sessionID, String id, Object bean) {
        // Any bean that is not an ErrorBean gets 4, not only ConnectBean or HarassBean.
        int manifestType = bean instanceof ErrorBean ? -1 : 4;
        return build(context, sessionID, id, HANDLER_SDK, manifestType, JsonWrapper.beanToJson(bean));
    }

    public static String buildHarassData(Context context, String sessionID, HarassBean bean) {
        // Harass notices carry no message id, so the describe id is null.
        return buildMessage(context, sessionID, null, bean);
    }

    public static String buildMultiMirrorStateMessage(Context context, String sessionID, ConferenceMultiMirrorStateBean bean) {
        return build(context, sessionID, null, HANDLER_SDK, 9, JsonWrapper.beanToJson(bean));
    }

    public static String buildMultiMirrorDeviceMessage(Context context, String sessionID, ConferenceMultiMirrorDeviceBean bean) {
        // Each list entry is converted separately and stored by index. A null list still produces
        // a data key, holding an empty array.
        LeboJsonArray array = new LeboJsonArray();
        if (bean.data != null) {
            for (int i = 0; i < bean.data.size(); i++) {
                array.putValue(i, JsonWrapper.beanToJson(bean.data.get(i)));
            }
        }
        LeboJsonObject body = new LeboJsonObject();
        body.putObject("data", array);
        return build(context, sessionID, null, HANDLER_SDK, 9, body);
    }

    /**
     * A host app message for a third-party sender app (manifestType 10000).
     */
    public static String buildWithSourceApp(Context context, PassBean bean) {
        LeboJsonObject body = new LeboJsonObject();
        // bean.in must be non-null, since it supplies both the target app id and the handler.
        body.putString("appID", bean.in.sourceAppID);
        body.putObject("data", toJson(bean.msg));
        return build(context, bean.passSessionID, bean.msgID, bean.in.handler, 10000, body);
    }

    /**
     * A host app message for the maker's own sender app (manifestType 100).
     */
    public static String buildFirstParty(Context context, PassBean bean) {
        LeboJsonObject body = new LeboJsonObject();
        body.putObject("data", toJson(bean.msg));
        return build(context, bean.passSessionID, bean.msgID, bean.in.handler, 100, body);
    }

    /**
     * For example, msg {"a":1} is embedded as a nested object, while msg hello fails to parse and
     * is embedded as the string hello.
     */
    private static Object toJson(String msg) {
        try {
            return new JSONObject(msg);
        } catch (Exception e) {
            SinkLog.w(TAG, "toJson " + e);
            return msg;
        }
    }

    private static String build(Context context, String sessionID, String id, int handler, int manifestType, JSONObject body) {
        LeboJsonObject describe = new LeboJsonObject();
        describe.putString("cuid", Session.getInstance().getUid(context));
        describe.putString("sessionID", sessionID);
        describe.putInt("handler", handler);
        describe.putInt("manifestType", manifestType);
        describe.putString("id", id);
        // Both segments are appended as their JSON text, giving
        // L[[[[[{describe}]]]]]LL[[[[[{body}]]]]]L.
        return FRAME_START + describe + FRAME_END + FRAME_START + body + FRAME_END;
    }
}
