/*
 * Sets up the app process: in the main process it reads channel data, opens a report session,
 * fetches ad settings, starts the device property thread, tracks whether MainActivity is in the
 * foreground and listens for package installs. Other processes return right after the static
 * instance and main-thread handler are set. Download reports stored by addReport wait in a map
 * keyed by package name until the package-added broadcast for that name arrives, then are sent
 * again as install reports. reportSdkVersion sends its event at most once per process, guarded by
 * a flag.
 */
package com.hpplay.happyplay.aw.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hpplay.happyplay.aw.manager.AdSettingManager;
import com.hpplay.happyplay.aw.manager.CibnReportHelper;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DevicePropertyUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：渠道信息、上报、广告配置与设备属性在此初始化
 */
public class AirPlayApplication extends Application {

    private static final String TAG = "AirPlayApplication";
    /**
     * Set at the start of onCreate, before the process check, so getInstance works in every
     * process; it is null until then.
     */
    private static AirPlayApplication instance;
    /**
     * Bound to the main looper and created in every process, like the instance.
     */
    private Handler handler;
    // 已下载、待安装应用的上报，按包名保存
    private final Map<String, Report> reports = new HashMap<>();
    /**
     * True from MainActivity's resume until its pause, as set by activityCallbacks; read through
     * isMainActivityShown.
     */
    private boolean mainActivityShown;
    /**
     * Held only in memory, so a new process reports the version again.
     */
    private boolean sdkVersionReported;

    public static AirPlayApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());
        // RemoteService runs in its own process; only the main process initialises the app.
        String processName = AppUtils.getCurrentProcessName(this);
        Logger.info(TAG, "onCreate process: " + processName);
        // A null process name counts as the main process, so initialisation still runs in that
        // case.
        if (processName != null && !processName.equals(getPackageName())) {
            return;
        }
        // The channel's app key and secret must be read before the first LelinkApi is created.
        ChannelUtil.initChannel();
        DataReportHelper.initSession();
        // The extra reporting setup runs only for channels where this option check passes.
        if (ChannelUtil.isChannelOptionUpperX()) {
            CibnReportHelper.init2(this);
            CibnReportHelper.identifyAms();
        }
        AdSettingManager.fetchAdSetting();
        DevicePropertyUtil.startPropertyThread();
        // The callbacks and the receiver are registered only in the main process, so the
        // foreground flag and install reports work only there.
        registerActivityLifecycleCallbacks(activityCallbacks);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so without this scheme the filter matches none
        // of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Keeps the report of a downloaded apk until its package is installed.
     */
    public void addReport(Report report) {
        // A null report or one with an empty package name is dropped, since no install broadcast
        // could ever match it.
        if (report != null && !TextUtils.isEmpty(report.apkPackageName)) {
            synchronized (reports) {
                reports.put(report.apkPackageName, report);
            }
        }
    }

    /**
     * Reports the SDK version once per process, on the first server start.
     */
    public void reportSdkVersion() {
        if (sdkVersionReported) {
            return;
        }
        // The flag is set before sending, so the event is not sent again even if this report
        // fails.
        sdkVersionReported = true;
        Report report = new Report();
        report.url = UrlConfig.getReportUrl();
        report.st = "13";
        report.sn = "1301";
        report.ls = System.currentTimeMillis() + "";
        report.cs = DataReportHelper.SessionHolder.sessionId;
        DataReportHelper.reportEvent(report);
    }

    public boolean isMainActivityShown() {
        return mainActivityShown;
    }

    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Without data there is no package name to look up.
            if (intent.getData() == null) {
                return;
            }
            Report report;
            synchronized (reports) {
                // For a URI like package:a.b.c the scheme-specific part is a.b.c, the same key
                // addReport used; removing it means each stored report is sent only once.
                report = reports.remove(intent.getData().getSchemeSpecificPart());
            }
            if (report != null) {
                // 安装完成上报
                report.sn = "4";
                DataReportHelper.reportEvent(report);
            }
        }
    };

    private ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only MainActivity changes the flag; resumes and pauses of other activities leave it
            // as it is.
            if (activity instanceof MainActivity) {
                mainActivityShown = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof MainActivity) {
                mainActivityShown = false;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
