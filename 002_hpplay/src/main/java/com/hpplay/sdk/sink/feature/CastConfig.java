package com.hpplay.sdk.sink.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.cloud.CastControlBean;
import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.TipActivity;
import com.hpplay.sdk.sink.business.TipActivityEntity;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ComponentTrigger;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Cloud cast control: asks the cast manager whether a cast may play and how long a short video
 * may loop. When the manager cannot be reached the cast is allowed, as CastControlBean's default.
 */
public class CastConfig {
    private static final String TAG = "CastConfig";
    /**
     * Stays true until an answer refuses a cast; reset() restores it.
     */
    private boolean allowed = true;
    private AsyncTask task;

    /**
     * out is ignored: the last answer applies to every cast.
     */
    public boolean isCastAllowed(OutParameters out) {
        return allowed;
    }

    public boolean checkCast(OutParameters out) {
        return isCastAllowed(out);
    }

    public void reset() {
        allowed = true;
        // Also cancels a request that is still pending, so its late answer cannot change allowed.
        release();
    }

    /**
     * For a cast played outside the SDK: a refusal stops it.
     */
    public void startMonitor(Context context, OutParameters out, int duration) {
        request(context, out, duration, false);
    }

    /**
     * For audio played inside, once its duration is known: a refusal stops it, an allowed cast is
     * handed back to the audio player.
     */
    public void setMediaInfo(Context context, OutParameters out, int duration) {
        request(context, out, duration, true);
    }

    /**
     * For a cast played inside: an allowed cast is handed back to the player with its loop limit.
     */
    public void requestControl(Activity activity, OutParameters out, int type) {
        request(activity, out, type, true);
    }

    public void release() {
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * A cast the cloud forbids: the playing cast is stopped and the reason shown on the reject tip.
     */
    public static void onCastForbidden(Context context, String reason) {
        SinkLog.w(TAG, "onCastForbidden " + reason);
        // The cast is stopped first. With an empty reason that is all that happens, and no tip is
        // shown.
        UISession.getInstance().destroyWithType(1);
        if (!TextUtils.isEmpty(reason)) {
            Intent intent = new Intent(context, TipActivity.class);
            intent.putExtra("type", TipActivityEntity.TYPE_CAST_REJECT);
            intent.putExtra("reason", reason);
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentTrigger.startActivitySafely(context, intent);
        }
    }

    private void request(final Context context, final OutParameters out, int duration, final boolean inside) {
        // A null out sends nothing and leaves allowed as it was.
        if (out == null) {
            return;
        }
        Session session = Session.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("uid", session.getUid(context));
        map.put("appid", session.sessionId);
        map.put("token", session.hostAddress);
        map.put("tid", session.deviceId);
        map.put("ct", "" + out.castType);
        map.put("mt", "" + out.mimeType);
        map.put("d", "" + duration);
        AsyncHttpParameter parameter = new AsyncHttpParameter(CloudUrlConfig.castMgrUrl, SinkUtils.mapToQuery(map));
        task = AsyncManager.getInstance().exeHttpTask(parameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter result) {
                // Cleared first, so a later release() does not cancel a finished task.
                task = null;
                // A resultType of 2 is ignored, leaving allowed unchanged and notifying no one.
                if (result.out.resultType == 2) {
                    return;
                }
                // Any other failed result, unparsable JSON or non-200 status falls back to a
                // default DataEntity, whose allowcast decides.
                CastControlBean bean = result.out.resultType == 0 ? JsonWrapper.fromJson(result.out.result, CastControlBean.class) : null;
                CastControlBean.DataEntity data = (bean != null && bean.status == 200) ? bean.data : new CastControlBean.DataEntity();
                allowed = data.allowcast;
                SinkLog.i(TAG, "cast control allowed: " + allowed + " loop: " + data.loop);
                if (!allowed) {
                    onCastForbidden(context, data.reason);
                } else if (inside && out.mimeType == 101) {
                    Session.getInstance().getAudioPlayer().onCastControl(out);
                } else if (inside) {
                    PlayController controller = UISession.getInstance().getPlayController();
                    if (controller != null) {
                        // Without a play controller, the allowed cast is not restarted.
                        controller.startByCastControl(out, data.loop);
                    }
                }
            }
        });
    }
}
