/*
 * Plays test videos for the performance check and, after each one, asks the viewer whether it
 * played, stepping down through resolutions in two rounds. The first round plays B-frame files and
 * the second plays plain files, each starting at the ratio chosen by detectRatio; the host
 * supplies URLs through findVideoByRatio. When the player completes or fails, a DRAW_PREPARE
 * message opens a dialog. Its buttons, or a six-second timer that presses the no button, decide
 * the next step. Answers are written into the shared AppConfig report, and the host is told to
 * show the ratio step on a no or to finish after the last yes.
 */
package com.hpplay.happyplay.aw.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.CheckPerformsListener;
import com.hpplay.happyplay.aw.media.MirrorPlayer;
import com.hpplay.happyplay.aw.media.PlayerListener;
import com.hpplay.happyplay.aw.media.VideoCheckPlayer;
import com.hpplay.happyplay.aw.model.CheckPerformsReport;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.InputDialogUtil;
import com.hpplay.happyplay.app.util.Logger;

import java.lang.reflect.Field;
import java.text.MessageFormat;

public class CheckPerformsVideoPlayFragment extends BaseFragment {
    private static final String TAG = "CheckPerformsVideoPlayFragment";
    private static final String videoDir = AppUtils.getCheckPerformsDir();
    private ProgressBar progressBar;
    private TextView tipView;
    private SurfaceView surfaceView;
    private CheckPerformsListener listener;
    private MirrorPlayer player;
    private CountDownTimer countDownTimer;
    private Dialog dialog;
    /**
     * Starting ratio of each round; playRatio steps down from it and is reset to it when the
     * second round begins.
     */
    private int defaultRatio = 1080;
    /**
     * True during the B-frame round; the same value is passed as the B-frame flag to
     * findVideoByRatio.
     */
    private boolean firstRound = true;
    private int playRatio;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perform_check_video_play;
    }

    @Override
    public void initViews() {
        // A positive report height becomes the start ratio, but detectRatio below overwrites it
        // when the rest of the setup succeeds.
        if (AppConfig.checkPerformsReport != null && AppConfig.checkPerformsReport.deviceInfo != null
                && AppConfig.checkPerformsReport.deviceInfo.ratioHeight > 0) {
            defaultRatio = AppConfig.checkPerformsReport.deviceInfo.ratioHeight;
        }

        try {
            progressBar = (ProgressBar) getView().findViewById(R.id.progress_video_loading);
            tipView = (TextView) getView().findViewById(R.id.tv_load_video_tip);
            surfaceView = (SurfaceView) getView().findViewById(R.id.sv_video_preview);
            player = new VideoCheckPlayer(getActivity());
            player.setCallback(playerListener);
            // detectRatio reads the report without null checks, so a missing report throws here
            // and is only logged, leaving the height taken above.
            defaultRatio = detectRatio();
            playRatio = defaultRatio;
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void loadData() {

    }

    public void playVideo() {
        try {
            // Plain mode is always requested for H265, and firstRound selects B-frame files. For
            // example, playRatio 1080 in round one asks for the 1080 B-frame file.
            String url = listener.findVideoByRatio(playRatio, false, firstRound);
            // An empty URL means there is nothing to play, so the check is reported finished
            // instead.
            if (!TextUtils.isEmpty(url)) {
                Logger.d(TAG, "check video url: " + url);
                // The outcome of playback comes back later through playerListener, which initViews
                // registered on the player.
                player.setUrl(url);
                player.setSurfaceView(surfaceView);
            } else {
                if (AppUtils.isFragmentActive(CheckPerformsVideoPlayFragment.this)
                        && isAdded() && !isDetached()) {
                    listener.notifyCheckFinished();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }


    public void showDialog() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            View checkDialogView = layoutInflater.inflate(R.layout.dialog_perform_video_check, null);
            dialog = InputDialogUtil.createViewDialog(getActivity(), checkDialogView);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            final Button okButton = (Button) checkDialogView.findViewById(R.id.dialog_input_ok);
            final Button cancelButton = (Button) checkDialogView.findViewById(R.id.dialog_input_cancel);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (v.getId() == okButton.getId()) {
                            // Dismissing through the handler also fires this dialog's dismiss
                            // listener, which cancels its timer.
                            handler.sendEmptyMessage(DRAW_EXIT);
                            // First-round answers are not stored per resolution; only the plain
                            // round writes 1 into the resolution fields.
                            if (!firstRound) {
                                saveCheckStatus(1);
                            }
                            // Above 720, the same round continues one step lower. On a 1080 screen
                            // with every answer yes, the videos run 1080 B, 720 B, 1080 plain, 720
                            // plain, and then the check finishes after four dialogs.
                            if (playRatio > 720) {
                                changeRatio(playRatio);
                                playVideo();
                            } else {

                                if (firstRound) {
                                    // Reaching 720 in the first round marks B-frame as
                                    // supported, then restarts at the detected ratio in plain
                                    // mode.
                                    AppConfig.checkPerformsReport.video.isSupportBFrame = true;
                                    firstRound = false;
                                    playRatio = defaultRatio;
                                    playVideo();
                                } else {
                                    //结束
                                    if (AppUtils.isFragmentActive(CheckPerformsVideoPlayFragment.this)
                                            && isAdded() && !isDetached()) {
                                        listener.notifyCheckFinished();
                                    }
                                }
                            }


                        } else if (v.getId() == cancelButton.getId()) {
                            // A no, pressed or forced by the timer, stores 2 for the current ratio
                            // in either round and hands control to the host's ratio step; the
                            // status is saved before the dialog is dismissed.
                            saveCheckStatus(2);
                            handler.sendEmptyMessage(DRAW_EXIT);
                            listener.showRatioFragment(playRatio);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                }
            };
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back is consumed, so the dialog can close only through its buttons or the
                    // timer.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            okButton.setOnClickListener(clickListener);
            cancelButton.setOnClickListener(clickListener);
            // Starting the timer replaces countDownTimer, so the field always holds the newest
            // dialog's timer.
            startCountDown(cancelButton);
            // The dismiss runs after the next dialog may have started its own timer, so it cancels
            // the timer of this dialog.
            final CountDownTimer dialogTimer = countDownTimer;
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dialogTimer != null) {
                        dialogTimer.cancel();
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private void changeRatio(int ratio) {
        Logger.d(TAG, "changeRatio: " + ratio);
        // Only 3840 and 1080 have a lower step; any other value leaves playRatio unchanged.
        switch (ratio) {
            case 3840:
                playRatio = 1080;
                break;
            case 1080:
                playRatio = 720;
                break;
        }
    }

    private static final int DRAW_PREPARE = 0;
    private static final int DRAW_EXIT = 1;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DRAW_PREPARE:
                    // Each finished or failed video opens the question dialog, and the tip and
                    // spinner go back to the loading state for the next file.
                    showDialog();
                    // getString needs an attached context, so the tip text changes only while the
                    // fragment is added.
                    if (isAdded()) {
                        tipView.setText(getString(R.string.loading_video));
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case DRAW_EXIT:
                    try {
                        // The dismiss is skipped once the fragment is no longer added.
                        if (dialog != null && isAdded()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                    break;
            }
        }
    };

    /**
     * Chooses one of 720, 1080 or 3840 from the report's resolution. When the height is at most
     * 1080 the height decides, otherwise the width does. So 1920x1080 gives 1080, 3840x2160 gives
     * 3840 and 1280x720 gives 720. A deciding value between 721 and 1079 matches no range and also
     * yields 720.
     */
    public int detectRatio() {
        int maxH = AppConfig.checkPerformsReport.deviceInfo.ratioWidth;
        int maxV = AppConfig.checkPerformsReport.deviceInfo.ratioHeight;
        maxH = maxV <= 1080 ? maxV : maxH;
        if (maxH <= 720) {
            return 720;
        } else if (maxH >= 1080 && maxH < 3840) {
            return 1080;
        } else if (maxH >= 3840) {
            return 3840;
        }
        return 720;
    }

    private PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onPrepared() {
            Logger.d(TAG, "onPrepared playRatio: " + playRatio);
            try {
                if (firstRound) {
                    // The ratio is passed as a string so MessageFormat inserts it as written; an
                    // int argument would get locale grouping, such as 3,840.
                    tipView.setText(MessageFormat.format(getString(R.string.video_play_tip_ratio_b), playRatio + ""));
                } else {
                    tipView.setText(MessageFormat.format(getString(R.string.video_play_tip_ratio), playRatio + ""));
                }
                progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Logger.w(TAG, e);
            }
        }

        // Completion and error both open the dialog, so a file that fails to play still asks the
        // viewer for an answer.
        @Override
        public void onCompletion(String ratio) {
            Logger.d(TAG, "onCompletion url: " + ratio);
            handler.sendEmptyMessage(DRAW_PREPARE);
        }

        @Override
        public void onError(String ratio, int what) {
            Logger.d(TAG, "play error url: " + ratio + " type: " + what);
            handler.sendEmptyMessage(DRAW_PREPARE);
        }

        @Override
        public void onInfo(String ratio, int what) {

        }

        @Override
        public void onAverageDecodeTime(String ratio, int status) {
        }

    };

    /**
     * Status 1 means the viewer said yes and 2 means no, as passed from the dialog; only a no also
     * records playRatio as checkVideoRatio. Ratios other than 3840, 1080 and 720 change no
     * resolution field.
     */
    private void saveCheckStatus(int success) {
        Logger.d(TAG, "saveRadioCheckStatus status: " + success);
        CheckPerformsReport.Video video = AppConfig.checkPerformsReport.video;
        if (success == 2) {
            video.checkVideoRatio = playRatio;
        }
        switch (playRatio) {
            case 3840:
                video.video4k = success;
                break;
            case 1080:
                video.video1080p = success;
                break;
            case 720:
                video.video720p = success;
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView...");
        try {
            // Stops the player and clears the timer, dialog and pending messages, so no late
            // callback opens a dialog or touches views after the view is destroyed.
            if (player != null) {
                player.stop();
                player = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private void startCountDown(final Button cancelButton) {
        // Runs six seconds in one-second ticks. Each tick shows the whole seconds left on the no
        // button, truncated, so 4999 ms shows 4.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int count = (int) (millisUntilFinished / 1000);
                try {
                    if (isAdded()) {
                        cancelButton.setText(AppUtils.getStringRes(R.string.no) + "(" + count + ")");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the no button is pressed, which takes the same path as a
                // manual no.
                cancelButton.performClick();
            }
        };
        countDownTimer.start();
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

    /**
     * Must be set before playVideo runs or a dialog is answered, because both call the listener
     * without a null check.
     */
    public void setListener(CheckPerformsListener listener) {
        this.listener = listener;
    }
}
