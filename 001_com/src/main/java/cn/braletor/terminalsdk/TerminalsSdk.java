/*
 * A process-wide singleton whose methods only forward work. Initialization passes its arguments on
 * to CibnBase, and openCibnLog turns on logging through Lg.
 */
package cn.braletor.terminalsdk;

import android.content.Context;

import cn.braletor.terminalsdk.base.CibnBase;
import cn.braletor.terminalsdk.base.utils.Lg;

public class TerminalsSdk {
    private static volatile TerminalsSdk mClient = null;

    public static TerminalsSdk getInstance() {
        // Double-checked locking on a volatile field, so only one instance is created, and all
        // threads see it.
        if (mClient == null) {
            synchronized (TerminalsSdk.class) {
                if (mClient == null) {
                    mClient = new TerminalsSdk();
                }
            }
        }
        return mClient;
    }

    /**
     * Uses the default app key and requestCibn 1.
     */
    public void init(Context context,String channelCode) {
        CibnBase.getInstance().init(context,"YOUR_APP_KEY", channelCode,1);
    }

    public void init(Context context, String appKey, String channelCode, int requestCibn) {
        CibnBase.getInstance().init(context,appKey, channelCode,requestCibn);
    }
    public void openCibnLog(){
        Lg.openLog();

    }
}
