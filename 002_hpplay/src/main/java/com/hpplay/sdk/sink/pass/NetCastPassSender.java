/*
 * Sends a pass-through message to a cast user through the cloud pass-through service. sendMsg
 * turns the integer message type into eight hex digits and puts it in front of the JSON payload.
 * It wraps the result with the local uid, the receiver uid and two Session values in a JSON body.
 * It then hands the request to AsyncManager, with a ResponseCallback that holds this sender.
 */
package com.hpplay.sdk.sink.pass;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.json.LeboJsonObject;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Arrays;

public class NetCastPassSender {
    private final String tag = "NetCastPassSender";
    private Context context;

    public NetCastPassSender(Context context) {
        this.context = context;
    }

    /**
     * An empty or null ruid only logs a warning and sends nothing. Otherwise the content is "<8
     * hex digits>,<jsonMsg>". For example, type 4 with {"a":1} becomes "00000004,{"a":1}".
     */
    public void sendMsg(String ruid, int type, String jsonMsg) {
        if (!TextUtils.isEmpty(ruid)) {
            // A negative type already gives eight hex digits, for example -1 becomes "ffffffff",
            // so padding leaves it unchanged.
            String hexType = padHexWithZeros(Integer.toHexString(type), 8);
            String msg = hexType + "," + jsonMsg;

            LeboJsonObject params = new LeboJsonObject();
            params.putString("suid", Session.getInstance().getUid(this.context));
            params.putString("ruid", ruid);
            params.putString("appid", Session.getInstance().sessionId);
            params.putString("token", Session.getInstance().hostAddress);
            params.putString("content", msg);
            params.putString("ver", "2.0");
            String paramsJson = params.toString();
            SinkLog.i("NetCastPassSender", "sendMsg params: ruid:" + ruid + " content:" + msg);
            AsyncHttpParameter httpParameter = new AsyncHttpParameter(CloudUrlConfig.passThroughUrl, paramsJson);
            httpParameter.in.requestMethod = 1;
            // The task runs asynchronously, so sendMsg returns before any reply arrives.
            AsyncManager.getInstance().exeHttpTask(httpParameter, new ResponseCallback(this));
        } else {
            SinkLog.w("NetCastPassSender", "sendMsg can not find cast user info");
        }
    }

    /**
     * Left-pads with '0' up to length, so "a3" with length 8 becomes "000000a3". A string that is
     * already that length or longer is returned unchanged.
     */
    private String padHexWithZeros(String hex, int length) {
        if (hex.length() < length) {
            byte[] srcBytes = hex.getBytes();
            // create a new byte array of the given length and fill it with '0'
            byte[] destBytes = new byte[length];
            Arrays.fill(destBytes, (byte) '0');
            // copy source bytes right-aligned into destBytes
            System.arraycopy(srcBytes, 0, destBytes, length - srcBytes.length, srcBytes.length);
            // create new string using destBytes
            hex = new String(destBytes);
        }
        return hex;
    }
}
