/*
 * Runs the screen-mirroring performance step of the device check. When the report says mirroring
 * is supported and the platform is at least Jelly Bean, it waits for the SurfaceView, creates a
 * MirrorCheckPlayer on it, downloads a sample clip and plays it. The player's average decode time
 * becomes a 30 or 60 fps verdict, while playback or download errors record -1; either outcome is
 * written into the shared AppConfig.checkPerformsReport.mirror.frameRate for the report screen.
 * Every outcome reaches the UI through messageHandler. showResult then starts a six-second
 * countdown that clicks the skip button, which posts a BusEvent to move on.
 */
package com.hpplay.happyplay.aw.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.event.BusEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.manager.DownloadManager;
import com.hpplay.happyplay.aw.media.MirrorCheckPlayer;
import com.hpplay.happyplay.aw.media.MirrorPlayer;
import com.hpplay.happyplay.aw.media.PlayerListener;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 投屏检测投屏性能相关Fragment
 */
public class CheckPerformsMirrorFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CheckPerformsMirrorFragment";
    /**
     * Resolved once when the class loads; onComplete looks for the downloaded clip in this
     * directory.
     */
    private static final String videoDir = AppUtils.getCheckPerformsDir();

    private TextView statusText;
    private ProgressBar progressBar;
    private TextView tipText;
    private LinearLayout contentLayout;
    private RelativeLayout resultLayout;
    private SurfaceView surfaceView;
    private Button actionButton;

    private CountDownTimer countDownTimer;
    private MirrorPlayer mirrorPlayer;

    /**
     * Stays empty until onAverageDecodeTime fills it, so a result sent while the fragment is not
     * added shows an empty status.
     */
    private String frameRateDesc = "";
    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the fragment. Every result path sends its text here under the "des" key, so
     * showResult always updates the views from that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String des = bundle.getString("des");
            showResult(des);
        }
    };

    /**
     * The player is created only once the surface exists, because it needs the holder. The
     * download is started from here too, so nothing is downloaded when this callback is never
     * registered.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                // Each surfaceCreated builds a new player and replaces whatever mirrorPlayer held
                // before.
                mirrorPlayer = new MirrorCheckPlayer(getActivity());
                mirrorPlayer.setCallback(playerListener);
                mirrorPlayer.setSurfaceHolder(surfaceHolder);
                downloadVideo();
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            Logger.d(TAG, "surfaceChanged...");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Logger.d(TAG, "surfaceDestroyed...");
            try {
                if (mirrorPlayer != null) {
                    // Stops playback when the surface goes away but keeps the instance;
                    // onDestroyView is what clears the reference.
                    mirrorPlayer.stop();
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
    };

    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPrepared() {
            try {
                // The try guards against the views already being gone when the player reports
                // readiness.
                progressBar.setVisibility(View.INVISIBLE);
                tipText.setText(R.string.check_performs_play);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        @Override
        public void onCompletion(String url) {
            Logger.d(TAG, "onCompletion url: " + url);
        }

        @Override
        public void onInfo(String url, int perent) {

        }

        @Override
        public void onError(String url, int errorType) {
            Logger.d(TAG, "onError url: " + url + " type: " + errorType);
            try {
                // -1 marks a failed mirror test; the report screen shows the play-error text for
                // any rate other than 30 or 60.
                AppConfig.checkPerformsReport.mirror.frameRate = -1;
                Bundle bundle = new Bundle();
                bundle.putString("des", getString(R.string.check_performs_play_error));
                Message message = new Message();
                message.setData(bundle);
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        /**
         * 平均解码时间不超过16ms视为60fps，否则视为30fps
         *
         * @param averageDecodeTime
         */
        @Override
        public void onAverageDecodeTime(String url, int averageDecodeTime) {
            Logger.d(TAG, "onAverageDecodeTime decTime: " + averageDecodeTime);
            try {
                // The fps text needs getString, which requires an attached fragment; when the
                // fragment is not added, the rate in the report is left unchanged.
                if (isAdded()) {
                    // Example: 12 ms gives "60" plus the fps suffix and a rate of 60, while 20 ms
                    // gives 30. Exactly 16 ms matches this first branch and counts as 60.
                    if (averageDecodeTime <= 16) {
                        frameRateDesc = 60 + getString(R.string.check_performs_fps);
                        AppConfig.checkPerformsReport.mirror.frameRate = 60;
                    } else if (averageDecodeTime >= 16) {
                        frameRateDesc = 30 + getString(R.string.check_performs_fps);
                        AppConfig.checkPerformsReport.mirror.frameRate = 30;
                    }
                }
                // The message is sent even when the fragment is not added, carrying whatever
                // frameRateDesc already held.
                Bundle bundle = new Bundle();
                bundle.putString("des", frameRateDesc);
                Message message = new Message();
                message.setData(bundle);
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_performs_mirror;
    }

    @Override
    public void initViews() {
        statusText = getView().findViewById(R.id.tv_top_status);
        progressBar = getView().findViewById(R.id.pb_check_mirror);
        tipText = getView().findViewById(R.id.tv_top_tip);
        contentLayout = getView().findViewById(R.id.rl_content);
        resultLayout = getView().findViewById(R.id.rl_result);
        surfaceView = getView().findViewById(R.id.sf_check_mirror);

        actionButton = getView().findViewById(R.id.btn_mirror_skip);
        actionButton.setOnClickListener(this);

        try {
            // Both the report's mirror flag and the API level must pass. Otherwise the result
            // panel appears at once with the not-supported text, and mirror.frameRate keeps its
            // earlier value.
            if (AppConfig.checkPerformsReport.deviceInfo.isSupportMirror && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                surfaceView.getHolder().addCallback(surfaceCallback);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("des", getString(R.string.check_performs_not_support));
                Message message = new Message();
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Replaces the progress content with the result panel and starts the auto-skip countdown;
     * startCountDown cancels any earlier timer first.
     */
    public void showResult(String des) {
        statusText.setText(des);
        contentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        startCountDown();
    }

    private void downloadVideo() {
        //下载视频资源
        Logger.d(TAG, "downloadVideoFile...");
        // The downloaded file is looked up again in videoDir under the same name, so the file name
        // here and in onComplete must match.
        DownloadManager.getInstance().downloadMirrorVideo("http://cdn.example/demo/", "JX60.MP4", new DownloadListener2() {
            @Override
            public void onProgress(String downLoadUrl, long currentLen, long totalLen) {
            }

            @Override
            public void onComplete(String path) {
                Logger.d(TAG, "Download mirror video finish...");
                try {
                    // The path passed to onComplete is ignored; the file is rebuilt from videoDir,
                    // so the download manager must save there.
                    File file = new File(videoDir, "JX60.MP4");
                    if (file != null && file.exists()) {
                        // If the view was destroyed before the download finished, mirrorPlayer is
                        // null and nothing plays.
                        if (mirrorPlayer != null) {
                            mirrorPlayer.setUrl(file.getAbsolutePath());
                            mirrorPlayer.start();
                        }
                    } else {
                        // A missing file is handled the same way as a failed download.
                        sendErrorMessage();
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }

            @Override
            public void onFailed() {
                Logger.w(TAG, "download mirror video error...");
                sendErrorMessage();
            }
        });
    }

    /**
     * Follows the same path as the player's onError: it marks the rate as -1 and shows the
     * play-error text.
     */
    private void sendErrorMessage() {
        try {
            AppConfig.checkPerformsReport.mirror.frameRate = -1;
            Bundle bundle = new Bundle();
            bundle.putString("des", getString(R.string.check_performs_play_error));
            Message message = new Message();
            message.setData(bundle);
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Six seconds with one-second ticks; the label counts down, and onFinish simulates a tap
        // on the skip button.
        countDownTimer = new CountDownTimer(6l * 1000, 1l * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 5999 ms remaining shows as 5.
                int time = (int) (millisUntilFinished / 1000);
                try {
                    if (isAdded()) {
                        actionButton.setText(AppUtils.getStringRes(R.string.upgrade_jump) + "(" + time + ")");
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }

            @Override
            public void onFinish() {
                // Goes through onClick, so the same attachment checks apply as for a real tap.
                actionButton.performClick();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_mirror_skip:
                try {
                    // The BusEvent is posted only while the fragment is active and attached, so a
                    // late timer or click after detaching does nothing.
                    if (AppUtils.isFragmentActive(this) && isAdded() && !isDetached()) {
                        EventBus.getInstance().post(new BusEvent());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, clears the support Fragment's private mChildFragmentManager field
            // by reflection; any failure is only logged.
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
        try {
            // The timer is cancelled first so it cannot fire a click, then the player is stopped.
            // Last, pending handler messages are dropped so showResult does not run on a torn-down
            // view.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if (mirrorPlayer != null) {
                mirrorPlayer.stop();
                mirrorPlayer = null;
            }
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
