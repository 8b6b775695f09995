package com.hpplay.sdk.sink.feature;

import android.content.Context;

import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

/**
 * Per-app feature gate. The private options, actions and features are kept for the maker's own
 * app, told by the host app's package name; any other host gets the public SDK surface only.
 */
public class FeatureChecker {
    private static final String TAG = "FeatureChecker";
    /**
     * Compared exactly with the context's package name. A null context counts as not first party.
     */
    private static final String FIRST_PARTY_PACKAGE = "com.hpplay.happyplay.aw";
    private static FeatureChecker sInstance;

    /**
     * The SDK runs inside the maker's app (rather than a licensee's).
     */
    public static boolean isApp = false;
    public static boolean isLeboApp = false;
    public static boolean isVendorApp = false;
    public static boolean sFirstPartyApp = false;
    public static boolean useApkChannel = false;
    public static boolean mirrorFlagOn = false;
    public static boolean mirrorReconfigureEnabled = false;
    public static boolean dropMirrorFrameEnabled = false;
    public static boolean sCHFeatureEnabled = false;
    public static boolean sCHExtensionEnabled = false;
    public static boolean IS_DUAL_SCREEN = false;
    public static boolean USE_DELAYED_LAUNCH = false;

    private final String appKey;

    private FeatureChecker(Context context, String appKey) {
        this.appKey = appKey;
        boolean firstParty = context != null && FIRST_PARTY_PACKAGE.equals(context.getPackageName());
        // These static flags are set on every construction, so the most recently built instance
        // decides them for the whole process.
        isApp = firstParty;
        isLeboApp = firstParty;
        isVendorApp = firstParty;
        sFirstPartyApp = firstParty;
        useApkChannel = firstParty;
        SinkLog.i(TAG, "host " + (context == null ? null : context.getPackageName()) + " first party: " + firstParty);
    }

    public synchronized static FeatureChecker getInstance(Context context, String appKey) {
        // A new, different app key rebuilds the instance. A null key, or the same key, keeps the
        // current one along with its original context.
        if (sInstance == null || (appKey != null && !appKey.equals(sInstance.appKey))) {
            sInstance = new FeatureChecker(context, appKey);
        }
        return sInstance;
    }

    /**
     * Before init, the host is the current Application with the stored app key.
     */
    public synchronized static FeatureChecker getInstance() {
        if (sInstance == null) {
            Preference preference = Preference.getInstance();
            // Without a Preference, the app key is null.
            sInstance = new FeatureChecker(SinkUtils.currentApplication(), preference == null ? null : preference.getAppKey());
        }
        return sInstance;
    }

    /**
     * The gate for private option, action and feature codes.
     */
    public boolean isSupported(int code) {
        if (!sFirstPartyApp) {
            SinkLog.w(TAG, "isSupported " + code + " refused for this host");
        }
        // Depends only on the host package; the code is only logged.
        return sFirstPartyApp;
    }

    public boolean hasFeature(int code) {
        return isSupported(code);
    }
}
