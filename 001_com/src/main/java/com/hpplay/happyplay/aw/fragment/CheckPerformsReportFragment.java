/*
 * Shows the result of the last performance check. Each resume reads the report JSON saved under
 * key_performs_check_report and parses it into a CheckPerformsReport. If a report exists, its
 * device, network, video and mirror sections become summary texts; otherwise an empty layout is
 * shown. The action button's label changes to match. When clicked, the button hides the host
 * activity's surface view, starts CheckPerformsActivity at startIndex 1 and finishes the current
 * activity.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.CastCheckActivity;
import com.hpplay.happyplay.aw.app.CheckPerformsActivity;
import com.hpplay.happyplay.aw.model.CheckPerformsReport;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;

import java.text.MessageFormat;

/**
 * 投屏效检测-性能检测上次检测结果页面
 *
 */
public class CheckPerformsReportFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CheckPerformsReportFragment";
    private CheckPerformsReport report;
    private LinearLayout contentLayout;
    private RelativeLayout emptyLayout;
    /**
     * Sections of report that bindReport copies out for the current render.
     */
    private CheckPerformsReport.DeviceInfo deviceInfo;
    private CheckPerformsReport.Net net;
    private CheckPerformsReport.Video video;
    private CheckPerformsReport.Mirror mirror;
    private TextView titleView;
    private TextView networkView;
    private TextView delayView;
    private TextView ramView;
    private TextView codecView;
    private TextView mirrorView;
    private Button actionButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_performs_report;
    }

    @Override
    public void initViews() {
        titleView = getView().findViewById(R.id.title);
        networkView = getView().findViewById(R.id.network);
        delayView = getView().findViewById(R.id.delay);
        ramView = getView().findViewById(R.id.ram);
        codecView = getView().findViewById(R.id.codec);
        mirrorView = getView().findViewById(R.id.mirror);
        actionButton = getView().findViewById(R.id.start_check);
        actionButton.setOnClickListener(this);
        contentLayout = getView().findViewById(R.id.content);
        emptyLayout = getView().findViewById(R.id.buffer);
        titleView.setText("【" + getString(R.string.performs_title_caption) + "】");
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        String reportJson = PreferenceUtils.getString("key_performs_check_report", null);
        // report is replaced only when the stored JSON is non-empty, so a report parsed on an
        // earlier resume stays in use if the preference later turns empty.
        if (!TextUtils.isEmpty(reportJson)) {
            report = JsonUtil.fromJson(reportJson, CheckPerformsReport.class);
        }
        // With a report the content layout shows, without one the empty layout.
        if (report != null) {
            bindReport();
            actionButton.setText(getString(R.string.start_check_again));
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            actionButton.setText(getString(R.string.button_start_test));
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        // Focus goes to the button on each resume, so key navigation starts from it.
        actionButton.setFocusable(true);
        actionButton.requestFocus();
    }

    private void bindReport() {
        deviceInfo = report.deviceInfo;
        net = report.net;
        video = report.video;
        mirror = report.mirror;
        // Network text is set only for types containing the wired string or "Wi-Fi"; empty or
        // other types leave both views as they were.
        if (!TextUtils.isEmpty(deviceInfo.netWorkType)) {
            if (deviceInfo.netWorkType.contains(getString(R.string.net_work_wire))) {
                networkView.setText(R.string.star_performance_wired_network);
                if (net != null && !TextUtils.isEmpty(net.netDelay)) {
                    // The wired delay is parsed as an int, so it must be numeric. The split is at
                    // 120: "150" gives the class1 text and "80" gives class2.
                    if (Integer.parseInt(net.netDelay) >= 120) {
                        delayView.setText(R.string.star_performance_wire_network_check_class1);
                    } else {
                        delayView.setText(R.string.star_performance_wire_network_check_class2);
                    }
                } else {

                    delayView.setText(R.string.net_work_false);
                }
            } else {
                if (deviceInfo.netWorkType.contains("Wi-Fi")) {//wifi
                    networkView.setText(R.string.star_performance_wifi_network);
                    // The band is chosen by a "2.4" substring; any other Wi-Fi type gets the
                    // wifi_5 text.
                    if (deviceInfo.netWorkType.contains("2.4")) {
                        delayView.setText(R.string.star_performance_wifi_2_4);
                    } else {
                        delayView.setText(R.string.star_performance_wifi_5);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(deviceInfo.ram)) {
            // ram must be a numeric string, since Integer.parseInt throws otherwise; it is divided
            // by 1024 before the comparison.
            int ramSizeInt = Integer.parseInt(deviceInfo.ram);
            if (ramSizeInt / 1024 >= 1024) {
                ramView.setText(R.string.ram_100);
            } else if (ramSizeInt / 1024 < 1024) {
                ramView.setText(R.string.ram_100);
            }
        }
        // Builds the codec summary: the support prefix, the highest resolution, H265 yes or no,
        // B-frame support, an optional bad-definition note and a player-mode line.
        StringBuffer buffer = new StringBuffer(AppUtils.getStringRes(R.string.star_test_software_support));
        String def = AppUtils.getStringRes(R.string.star_test_definition);
        boolean defUnsupported = false;
        // A value of 1 marks a supported resolution; the highest supported one is reported,
        // checked 4K first, then 1080P, then 720P.
        if (video.video4k == 1) {
            String sdkInfo = MessageFormat.format(def, "4K");
            // The chosen resolution and the H265 result are also written into report.bigData,
            // which changes the parsed report held in memory.
            report.bigData.player_sresolution = "4K";
            buffer.append(sdkInfo + "，");
        } else if (video.video1080p == 1) {
            String sdkInfo = MessageFormat.format(def, "1080P");
            report.bigData.player_sresolution = "1080P";
            buffer.append(sdkInfo + "，");
        } else if (video.video720p == 1) {
            String sdkInfo = MessageFormat.format(def, "720P");
            report.bigData.player_sresolution = "720P";
            buffer.append(sdkInfo + "，");
        } else {
            defUnsupported = true;
        }
        // An H265 value of 1 counts as supported and clears the bad-definition flag.
        if (video.videoH265 == 1) {
            buffer.append(AppUtils.getStringRes(R.string.star_test_h265) + "，");
            report.bigData.player_is_H265 = "是";
            defUnsupported = false;
        } else {
            buffer.append(AppUtils.getStringRes(R.string.star_test_no_h265) + "，");
            report.bigData.player_is_H265 = "否";
        }

        // B-frame support also clears the flag, so the bad-definition note appears only when no
        // resolution, no H265 and no B frames are reported. For example, video1080p of 1 with
        // neither H265 nor B frames yields the 1080P text, then the no-H265 and no-B texts, and no
        // note.
        if (video.isSupportBFrame) {
            buffer.append(AppUtils.getStringRes(R.string.star_test_support_b_frame));
            defUnsupported = false;
        } else {
            buffer = buffer.append(AppUtils.getStringRes(R.string.star_test_no_support_b));
        }

        if (defUnsupported) {
            buffer.append("，" + AppUtils.getStringRes(R.string.star_test_bad_definition));
        }
        String playerFormat = AppUtils.getStringRes(R.string.star_test_player_mode);
        // GL surface mode wins when both flags are 1; with neither flag set, no player-mode line
        // is added.
        if (video.glSurfaceView == 1) {
            buffer.append("\n" + MessageFormat.format(playerFormat, AppUtils.getStringRes(R.string.star_test_player_surface_mode)));
        } else if (video.textureView == 1) {
            buffer.append("\n" + MessageFormat.format(playerFormat, AppUtils.getStringRes(R.string.star_test_player_texture_mode)));
        }

        codecView.setText(buffer.toString());

        // Frame rates other than exactly 60 or 30 show the not-clear text, and mirror must be
        // non-null whenever isSupportMirror is true.
        if (deviceInfo.isSupportMirror) {
            if (mirror.frameRate == 60) {
                mirrorView.setText(R.string.mirror_60);
            } else if (mirror.frameRate == 30) {
                mirrorView.setText(R.string.mirror_30);
            } else {
                mirrorView.setText(R.string.mirror_not_clear);
            }
        } else {
            mirrorView.setText(R.string.mirror_not_support);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_check:
                try {
                    // The cast assumes the host is a CastCheckActivity. Any exception in this
                    // block, including a failed cast, is only logged, and if it happens before
                    // startActivity, nothing is launched.
                    if (getActivity() != null) {
                        ((CastCheckActivity) getActivity()).hideSurfaceView();
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CheckPerformsActivity.class);
                    // startIndex 1 is passed to CheckPerformsActivity, and this activity is
                    // finished so that the check replaces it.
                    intent.putExtra("startIndex", 1);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the host move focus back to the action button, the same step that onResume ends with.
     */
    public void focusButton() {
        actionButton.setFocusable(true);
        actionButton.requestFocus();
    }
}
