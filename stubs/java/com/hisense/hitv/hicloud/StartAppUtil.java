package com.hisense.hitv.hicloud;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the TV maker's system SDK class that starts an app. The argument is either a plain
 * package name, started through its launcher intent, or a JSON description whose "startupUrl"
 * entries name the packageName and className to start; every other entry becomes an extra of
 * the type it gives ("int" or "String").
 */
public class StartAppUtil {
    private static final String TAG = "StartAppUtil";
    private static StartAppUtil sInstance;

    public static synchronized StartAppUtil getInstance() {
        if (sInstance == null) {
            sInstance = new StartAppUtil();
        }
        return sInstance;
    }

    public boolean startApp(Context context, String param) {
        try {
            Intent intent;
            if (param.trim().startsWith("{")) {
                intent = new Intent();
                String packageName = null;
                String className = null;
                JSONArray entries = new JSONObject(param).getJSONArray("startupUrl");
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    String key = entry.getString("key");
                    if ("packageName".equals(key)) {
                        packageName = entry.getString("value");
                    } else if ("className".equals(key)) {
                        className = entry.getString("value");
                    } else if ("int".equals(entry.optString("type"))) {
                        intent.putExtra(key, entry.getInt("value"));
                    } else {
                        intent.putExtra(key, entry.getString("value"));
                    }
                }
                intent.setComponent(new ComponentName(packageName, className));
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(param.trim());
                if (intent == null) {
                    Log.w(TAG, "startApp: no launcher activity in " + param);
                    return false;
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "startApp failed: " + param, e);
            return false;
        }
    }
}
