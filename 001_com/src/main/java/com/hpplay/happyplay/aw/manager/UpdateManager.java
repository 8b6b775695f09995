/*
 * Checks the server for a newer app build and offers it either in a dialog or through a
 * ProgressCallback. It then downloads the APK, verifies its MD5 and installs it. A check response
 * stores its data in updateData, and the dialog, prepareApk and installApk all read that field, so
 * they need a successful checkUpdate first. The dialog drives prepareApk, which either installs a
 * cached APK whose MD5 matches or clears the APK folder and hands the download to DownloadManager.
 * This class acts as the download listener: it moves the dialog's progress bar, dismisses the
 * dialog and installs on completion. The dialog and progress bar are shared fields, so a new
 * dialog replaces the previous one.
 */
package com.hpplay.happyplay.aw.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.asyncmanager.AsyncRunnableListener;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.BaseActivity;
import com.hpplay.happyplay.aw.app.MainActivity;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.listener.ProgressCallback;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.NewVersionEvent;
import com.hpplay.happyplay.aw.event.RefreshEvent;
import com.hpplay.happyplay.aw.model.UpdateBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.InputDialogUtil;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.LogUtil;
import com.hpplay.happyplay.app.util.SpUtil;
import com.hpplay.happyplay.app.util.ToastUtil;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.view.MProgressbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UpdateManager implements DownloadListener2 {
    private static final String TAG = "UpdateManager";
    private static UpdateManager instance;

    /**
     * Set from any response with status 200 and data, even one that offers no newer version;
     * failed checks leave the previous value in place.
     */
    public UpdateBean.DataEntity updateData;
    /**
     * Set to null after onCheckFailed and after onUpdateReady, so neither notice reaches the same
     * listener twice.
     */
    private ProgressCallback listener;
    private boolean useDialog;
    private Dialog dialog;
    private MProgressbar progressBar;
    /**
     * Reset to false on every check response and set only when a newer version with a URL arrives.
     */
    public boolean hasUpdate;

    public static UpdateManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
    }

    /**
     * Sends device and build details as query parameters; api_version is the same constant that
     * the response's aversion is compared against below. The mode and the listener are stored in
     * fields, so a second call before the first response changes them for both responses.
     */
    public void checkUpdate(BaseActivity activity, boolean useDialog, ProgressCallback listener) {
        this.useDialog = useDialog;
        this.listener = listener;
        Map<String, String> map = new HashMap<>();
        map.put("uid", DeviceUtils.getUid());
        map.put("mac", AppUtils.md5OfMac(DeviceUtil.getMac(getContext())));
        map.put("appid", ChannelUtil.appKey);
        map.put("ismd5", "1");
        map.put("api_version", "808080478");
        map.put("bu_version", "");
        map.put("update_source", "2");
        map.put("version", "2.1");
        map.put("model", Build.MODEL);
        map.put("tid", "" + AppConfig.deviceType);
        map.put("av", DeviceUtils.getAvcDecoderName());
        map.put("sv", "" + Build.VERSION.SDK_INT);
        map.put("mf", Build.MANUFACTURER);
        map.put("br", Build.BRAND);
        map.put("bo", Build.BOARD);
        String updateUrl = UrlConfig.getUpdateUrl() + "?" + AppUtils.buildQueryString(map);
        LogUtil.i(TAG, "checkUpdate mergeurl updateUrl: " + updateUrl);
        AsyncHttpParameter httpParams = new AsyncHttpParameter(updateUrl, null);
        httpParams.in.tryCount = 1;
        AsyncHttpRequestListener asyncHttpRequestListener = new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter asyncHttpParameter) {
                LogUtil.i(TAG, "checkUpdate onRequestResult = " + asyncHttpParameter.out.result);
                hasUpdate = false;
                // Each of these ends in onCheckFailed: a nonzero resultType, an empty body, a
                // failed parse, a non-200 status, missing data, or a version not above the build
                // constant.
                if (asyncHttpParameter.out.resultType != 0) {
                    onCheckFailed();
                } else {
                    if (TextUtils.isEmpty(String.valueOf(asyncHttpParameter.out.result))) {
                        onCheckFailed();
                    } else {
                        UpdateBean bean = JsonUtil.fromJson(String.valueOf(asyncHttpParameter.out.result), UpdateBean.class);
                        if (null != bean && bean.status == 200 && null != bean.data) {
                            updateData = bean.data;
                            // An update is offered only when aversion exceeds 808080478 and aurl
                            // is non-empty; for example, 808080479 with a URL qualifies, while
                            // 808080478 itself does not.
                            if (808080478 < updateData.aversion && !TextUtils.isEmpty(updateData.aurl)) {
                                hasUpdate = true;
                                EventBus.getInstance().post(new NewVersionEvent());
                                AppUtils.setUpdateVersion(updateData.aversion);
                                if (UpdateManager.this.useDialog) {
                                    showUpdateDialog(activity, updateData.aurl);
                                } else {
                                    // Unlike the failure path, this path keeps the listener so
                                    // that prepareApk can later send onUpdateReady to it.
                                    UpdateManager.this.listener.onUpdateUrlReady(updateData.aurl);
                                }
                            } else {
                                onCheckFailed();
                            }
                        } else {
                            onCheckFailed();
                        }
                    }
                }
            }
        };
        AsyncManager.getInstance().exeHttpTask(httpParams, asyncHttpRequestListener);
    }

    /**
     * Passes null to the pending listener to signal there is no update URL, then drops the
     * listener.
     */
    private void onCheckFailed() {
        if (listener != null) {
            listener.onUpdateUrlReady(null);
            listener = null;
        }
    }

    /**
     * Reuses the download URL from the last successful check.
     */
    public void showUpdateDialog(BaseActivity activity) {
        showUpdateDialog(activity, updateData.aurl);
    }

    /**
     * Builds and shows the update dialog for url, using updateData for the notes, version, date
     * and forced flag. The action button's text doubles as state: while it reads the update
     * string, confirming starts prepareApk; once it reads loading, confirming only dismisses the
     * dialog.
     */
    public void showUpdateDialog(final BaseActivity activity, final String url) {
        if (activity.isFinishing()) {
            return;
        }
        if (updateData.forceup != 1) {  //如果非强制更新则判断时间间隔
            long lastUpdateTime = SpUtil.getLong("lastUpdateTime", 0);
            // A non-forced dialog appears at most once per 86400000 ms (24 hours). If it was shown
            // at 10:00, a call at 20:00 returns here, while a call the next day at 10:01 passes
            // and stores the new time before the dialog is built.
            if (System.currentTimeMillis() - lastUpdateTime < 86400000L) {
                return;
            }
            SpUtil.putLong("lastUpdateTime", System.currentTimeMillis());
        }
        // Only one dialog is kept, so the previous one is closed before the field is overwritten.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final View view = View.inflate(activity, R.layout.dialog_update, null);
        dialog = InputDialogUtil.createViewDialog(activity, view);
        final TextView descView = (TextView) view.findViewById(R.id.tv_description);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv_update_info);
        final View confirmView = view.findViewById(R.id.ll_update);
        TextView notesView = (TextView) view.findViewById(R.id.tv_updateinfo);
        TextView versionView = (TextView) view.findViewById(R.id.tv_version);
        TextView dateView = (TextView) view.findViewById(R.id.tv_time);
        final Button actionButton = (Button) view.findViewById(R.id.bt_update);
        progressBar = (MProgressbar) view.findViewById(R.id.pb_progress);
        progressBar.setProgressColor(Color.parseColor("#FFFFFF"));//设置进度条中的前景色
        progressBar.setBackColor(Color.parseColor("#B2000000"));//设置进度条中的背景色
        AppUtils.enableTransitionGroup(scrollView);
        //绑定到下载界面
        if (DownloadManager.getInstance().updateCallback(url, this)) {
            // When DownloadManager returns true for this URL, the dialog opens already in the
            // downloading state. The progress bar is shown and the button reads loading, so
            // confirming only closes the dialog.
            descView.setText(R.string.loading_update);
            scrollView.setVisibility(View.GONE);
            actionButton.setText(R.string.loading);
            progressBar.setVisibility(View.VISIBLE);
        }
        // 升级内容
        if (!TextUtils.isEmpty(updateData.upNotes)) {
            notesView.setText(updateData.upNotes);
        } else {
            notesView.setVisibility(View.GONE);
        }
        // 版本号
        if (!TextUtils.isEmpty(updateData.cversion)) {
            versionView.setText(String.format(Locale.getDefault(), "%s：%s", getContext().getString(R.string.version), updateData.cversion));
        } else {
            versionView.setVisibility(View.GONE);
        }
        // Notes and version both sit in the scroll view, so it is hidden when neither has text.
        if (TextUtils.isEmpty(updateData.upNotes) && TextUtils.isEmpty(updateData.cversion)) {
            scrollView.setVisibility(View.GONE);
        }
        // 更新时间
        if (updateData.createtime > 0) {
            // createtime is treated as epoch milliseconds and formatted as year-month-day.
            dateView.setText(String.format(Locale.getDefault(), "%s：%s", getContext().getString(R.string.update_time), new SimpleDateFormat("yyyy-MM-dd").format(new Date(updateData.createtime))));
        } else {
            dateView.setVisibility(View.GONE);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i(TAG, "onClick v = " + v);
                switch (v.getId()) {
                    case R.id.ll_update:
                    case R.id.bt_update:
                        // The first press finds the update text and switches the dialog to the
                        // loading state before prepareApk starts; any later press sees loading and
                        // dismisses instead.
                        if (actionButton.getText().toString().equals(AppUtils.getStringRes(R.string.update))) {
                            descView.setText(R.string.loading_update);
                            scrollView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            actionButton.setText(R.string.loading);
                            prepareApk(url, UpdateManager.this);
                        } else {
                            dialog.dismiss();
                        }
                        break;
                }
            }
        };
        View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                LogUtil.d(TAG, "onKey view: " + view + " -- i: " + i + " -- keyEvent: " + keyEvent);
                // Acts on every action except key-up for Enter and D-pad center on the scroll
                // view. It returns false, so the event is never consumed.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            switch (view.getId()) {
                                case R.id.sv_update_info:
                                    if (actionButton.getText().toString().equals(AppUtils.getStringRes(R.string.update))) {
                                        descView.setText(R.string.loading_update);
                                        scrollView.setVisibility(View.GONE);
                                        progressBar.setVisibility(View.VISIBLE);
                                        actionButton.setText(R.string.loading);
                                        prepareApk(url, UpdateManager.this);
                                        // Type 11 is reported only on this key path; the click
                                        // path above reports nothing.
                                        DataReportHelper.reportStatusWithType("607", 11);
                                    } else {
                                        dialog.dismiss();
                                    }
                                    break;
                            }
                            break;
                    }
                }
                return false;
            }
        };
        confirmView.setOnClickListener(clickListener);
        scrollView.setOnKeyListener(keyListener);
        actionButton.setOnClickListener(clickListener);
        // A forced dialog cannot be cancelled by the system, so back is left entirely to the
        // dialog key listener below.
        if (updateData.forceup == 1) {
            dialog.setCancelable(false);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface danialog, int i, KeyEvent keyEvent) {
                LogUtil.d(TAG, "onKey dialog: " + danialog + " -- event: " + keyEvent);
                // the back key is handled on every action except the press
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            // For a forced update, back never simply dismisses before downloading.
                            // On MainActivity it hands the back press to the activity while the
                            // button still reads update, and dismisses once a download runs; on
                            // other activities it does nothing. Every back event that reaches this
                            // point is consumed.
                            if (updateData.forceup == 1) {
                                if (activity instanceof MainActivity) {
                                    if (actionButton.getText().toString().equals(AppUtils.getStringRes(R.string.update))) {
                                        ((MainActivity) activity).handleBackPress();
                                        DataReportHelper.reportStatusWithType("607", 10);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            } else {
                                dialog.dismiss();
                                DataReportHelper.reportStatusWithType("607", 10);
                            }
                            return true;
                    }
                }
                return false;
            }
        });
        dialog.show();
        // Reported with type 1 each time a dialog is actually shown.
        DataReportHelper.reportStatusWithType("607", 1);
    }

    /**
     * The APK file is named by the MD5 of its URL inside the APK folder, so an earlier download of
     * the same URL is found here. A file whose MD5 equals updateData.amd5 is installed at once,
     * with the dialog closed and the listener told once. A file whose MD5 is empty or different is
     * deleted, and the APK is downloaded again.
     */
    public void prepareApk(final String url, final DownloadListener2 callback) {
        String path = ContextPath.jointPath(AppUtils.getApkDir(), AppUtils.md5(url));
        File file = new File(path);
        if (file.exists()) {
            String md5 = AppUtils.getFileMd5(path);
            if (!TextUtils.isEmpty(md5) && md5.equals(updateData.amd5)) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onUpdateReady();
                    listener = null;
                }
                AppUtils.installApk(path);
                EventBus.getInstance().post(new RefreshEvent());
                return;
            } else {
                AppUtils.deleteRecursively(file);
            }
        }
        downloadApk(url, callback);
    }

    /**
     * Clears the APK folder on a background task and starts the download only from its result
     * callback, so the cleanup cannot remove the new file.
     */
    private void downloadApk(final String url, final DownloadListener2 callback) {
        AsyncManager.getInstance().exeRunnable(new Runnable() {
            @Override
            public void run() {
                AppUtils.deleteChildren(new File(AppUtils.getApkDir()));
            }
        }, new AsyncRunnableListener() {
            @Override
            public void onRunResult(int i) {
                DownloadManager.getInstance().downloadApk(url, callback);
            }
        });
    }

    /**
     * Installs only when the file exists and its MD5 matches updateData.amd5; otherwise it returns
     * without a message.
     */
    public void installApk(String apkPath) {
        File file = new File(apkPath);
        if (file.exists()) {
            String md5 = AppUtils.getFileMd5(apkPath);
            if (md5.equals(updateData.amd5)) {
                AppUtils.installApk(apkPath);
            }
        }
    }

    @Override
    public void onComplete(final String apkPath) {
        // An empty path from the downloader counts as a failure and takes the toast-and-dismiss
        // path.
        if (TextUtils.isEmpty(apkPath)) {
            onFailed();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            installApk(apkPath);
        }
    }

    @Override
    public void onProgress(String url, long currentSize, long fileSize) {
        LogUtil.d(TAG, "currentSize:   " + currentSize);
        // Progress is drawn only while the dialog is showing, and the maximum is reset on every
        // call; for example, 25 of 100 fills a quarter of the bar.
        if (progressBar != null && dialog != null && dialog.isShowing()) {
            progressBar.setMaxValue(fileSize);
            progressBar.setProgress(currentSize);
        }
    }

    @Override
    public void onFailed() {
        ToastUtil.showToast(R.string.update_failed);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Unlike the other dismiss paths, this one also drops the reference, so later onProgress calls
     * draw nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Uses the application context, so strings and the MAC lookup do not depend on the dialog's
     * activity.
     */
    private Context getContext() {
        return AppUtils.getAppContext();
    }

    /**
     * Drops the singleton, so the next getInstance builds a new one with no updateData, listener
     * or dialog.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance = null;
        }
    }
}
