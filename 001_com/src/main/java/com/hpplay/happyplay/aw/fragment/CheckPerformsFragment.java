/*
 * Runs a playback check that plays a test clip on a GLSurfaceView, then on a TextureView, then on
 * a SurfaceView chosen with the second findVideoByRatio flag set, asking after each clip whether
 * it played. When a clip completes or fails, the player callback posts message 0 to the handler,
 * which shows a dialog. OK stores 1 and cancel stores 2 in AppConfig.checkPerformsReport.video,
 * then the next stage starts, and the answer for the last stage hands off to showResultFragment. A
 * six-second countdown on the dialog clicks cancel when no choice is made. setRatio and
 * setListener must be called before initViews, which starts the first clip.
 */
package com.hpplay.happyplay.aw.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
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

public class CheckPerformsFragment extends BaseFragment {
    private static final String TAG = "CheckPerformsViewFragment";
    /**
     * Passed unchanged to every findVideoByRatio call. It stays 0 unless setRatio runs before the
     * stage that reads it.
     */
    private int ratio = 0;
    private Dialog dialog;
    /**
     * Set in onAttach and used by showCheckDialog to inflate and build the dialog, so the dialog
     * can only be built after attach.
     */
    private Context context;
    /**
     * Holds the timer of the most recent dialog. Each showCheckDialog replaces it, so
     * onDestroyView cancels only the latest one.
     */
    private CountDownTimer countDownTimer;
    private CheckPerformsListener listener;
    /**
     * Only playTextureView increments it, so 0 means the TextureView stage has not run yet.
     */
    private int retryCount = 0;
    /**
     * Set by playH265 and never cleared, so from then on every dialog answer is stored as the
     * H.265 result.
     */
    private boolean checkingH265 = false;
    private MirrorPlayer player;
    private TextView statusText;

