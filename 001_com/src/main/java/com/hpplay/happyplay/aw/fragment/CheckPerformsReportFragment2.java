/*
 * Shows the final report of the device check and uploads it. loadData takes the shared
 * AppConfig.checkPerformsReport and saves it as JSON in preferences. onResume then turns its
 * device, network, video and mirror sections into text for five TextViews, writes the derived
 * resolution, H.265 and view-type labels into report.bigData, and uploads the collected values.
 * updateReportViews caches the sections in fields and uploadReport reads them again, so the upload
 * must come after the view update. A 30-second countdown on the home button ends by clicking it,
 * which returns to MainActivity unless the user retests first.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.ModelUtil;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.CheckPerformsActivity;
import com.hpplay.happyplay.aw.app.MainActivity;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.aw.manager.ReportCheckTask;
import com.hpplay.happyplay.aw.model.CheckPerformsReport;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.EncryptUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 检测投屏性能，最终报告Fragment
 */
public class CheckPerformsReportFragment2 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CheckPerformsReportFragment";

    private TextView networkText;
    private TextView delayText;
    private TextView memoryText;
    private TextView videoText;
    private TextView mirrorText;
    private Button retestButton;
    private Button homeButton;

    /**
     * Restarted on each onResume, because startCountDown cancels the previous instance.
     */
    private CountDownTimer countDownTimer;
    private ReportCheckTask reportTask;
    /**
     * Holds a reference to the shared report object, so the bigData fields set here change
     * AppConfig.checkPerformsReport itself.
     */
    private CheckPerformsReport report;
    private CheckPerformsReport.DeviceInfo deviceInfo;
    private CheckPerformsReport.Net net;
    private CheckPerformsReport.Video video;
    private CheckPerformsReport.Mirror mirror;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_performs_report2;
    }

    @Override
    public void initViews() {
        networkText = getView().findViewById(R.id.tv_info_network);
        delayText = getView().findViewById(R.id.tv_info_delay);
        memoryText = getView().findViewById(R.id.tv_info_memory);
        videoText = getView().findViewById(R.id.tv_info_video);
        mirrorText = getView().findViewById(R.id.tv_info_mirror);

        retestButton = getView().findViewById(R.id.btn_action);
        homeButton = getView().findViewById(R.id.btn_action2);

        retestButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // When the shared report is null nothing is saved, and the later view update fails on the
        // null and only logs it.
        report = AppConfig.checkPerformsReport;
        if (report != null) {
            PreferenceUtils.putString("key_performs_check_report", JsonUtil.toJson(report));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen rebuilds the text and uploads the
        // report again.
        updateReportViews();
        startCountDown(homeButton);
    }

    /**
     * Any exception, such as an unparsable number or a missing section, stops the remaining text
     * updates, but uploadReport still runs afterwards.
     */
    private void updateReportViews() {
        try {
            // Stays 0 unless B-frames are unsupported; in that case it takes the value of
            // noneSupported.
            int noSupportList = 0;
            deviceInfo = report.deviceInfo;
            net = report.net;
            video = report.video;
            mirror = report.mirror;

            //网络情况
            if (!TextUtils.isEmpty(deviceInfo.netWorkType)) {
                // The localized network label is checked first, and only type strings without it
                // reach the "Wi-Fi" test. A type matching neither leaves both texts unchanged.
                if (deviceInfo.netWorkType.contains(getString(R.string.check_performs_network))) {
                    networkText.setText(R.string.check_performs_report_network01);
                    if (net != null && !TextUtils.isEmpty(net.netDelay)) {
                        // Example: a delay of "150" gives network04 and "80" gives network05; a
                        // non-numeric value throws and is caught below.
                        if (Integer.parseInt(net.netDelay) >= 120) {
                            delayText.setText(R.string.check_performs_report_network04);
                        } else {
                            delayText.setText(R.string.check_performs_report_network05);
                        }
                    } else {
                        delayText.setText(R.string.check_performs_report_error);
                    }
                } else if (deviceInfo.netWorkType.contains("Wi-Fi")) {
                    networkText.setText(R.string.check_performs_report_network02);
                    // A Wi-Fi type string containing "2.4" gets network06; any other Wi-Fi type
                    // gets network07.
                    if (deviceInfo.netWorkType.contains("2.4")) {
                        delayText.setText(R.string.check_performs_report_network06);
                    } else {
                        delayText.setText(R.string.check_performs_report_network07);
                    }
                }
            }

            //内存情况
            if (!TextUtils.isEmpty(deviceInfo.ram)) {
                int ram = Integer.parseInt(deviceInfo.ram);
                // Example: a ram value of 2097152 gives 2048 and memory01, while 524288 gives 512
                // and memory02.
                if (ram / 1024 >= 1024) {
                    memoryText.setText(R.string.check_performs_report_memory01);
                } else if (ram / 1024 < 1024) {
                    memoryText.setText(R.string.check_performs_report_memory02);
                }
            }

            //视频播放能力
            StringBuffer videoDesc = new StringBuffer(AppUtils.getStringRes(R.string.check_performs_report_video));
            String supportResolutionDesc = AppUtils.getStringRes(R.string.check_performs_report_video02);
            // 分辨率与H265均不支持时为1
            int noneSupported;
            // A value of 1 means supported. Only the highest supported resolution is reported,
            // checked in order 4K, 1080P, 720P.
            if (video.video4k == 1) {
                // Each branch formats the same resource with its label and stores that label in
                // bigData.player_sresolution. When no branch matches, player_sresolution keeps its
                // earlier value.
                String resolution = MessageFormat.format(supportResolutionDesc, "4K");
                report.bigData.player_sresolution = "4K";
                videoDesc.append(resolution + "，");
                noneSupported = 0;
            } else if (video.video1080p == 1) {
                String resolution = MessageFormat.format(supportResolutionDesc, "1080P");
                report.bigData.player_sresolution = "1080P";
                videoDesc.append(resolution + "，");
                noneSupported = 0;
            } else if (video.video720p == 1) {
                String resolution = MessageFormat.format(supportResolutionDesc, "720P");
                report.bigData.player_sresolution = "720P";
                videoDesc.append(resolution + "，");
                noneSupported = 0;
            } else {
                // Set to 1 only when no resolution flag is 1; H.265 support below can still reset
                // it to 0.
                noneSupported = 1;
            }

            // A value of 1 counts as H.265 support and clears noneSupported.
            if (video.videoH265 == 1) {
                String result = AppUtils.getStringRes(R.string.check_performs_report_video05);
                videoDesc.append(result + "，");
                // The H.265 result is stored in bigData as the Chinese words for yes and no.
                report.bigData.player_is_H265 = "是";
                noneSupported = 0;
            } else {
                String result = AppUtils.getStringRes(R.string.check_performs_report_video08);
                videoDesc.append(result + "，");
                report.bigData.player_is_H265 = "否";
            }

            if (video.isSupportBFrame) {
                String result = AppUtils.getStringRes(R.string.check_performs_report_video06);
                videoDesc.append(result);
            } else {
                String result = AppUtils.getStringRes(R.string.check_performs_report_video09);
                videoDesc.append(result);
                // Example: with no resolution and no H.265, noneSupported is 1, so it is copied
                // here and adds the extra tip. With B-frame support this copy never happens, so no
                // tip is added.
                noSupportList = noneSupported;
            }

            // 分辨率、H265和B帧均不支持时追加提示
            if (noSupportList != 0) {
                videoDesc.append("，" + AppUtils.getStringRes(R.string.check_performs_report_video07));
            }

            String viewType = AppUtils.getStringRes(R.string.check_performs_report_video4);
            // glSurfaceView is checked before textureView, and a value of 1 there records
            // "SurfaceView" in bigData. When neither flag is 1, no view-type line is added and
            // player_view_type keeps its earlier value.
            if (video.glSurfaceView == 1) {
                String result = MessageFormat.format(viewType, AppUtils.getStringRes(R.string.check_performs_video_check_tip18));
                report.bigData.player_view_type = "SurfaceView";
                videoDesc.append("\n" + result);
            } else if (video.textureView == 1) {
                String result = MessageFormat.format(viewType, AppUtils.getStringRes(R.string.check_performs_video_check_tip19));
                report.bigData.player_view_type = "TextureView";
                videoDesc.append("\n" + result);
            }

            videoText.setText(videoDesc.toString());

            //投屏性能
            if (deviceInfo.isSupportMirror) {
                // Any rate other than 60 or 30, including the -1 the mirror step writes on
                // failure, shows the play-error text.
                if (mirror.frameRate == 60) {
                    mirrorText.setText(R.string.check_performs_report_mirror03);
                } else if (mirror.frameRate == 30) {
                    mirrorText.setText(R.string.check_performs_report_mirror02);
                } else {
                    mirrorText.setText(R.string.check_performs_play_error);
                }
            } else {
                mirrorText.setText(R.string.check_performs_report_mirror);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        // Sits outside the try, so the upload is still attempted after a failed view update.
        uploadReport();
    }

    private void uploadReport() {
        // Builds a flat string map of device, build and check values. A null section such as net
        // throws here, and the upload is skipped with only a log entry.
        Map<String, String> map = new HashMap<>();
        try {
            CheckPerformsReport.BigData bigData = report.bigData;
            map.put("net_type", deviceInfo.netWorkType);
            map.put("delay", net.netDelay);
            map.put("sysversion", Build.VERSION.RELEASE);
            map.put("brand_name", Build.MANUFACTURER);
            map.put("brand_type", ModelUtil.getMode());
            map.put("avc_name", DeviceUtils.getAvcDecoderName());
            map.put("cpu_type", DeviceUtil.getNumCores() + "");
            map.put("device_memory", MemoryInfo.getMemoryText());
            map.put("decode_delay", deviceInfo.decodeDelay);
            // Screen size as width x height, for example "1920x1080".
            map.put("device_sresolution", ScreenUtil.getScreenWidth(getContext()) + "x" + ScreenUtil.getScreenHeight(getContext()));
            map.put("app_version", AppUtils.getVersionString());    //软件版本号
            map.put("sdk_version", AppUtils.getBuildVersionTag());
            map.put("UID_32", DeviceUtils.getUid());
            map.put("UID_64", DeviceUtils.getUid());
            map.put("HID", DeviceUtils.getHid());
            map.put("mac", DeviceUtil.getMac(getContext()));
            map.put("sc", ChannelUtil.appKey);

            map.put("player_sresolution", bigData.player_sresolution);
            map.put("player_view_type", bigData.player_view_type);
            map.put("player_is_H265", bigData.player_is_H265);

            map.put("mirror_fps", mirror.frameRate + "");
            map.put("is_support_b_fps", video.isSupportBFrame ? "1" : "0");

            // Only hid and uid stay readable in the outer body; every other value goes into
            // ext_body.
            Map<String, String> outMap = new HashMap<>();
            outMap.put("hid", map.get("HID"));
            outMap.put("uid", map.get("UID_32"));
            String json = JsonUtil.toJson(map);

            try {
                // The JSON is encrypted first, then URL-encoded as UTF-8. If encoding throws, the
                // encrypted but unencoded text is sent.
                json = EncryptUtils.encrypt(json);
                json = URLEncoder.encode(json, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            outMap.put("ext_body", json);

            reportTask = new ReportCheckTask();
            // The task gets the environment URL and the outer map as JSON, and is kept in a field
            // so onDestroyView can cancel it.
            reportTask.execute(UrlConfig.getEnvUrl(), JsonUtil.toJson(outMap));
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            switch (v.getId()) {
                // Retest finishes the current activity before starting CheckPerformsActivity with
                // startIndex 1. Home starts MainActivity first and then finishes.
                case R.id.btn_action:     //重新测试
                    if (isAdded() && getActivity() != null) {
                        intent.setClass(getActivity(), CheckPerformsActivity.class);
                        intent.putExtra("startIndex", 1);
                        getActivity().finish();
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.btn_action2:      //回首页
                    if (isAdded() && getActivity() != null) {
                        intent.setClass(getActivity(), MainActivity.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 开启倒计时
     */
    private void startCountDown(Button button) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Thirty seconds with one-second ticks; each tick shows the remaining whole seconds on the
        // given button, and onFinish clicks it, which for homeButton leads to MainActivity.
        countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int time = (int) (millisUntilFinished / 1000);
                try {
                    if (isAdded()) {
                        // Skipped once the fragment is no longer added, so a late tick does not
                        // touch a detached view.
                        button.setText(AppUtils.getStringRes(R.string.dialog_reconnection_text1) + "(" + time + ")");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }

            }

            @Override
            public void onFinish() {
                // Has no isAdded check of its own; the checks in onClick stop the navigation when
                // the fragment is detached.
                button.performClick();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView...");
        // Cancelling here stops the automatic click from firing after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The task is cancelled only if it is not already cancelled, and any exception from cancel
        // is logged.
        if (reportTask != null && (!reportTask.isCancelled())) {
            try {
                reportTask.cancel(false);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, clears the support Fragment's private mChildFragmentManager field
            // by reflection; every failure is only logged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Logger.e(TAG, e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, e);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
