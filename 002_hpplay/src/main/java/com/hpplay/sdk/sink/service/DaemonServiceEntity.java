/*
 * Runs the SDK's background service. Creation builds the shared singletons: session, resources,
 * cast client, server task manager and MAC helper. It also starts writing logs to file, and
 * destruction releases most of these. setBPImpl and onStartCommand repeat that setup whenever
 * Session.getInstance() returns null. A start that comes before any bind also forwards action 4098
 * to the IBPI given by setBPImpl. The value from onStartCommand keeps the service sticky only
 * while the mirror flag is on.
 */
package com.hpplay.sdk.sink.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.hpplay.common2.logwriter.LogWriter;
import com.hpplay.sdk.sink.bpi.IBPI;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.cloud.SinkDataReport;
import com.hpplay.sdk.sink.feature.FeatureChecker;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.MacUtil;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

public class DaemonServiceEntity extends BaseService {
    private static final String TAG = "DaemonServiceEntity";
    /**
     * Set by onBind and never cleared here, so once the service has been bound, later start
     * commands skip action 4098.
     */
    private boolean mOnBind = false;
    private IBPI mImpl;
    private Context mContext;

    @Override
    public IBinder onBind(Intent intent) {
        SinkLog.i(TAG, "onBind");
        mOnBind = true;
        return null;
    }

    @Override
    public void onCreate() {
        SinkLog.i(TAG, "onCreate");
        init();
    }

    private void init() {
        // setService must already have run, because the wrapped Service is used as the Context for
        // all setup.
        mContext = getService();
        initParams(mContext);
    }

    @Override
    public void setBPImpl(IBPI impl) {
        SinkLog.i(TAG, "setBPImpl mContext: " + mContext);
        mImpl = impl;
        // When no Session exists yet, the setup that onCreate would do runs here, using the
        // Service set earlier.
        if (Session.getInstance() == null) {
            init();
        }
    }

    @Override
    public void onDestroy() {
        SinkLog.i(TAG, "onDestroy");
        releaseParams();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SinkLog.i(TAG, "onStartCommand flags: " + flags + " startId: " + startId + " mOnBind: " + mOnBind);
        if (Session.getInstance() == null) {
            init();
        }
        //只有在使用startService启动的时候调用
        if (!mOnBind) {
            mImpl.performAction(4098, new Object[0]);
        }
        // START_STICKY has Android restart the service after its process is killed, while
        // START_NOT_STICKY leaves it stopped.
        if (FeatureUtil.isMirrorFlagOn()) {
            return Service.START_STICKY;
        } else {
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        SinkLog.i(TAG, "onUnbind");
        return false;
    }

    private void initParams(Context context) {
        SinkLog.i(TAG, "initParams");
        SinkLog.i(TAG, "build channel: " + BuildConfig.sChannel + " isApp: " + FeatureChecker.isApp);
        SinkUtils.getScreenWidth(context);
        // The Session.getInstance() null checks above take a missing Session to mean that this
        // setup has not run yet.
        Session.getInstance(context.getApplicationContext());
        Resource.init(context.getApplicationContext());
        PublicCastClient.getInstance(context.getApplicationContext());
        // initInstance creates the task manager only on the first call, so repeating init keeps
        // the existing one and its queued tasks.
        ServerTaskManager.initInstance(context.getApplicationContext());
        MacUtil.start();
        // The SDK's log lines go to files under the app's data folder, which performAction 8208
        // uploads.
        ContextPath.init(context);
        // ContextPath.init on the line before must run first, since the log folder comes from it.
        LogWriter.getInstance().startWrite(ContextPath.getPath("data_file"));
        SinkUtils.logDeviceInfo(context);
    }

    private void releaseParams() {
        SinkLog.i(TAG, "releaseParams");
        // The Session and the server task manager are not released here, so they outlive this
        // service.
        LogWriter.getInstance().stopWrite();
        Resource.release();
        Preference.release();
        SinkDataReport.release();
        PublicCastClient.release();
        // The refresh cycle is stopped before release drops the instance it runs on.
        MacUtil.stop();
        MacUtil.release();
    }
}