    /**
     * Which of these three views is visible marks the current stage; onPrepared and saveViewResult
     * read that visibility.
     */
    private SurfaceView h265View;
    private GLSurfaceView glView;
    private TextureView textureView;

    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_performs;
    }

    @Override
    public void initViews() {
        statusText = (TextView) getView().findViewById(R.id.check_performs_status_text);
        h265View = (SurfaceView) getView().findViewById(R.id.check_performs_h265_video);
        glView = (GLSurfaceView) getView().findViewById(R.id.check_performs_gl_view);
        textureView = (TextureView) getView().findViewById(R.id.check_performs_texture_view);
        progressBar = (ProgressBar) getView().findViewById(R.id.loading_progress);
        // One player is created here and reused for every stage. Later stages only swap the
        // callback, the URL and the target view.
        try {
            player = new VideoCheckPlayer(getActivity());
            player.setCallback(playerListener);
            // An empty URL leaves the player with no URL and no target view for the first stage.
            String url = listener.findVideoByRatio(ratio, false, false);
            if (!TextUtils.isEmpty(url)) {
                player.setUrl(url);
                player.setGLSurfaceView(glView);
            }
        } catch (Exception e) {
            // If setListener was not called before this, the findVideoByRatio call throws, and the
            // exception is only logged.
            Logger.error(TAG, e);
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Each call inflates a new full-screen dialog and overwrites the dialog field, so handler
     * message 1 dismisses only the newest one.
     */
    public void showCheckDialog() {
        try {
            View viewContent = LayoutInflater.from(context).inflate(R.layout.check_performs_dialog_layout, null);
            dialog = InputDialogUtil.createViewDialog(context, viewContent);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();
            Button okBtn = (Button) viewContent.findViewById(R.id.cast_replay_valid_ok_btn);
            Button cancelBtn = (Button) viewContent.findViewById(R.id.cast_replay_valid_cancel_btn);

            // This local is named listener and hides the field, which is why the field is reached
            // below as CheckPerformsFragment.this.listener.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Confirming a surface result goes to TextureView only on the first pass
                        // (retryCount still 0). On later passes it skips straight to H.265.
                        // Confirming the H.265 result ends the check through showResultFragment.
                        if (v.getId() == okBtn.getId()) {
                            handler.sendEmptyMessage(1);
                            if (!checkingH265) {
                                saveViewResult(1);
                                if (retryCount <= 0) {
                                    playTextureView();
                                } else {
                                    playH265();
                                }
                            } else {
                                saveH265Result(1);
                                CheckPerformsFragment.this.listener.showResultFragment();
                            }
                        } else if (v.getId() == cancelBtn.getId()) {
                            handler.sendEmptyMessage(1);
                            if (!checkingH265) {
                                // A failed surface pass skips the TextureView stage. For example,
                                // cancel on the GL clip stores 2 in glSurfaceView, leaves
                                // textureView unset and starts H.265.
                                saveViewResult(2);
                                playH265();
                            } else {
                                // The H.265 failure stores the fixed failure code 2, the same
                                // code used for a failed surface result.
                                saveH265Result(2);
                                CheckPerformsFragment.this.listener.showResultFragment();
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            };
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming back means the dialog closes only through the buttons, the
                    // countdown or handler message 1.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            okBtn.setOnClickListener(listener);
            cancelBtn.setOnClickListener(listener);
            // With no button press, the timer clicks cancel after six seconds, so a timeout is
            // stored as status 2.
            startCountDown(cancelBtn);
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
            Logger.error(TAG, e);
        }
    }

    /**
     * Message 0 shows the dialog and message 1 dismisses it; other what values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showCheckDialog();
                    break;
                case 1:
                    try {
                        // Skipped once the fragment is no longer added; onDestroyView dismisses
                        // the dialog in that case.
                        if (dialog != null && isAdded()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                    break;
            }
        }
    };

    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPrepared() {
            try {
                // The label names the first visible view in the order GL, TextureView, H.265,
                // matching the order in which the stages run.
                if (glView.getVisibility() == View.VISIBLE) {
                    statusText.setText(MessageFormat.format(getString(R.string.video_playing_text), getString(R.string.video_gl_view)));
                } else if (textureView.getVisibility() == View.VISIBLE) {
                    statusText.setText(MessageFormat.format(getString(R.string.video_playing_text), getString(R.string.video_texture_view)));
                } else if (h265View.getVisibility() == View.VISIBLE) {
                    statusText.setText(MessageFormat.format(getString(R.string.video_playing_text), "h.265"));
                }
                // The spinner is hidden once playback is ready and shown again by onCompletion
                // while the dialog waits.
                progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        @Override
        public void onCompletion(String url) {
            Logger.info(TAG, "onCompletion url: " + url);
            try {
                // Completion and error both open the dialog, so a clip that fails to play is still
                // put to the user.
                handler.sendEmptyMessage(0);
                if (isAdded()) {
                    statusText.setText(getString(R.string.video_not_playing_text));
                }
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }

        @Override
        public void onError(String url, int reason) {
            Logger.info(TAG, "play error url: " + url + " type: " + reason);
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onInfo(String url, int what) {

        }

        @Override
        public void onAverageDecodeTime(String url, int averageDecodeTime) {

        }
    };

    private void playTextureView() {
        Logger.info(TAG, "changeView...");
        try {
            // Incremented before anything else, so an OK on any later surface pass goes to
            // playH265 instead of back here.
            retryCount++;
            h265View.setVisibility(View.GONE);
            glView.setVisibility(View.INVISIBLE);
            // From here the TextureView is the only visible view, so saveViewResult stores the
            // next answer in textureView.
            textureView.setVisibility(View.VISIBLE);
            player.setCallback(playerListener);
            String uri = listener.findVideoByRatio(ratio, false, false);
            if (!TextUtils.isEmpty(uri)) {
                Logger.info(TAG, "TextureView start play ratio: " + ratio);
                player.setUrl(uri);
                player.setTextureView(textureView);
            } else {
                // If there is no clip, notifyCheckFinished is reported only while the fragment is still
                // attached.
                if (AppUtils.isFragmentActive(this) && isAdded() && !isDetached()) {
                    listener.notifyCheckFinished();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private void playH265() {
        Logger.info(TAG, "checkH265...");
        try {
            // Set before the clip lookup, so the next answer is stored as the H.265 result even
            // when no clip is found.
            checkingH265 = true;
            h265View.setVisibility(View.VISIBLE);
            glView.setVisibility(View.INVISIBLE);
            textureView.setVisibility(View.INVISIBLE);
            player.setCallback(playerListener);
            // The second flag is true only here; both surface stages pass false.
            String uri = listener.findVideoByRatio(ratio, true, false);
            if (!TextUtils.isEmpty(uri)) {
                Logger.info(TAG, "h265 video start play ratio: " + ratio);
                player.setUrl(uri);
                player.setSurfaceView(h265View);
            } else {
                if (AppUtils.isFragmentActive(this) && isAdded() && !isDetached()) {
                    listener.notifyCheckFinished();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Checks the GL view first. When neither the GL view nor the TextureView is visible, nothing
     * is stored.
     */
    private void saveViewResult(int status) {
        CheckPerformsReport.Video video = AppConfig.checkPerformsReport.video;
        if (glView.getVisibility() == View.VISIBLE) {
            Logger.info(TAG, "saveViewResult GLSurfaceView status: " + status);
            video.glSurfaceView = status;
        } else if (textureView.getVisibility() == View.VISIBLE) {
            Logger.info(TAG, "saveViewResult TextureView status: " + status);
            video.textureView = status;
        }
    }

    private void saveH265Result(int status) {
        Logger.info(TAG, "saveH265Result status: " + status);
        // Overwrites any earlier value; only the last answer is kept.
        AppConfig.checkPerformsReport.video.videoH265 = status;
    }


    private void startCountDown(final Button button) {
        // Runs 6000 ms with a tick each 1000 ms. The label shows whole seconds, truncated: 4300 ms
        // left shows 4.
        countDownTimer = new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int timeLeft = (int) (millisUntilFinished / 1000);
                try {
                    if (isAdded()) {
                        button.setText(AppUtils.getStringRes(R.string.cast_replay) + "(" + timeLeft + ")");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }

            @Override
            public void onFinish() {
                // Clicking the button runs its own click listener; showCheckDialog passes cancel,
                // so this runs the cancel branch.
                button.performClick();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (player != null) {
                // Stopping the player here means no completion or error callback from it posts
                // another dialog request.
                player.stop();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (handler != null) {
                // Removing every pending message keeps a queued message 0 from building a dialog
                // after the view is gone.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets Fragment's private mChildFragmentManager to null by reflection. If the field is
            // missing or access is refused, the exception is logged and detach goes on.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, e);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Must be set before initViews; it supplies every clip URL and receives notifyCheckFinished
     * and showResultFragment.
     */
    public void setListener(CheckPerformsListener listener) {
        this.listener = listener;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
