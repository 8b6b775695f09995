/*
 * Shows the video check results as rows built from the shared AppConfig report, then hands control
 * back through the listener. initViews binds the container and the retry button. loadData adds one
 * row per tested item, where a status of 1 reads as supported and any other value reads as not
 * supported. A six-second countdown, restarted on each resume, presses the retry button when it
 * runs out. That press, like a manual one, cancels the timer and calls notifyCheckFinished on the
 * listener.
 */
package com.hpplay.happyplay.aw.fragment;

import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.CheckPerformsListener;
import com.hpplay.happyplay.aw.model.CheckPerformsReport;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds2;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public class CheckPerformsVideoResultFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CheckPerformsVideoResultFragment";
    private LinearLayout resultContainer;
    private Button retryButton;
    private CheckPerformsListener listener;
    private CheckPerformsReport report;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perform_check_video_result;
    }

    @Override
    public void initViews() {
        // The report reference is read once here, and loadData reaches the video section through
        // it.
        report = AppConfig.checkPerformsReport;

        resultContainer = (LinearLayout) getView().findViewById(R.id.ll_perform_check_video_result);
        retryButton = (Button) getView().findViewById(R.id.btn_video_check_result_retry);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        try {
            // This local shadows the report field and refers only to its video section.
            CheckPerformsReport.Video report = this.report.video;
            // The B-frame row always appears: supported when isSupportBFrame is set, otherwise the
            // status 2 that reads as no.
            int success = 2;
            if (report.isSupportBFrame) {
                success = 1;
            }
            addResultRow("", "B" + getString(R.string.frame), success);
            // A status of 0 means that item was not tested, so no row is added for it.
            if (report.video4k != 0) {
                addResultRow(getString(R.string.title_check_video), "4K", report.video4k);
            }
            if (report.video1080p != 0) {
                addResultRow(getString(R.string.title_check_video), "1080P", report.video1080p);
            }
            if (report.video720p != 0) {
                addResultRow(getString(R.string.title_check_video), "720P", report.video720p);
            }
            if (report.glSurfaceView != 0) {
                addResultRow(getString(R.string.title_check_video), getString(R.string.sv), report.glSurfaceView);
            }
            if (report.textureView != 0) {
                addResultRow(getString(R.string.title_check_video), getString(R.string.tv), report.textureView);
            }
            if (report.videoH265 != 0) {
                // The H265 label names the first resolution, from 4K down, whose status is set and
                // not 1, that is, one answered no. With 4K at 1 and 1080P at 2 it reads 1080P. If
                // none failed, the ratio text stays empty.
                String ratio = "";
                if (report.video4k != 0 && report.video4k != 1) {
                    ratio = "4K";
                } else if (report.video1080p != 0 && report.video1080p != 1) {
                    ratio = "1080P";
                } else if (report.video720p != 0 && report.video720p != 1) {
                    ratio = "720P";
                }
                addResultRow(MessageFormat.format(getString(R.string.decode_ratio_tip), ratio), "H265", report.videoH265);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Builds one RelativeLayout row with an icon on the left, the title to its right and the
     * result text at the right edge, then appends the row to resultContainer. Any failure is only
     * logged, and that row is skipped.
     */
    private void addResultRow(String prefix, String rowTitle, int status) {
        try {
            String status2;
            if (status == 1) {
                // Status 1 gives the supported text in green; every other value, including 2,
                // gives the no text in red.
                status2 = getString(R.string.supported);
            } else {
                status2 = getString(R.string.no);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
            layoutParams.setMargins(0, ResourceIds2.itemMarginTop, 0, 0);


            ImageView icon = new ImageView(getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ResourceIds2.iconSize, ResourceIds2.iconSize);
            params.setMargins(0, 0, ResourceIds2.iconMarginRight, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // RIGHT_OF resolves ids within the row's own RelativeLayout, so every row can reuse
            // the same icon id.
            icon.setId(4096);
            icon.setImageResource(R.drawable.self_checking_icon);
            relativeLayout.addView(icon, params);

            TextView tvTitle = new TextView(getActivity());
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceIds2.itemTextSize);
            // An empty prefix still leaves a leading space before the title, as in the B-frame
            // row.
            tvTitle.setText(prefix + " " + rowTitle);
            relativeLayout.addView(tvTitle, params1);

            TextView tvResult = new TextView(getActivity());
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceIds2.itemTextSize);
            tvResult.setText(status2);
            if (status == 1) {
                tvResult.setTextColor(getResources().getColor(R.color.green));
            } else {
                tvResult.setTextColor(getResources().getColor(R.color.red));
            }
            relativeLayout.addView(tvResult, params2);

            resultContainer.addView(relativeLayout, layoutParams);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_check_result_retry:
                try {
                    // Cancelling first stops the countdown from pressing the button again after a
                    // manual press.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The listener is told only while the fragment is active and attached.
                    if (AppUtils.isFragmentActive(CheckPerformsVideoResultFragment.this)
                            && isAdded() && !isDetached()) {
                        listener.notifyCheckFinished();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer restarts on every resume; any previous timer is cancelled before it is
        // replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startCountDown();
    }

    private void startCountDown() {
        // Ticks every second for six seconds and shows the truncated whole seconds left on the
        // retry button, so 2999 ms shows 2.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                try {
                    if (isAdded()) {
                        retryButton.setText(AppUtils.getStringRes(R.string.retryButton) + "(" + count + ")");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }

            @Override
            public void onFinish() {
                // An unanswered countdown acts as a retry press and so finishes the check.
                retryButton.performClick();
            }
        };
        countDownTimer.start();
    }

    /**
     * Must be set before the retry press, since onClick calls the listener without a null check.
     */
    public void setListener(CheckPerformsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's child fragment manager after detaching
        try {
            // Clears the support Fragment's private child manager field after detach; any failure
            // to find or set it is only logged.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView...");
        // Cancelling here keeps the countdown from pressing retry after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
