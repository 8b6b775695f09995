package cn.braletor.terminalsdk.base;

import android.content.Context;

import cn.braletor.terminalsdk.base.utils.Lg;
import cn.braletor.terminalsdk.base.utils.SharePrefUtils;

/**
 * Stand-in for the TV licence provider's SDK entry. It keeps what the licence checks read later:
 * the app's context and package (the app code) and the channel code. It holds no key and
 * answers nothing itself; the licence server part (jni.HttpRequest) always refuses.
 */
public class CibnBase {
    private static final String TAG = "CibnBase";
    private static CibnBase sInstance;
    private Context context;

    public static synchronized CibnBase getInstance() {
        if (sInstance == null) {
            sInstance = new CibnBase();
        }
        return sInstance;
    }

    public void init(Context context, String appKey, String channelCode, int requestCibn) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ChnnelCibn.appCode = context.getPackageName();
        SharePrefUtils.putString("cibnkey1024", channelCode);
        Lg.d(TAG, "init channel " + channelCode + " requestCibn " + requestCibn);
    }

    public Context getContext() {
        return context;
    }
}
