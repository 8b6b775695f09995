/*
 * Runs the update screen through three panels: checking, failure and downloading. loadData asks
 * UpdateManager to check for an update with this fragment as the callback. onUpdateUrlReady then
 * shows the downloading panel when DownloadManager.updateCallback returns true for the url, and
 * the failure panel otherwise. Progress fills the bar; completion installs the file and finishes
 * the activity, and failure shows a toast and finishes it.
 */
package com.hpplay.happyplay.aw.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.BaseActivity;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.listener.ProgressCallback;
import com.hpplay.happyplay.aw.manager.DownloadManager;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.UpdateManager;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ToastUtil;

public class UpdateFragment extends BaseFragment implements DownloadListener2, ProgressCallback {
    private static final String TAG = "UpdateFragment";

    private LinearLayout checkingLayout;
    private LinearLayout failLayout;
    private TextView messageView;
    private TextView actionButton;
    private LinearLayout downloadingLayout;
    private ProgressBar progressBar;
    private String downloadUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_update;
    }

    @Override
    public void initViews() {
        View rootView = getView();
        checkingLayout = (LinearLayout) rootView.findViewById(R.id.upadate_check_layout);
        failLayout = (LinearLayout) rootView.findViewById(R.id.fail_layout);
        messageView = (TextView) rootView.findViewById(R.id.fail_message);
        actionButton = (Button) rootView.findViewById(R.id.fail_action_button);
        actionButton.setBackgroundDrawable(DeviceUtil2.getButtonBackground());
        downloadingLayout = (LinearLayout) rootView.findViewById(R.id.downloading_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        // Progress is kept in percent, matching the value computed in onProgress.
        progressBar.setMax(100);
    }

    @Override
    public void loadData() {
        UpdateManager.getInstance().checkUpdate((BaseActivity) getActivity(), false, this);
    }

    @Override
    public void onUpdateUrlReady(String url) {
        if (!TextUtils.isEmpty(url)) {
            downloadUrl = url;
            // True means DownloadManager took this fragment as the callback for the url, so the
            // screen goes straight to the downloading panel with the button disabled; false leads
            // to the retry panel.
            if (DownloadManager.getInstance().updateCallback(downloadUrl, this)) {
                checkingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                actionButton.setClickable(false);
                failLayout.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.VISIBLE);
            } else {
                showUpdateState(true);
            }
        } else {
            // A null or empty url shows the version fetch failure.
            showUpdateState(false);
        }
    }

    @Override
    public void onUpdateReady() {
        if (getActivity() != null) {
            progressBar.setProgress(100);
            getActivity().finish();
        }
    }


    /**
     * With fast true, it shows the network message and a retry button that reports a status, calls
     * prepareApk on the saved url and switches to the downloading panel. With fast false, it shows
     * the version fetch failure and a button that only closes the activity. The button takes focus
     * in both cases.
     */
    private void showUpdateState(boolean fast) {
        checkingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        actionButton.requestFocus();
        if (fast) {
            messageView.setText(R.string.no_fast_network);
            actionButton.setText(R.string.update_again);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataReportHelper.reportStatus(8131);
                    UpdateManager.getInstance().prepareApk(downloadUrl, UpdateFragment.this);
                    actionButton.setClickable(false);
                    failLayout.setVisibility(View.GONE);
                    downloadingLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            messageView.setText(R.string.get_version_fail);
            actionButton.setText(R.string.text_ok);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onComplete(String filePath) {
        Logger.d(TAG, "下载结束");
        // An empty path is handled like a failed download.
        if (TextUtils.isEmpty(filePath)) {
            onFailed();
        } else {
            UpdateManager.getInstance().installApk(filePath);
            // The install starts even when the fragment is detached; only the bar and the finish
            // need the activity.
            if (getActivity() != null) {
                progressBar.setProgress(100);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onProgress(String url, long fileLength, long totalLength) {
        Logger.d(TAG, "currentSize:   " + fileLength);
        if (getActivity() == null || progressBar == null) {
            return;
        }
        // Percent from bytes: 512 of 2048 gives 0.25 times 100, so 25.
        progressBar.setProgress((int) (fileLength / (float) totalLength * 100));
    }

    @Override
    public void onFailed() {
        // Once the fragment is detached, no toast is shown and nothing is finished.
        if (getActivity() != null) {
            ToastUtil.show(R.string.update_fail);
            getActivity().finish();
        }
    }
}
