/*
 * Builds a playback overlay with a top bar holding a background image and a clock, and a bottom
 * bar holding a play/pause icon, position label, progress bar and total-time label. Player events
 * arrive through the overridden callbacks, which move an integer status through changeViewStatus.
 * That method slides the bars, fades the icon and shows or dismisses UISession views. Delayed
 * hides and seeks run through a Handler with ControllerHandlerCallback. Order matters:
 * bindPlayerView sets status 2 and show sets 3, and reset, hide, play and stop ignore calls while
 * status is below 3.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ViewProvider;
import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
import com.hpplay.sdk.sink.business.PositionListener;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.player.AbsControllerView;
import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.widget.OnProgressChangedListener;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SkyworthDongleMediaControllerView extends AbsControllerView implements ViewProvider, PositionListener {
    /**
     * These codes must match the cases handled in ControllerHandlerCallback.
     */
    private static final int WHAT_HIDE = 1;
    private static final int WHAT_DELAY_START = 2;

    /**
     * Delay before a requested seek is carried out; a newer request within it replaces the pending
     * one.
     */
    public static final int SEEK_START_DELAY = 500;
    private static final int HIDE_DELAY = 3000;
    private final String tag = "SkyworthDongle_MediaControllerView";

    private Context context;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private TextView clockText;
    /**
     * Package-private so ControllerProgressListener can write the formatted position.
     */
    TextView positionText;
    private TextView totalTimeText;
    private ImageView playPauseIcon;
    private ProgressView progressView;

    /**
     * Set by bindPlayerView and also read by ControllerHandlerCallback; it stays null until a
     * player is bound, and every use checks it first.
     */
    IMediaPlayer mediaPlayer;

    /**
     * Cached total length, fetched lazily in onChangePosition; zero or less means not yet known.
     */
    private int duration = 0;
    /**
     * Current status code, starting at 1; changeViewStatus is its only writer.
     */
    private int status = 1;

    /**
     * Name of the image last loaded into the play/pause icon, so the same image is not loaded
     * twice in a row.
     */
    private String currentImageName = "";
    /**
     * Handler() binds to the looper of the constructing thread, so delayed hides and seeks run on
     * that thread.
     */
    private Handler handler = new Handler(new ControllerHandlerCallback(this));
    private OnProgressChangedListener progressListener = new ControllerProgressListener(this);

    public SkyworthDongleMediaControllerView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        this.createView(context);
    }

    @Override
    public ViewGroup createView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(false);
        setFocusableInTouchMode(false);

        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(0);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(rootLayout);

        topBar = new RelativeLayout(this.context);
        // The top bar is 110 scaled units tall, and slideOutBars moves it up by its own height.
        RelativeLayout.LayoutParams topBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(110));
        rootLayout.addView(topBar, topBarParams);

        ImageView topImage = new ImageView(context);
        topImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(110));
        topBar.addView(topImage, imageParams);
        Picasso.with(context).load(Resource.getImagePath("skyworth_dongle_player_controller_top"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(topImage);

        clockText = new TextView(this.context);
        clockText.setTextColor(-1);
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rule 11 is ALIGN_PARENT_RIGHT, pinning the clock to the top-right corner; its size is 30
        // raw pixels, unlike the scaled sizes elsewhere.
        clockParams.addRule(11);
        clockParams.topMargin = clockParams.rightMargin = SinkUtils.scaleWidth(36);
        topBar.addView(clockText, clockParams);

        bottomBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(102));
        // Rule 12 is ALIGN_PARENT_BOTTOM, so slideOutBars hides this bar by moving it down by its
        // height.
        bottomBarParams.addRule(12);
        rootLayout.addView(bottomBar, bottomBarParams);

        ImageView bottomImage = new ImageView(context);
        bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams bottomImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(360));
        bottomBar.addView(bottomImage, bottomImageParams);
        Picasso.with(context).load(Resource.getImagePath("skyworth_dongle_player_controller_bottom"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(bottomImage);

        ImageView playIcon = new ImageView(this.context);
        // Generated ids let the RelativeLayout rules below place the labels and bar relative to
        // one another.
        playIcon.setId(SinkUtils.generateViewId());
        RelativeLayout.LayoutParams playIconParams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(30), SinkUtils.scaleWidth(36));
        playIconParams.topMargin = SinkUtils.scaleWidth(35);
        playIconParams.leftMargin = SinkUtils.scaleWidth(80);
        bottomBar.addView(playIcon, playIconParams);
        playPauseIcon = playIcon;

        positionText = new TextView(context);
        positionText.setId(SinkUtils.generateViewId());
        positionText.setTextColor(Color.parseColor("#efffffff"));
        positionText.setTextSize(0, SinkUtils.scaleWidth(24));
        positionText.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams positionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        positionParams.topMargin = SinkUtils.scaleWidth(36);
        positionParams.leftMargin = SinkUtils.scaleWidth(33);
        // Rule 1 is RIGHT_OF, so the position label sits to the right of the play/pause icon.
        positionParams.addRule(1, playIcon.getId());
        bottomBar.addView(positionText, positionParams);

        totalTimeText = new TextView(context);
        totalTimeText.setId(SinkUtils.generateViewId());
        totalTimeText.setTextColor(Color.parseColor("#efffffff"));
        totalTimeText.setTextSize(0, SinkUtils.scaleWidth(24));
        totalTimeText.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams totalTimeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalTimeParams.addRule(11);
        totalTimeParams.topMargin = SinkUtils.scaleWidth(36);
        totalTimeParams.rightMargin = SinkUtils.scaleWidth(80);
        bottomBar.addView(totalTimeText, totalTimeParams);

        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressBarParams.addRule(1, positionText.getId());
        progressBarParams.topMargin = SinkUtils.scaleWidth(2);
        progressBarParams.leftMargin = progressBarParams.rightMargin = SinkUtils.scaleWidth(30);

        progressView = new ProgressView(context);
        progressView.setId(SinkUtils.generateViewId());
        // Temporary maximum: bindPlayerView sets it to 0 and reset sets it to the player's
        // duration.
        progressView.setMax(100L);
        progressView.setFocusable(false);
        progressView.setFocusableInTouchMode(false);
        progressView.setThumb(Resource.getBitmap("skyworth_dongle_video_anchor"));
        progressView.setTrackColor(Color.parseColor("#5b5865"));
        progressView.setSecondaryColor(Color.parseColor("#7b8287"));
        progressView.setProgressColor(Color.parseColor("#f57c23"));
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(14));
        progressParams.topMargin = SinkUtils.scaleWidth(47);
        progressParams.leftMargin = progressParams.rightMargin = SinkUtils.scaleWidth(30);
        // RIGHT_OF the position label and LEFT_OF (rule 0) the total label, so the bar stretches
        // between the two texts.
        progressParams.addRule(1, positionText.getId());
        progressParams.addRule(0, totalTimeText.getId());
        bottomBar.addView(progressView, progressParams);
        return this;
    }


    /**
     * Feeds a player position into the bar. While in status 6 updates are dropped, so the bar
     * keeps the position written by hide. If the duration is still unknown, it is read from the
     * player and shown in the total label; a player that still reports 0 is asked again on the
     * next update.
     */
    @Override
    public void onChangePosition(int position) {
        if (mediaPlayer != null && progressView != null) {
            if (status != 6) {
                progressView.setProgress((long) position);
                if (duration <= 0) {
                    duration = mediaPlayer.getDuration();
                    totalTimeText.setText(TimeFormatter.formatDuration(duration));
                }

                updateProgressWidth(position);
            } else {
                SinkLog.i("SkyworthDongle_MediaControllerView", "onChangePosition ignore," + formatTime(this.status));
            }
        }
    }

    /**
     * Attaches a new player. It clears the cached duration and both labels, registers the progress
     * listener, sets max to 0, then enters status 2. Status 2 slides the bars out, calls
     * UISession.showDefault and fades the icon. The next onChangePosition fetches the duration
     * again.
     */
    @Override
    public void bindPlayerView(PlayerView playerView) {
        SinkLog.i("SkyworthDongle_MediaControllerView", "prepare");
        this.mediaPlayer = playerView;
        duration = 0;
        positionText.setText(TimeFormatter.formatDuration(0L));
        totalTimeText.setText(TimeFormatter.formatDuration(duration));
        progressView.setOnProgressChangedListener(progressListener);
        progressView.setMax(0L);
        changeViewStatus(2);
    }

    /**
     * Moves to status 3, the minimum that reset, hide, play and stop require.
     */
    @Override
    public void show() {
        changeViewStatus(3);
    }

    /**
     * From status 3 or above, enters status 4 and sizes the bar to the player's duration. It
     * clears the secondary progress, so getState falls back to the played position, and cancels
     * any pending deferred seek.
     */
    @Override
    public void reset() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "start " + formatTime(status));
        if (status < 3) {
            SinkLog.i("SkyworthDongle_MediaControllerView", "start ignore");
        } else {
            changeViewStatus(4);
            if (mediaPlayer != null) {
                progressView.setMax((long) mediaPlayer.getDuration());
            }
            progressView.setSecondaryProgress(0L);
            handler.removeMessages(WHAT_DELAY_START);
        }
    }

    /**
     * From status 3 or above, enters status 6, cancels any pending deferred seek and writes the
     * player's current position to the label, because onChangePosition ignores updates in this
     * status.
     */
    @Override
    public void hide() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "pause " + formatTime(status));
        if (status < 3) {
            SinkLog.i("SkyworthDongle_MediaControllerView", "pause ignore");
        } else {
            changeViewStatus(6);
            handler.removeMessages(WHAT_DELAY_START);
            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                updateProgressWidth(currentPosition);
                positionText.setText(TimeFormatter.formatDuration(currentPosition));
            }
        }
    }

    /**
     * Returns to status 1 and drops both message codes, so no hide or seek fires afterwards.
     */
    @Override
    public void update() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "stop");
        changeViewStatus(1);
        handler.removeMessages(WHAT_HIDE);
        handler.removeMessages(WHAT_DELAY_START);
    }

    /**
     * From status 3 or above, enters status 5: UISession.showDefault is called, the icon fades and
     * a hide is scheduled.
     */
    @Override
    public void play() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "startBuffering " + formatTime(status));
        if (status < 3) {
            SinkLog.i("SkyworthDongle_MediaControllerView", "startBuffering ignore");
        } else {
            changeViewStatus(5);
        }
    }

    @Override
    public void pause() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "stopBuffering");
    }

    /**
     * Needs a bound player and status 3 or above. It enters status 7, which shows the bars without
     * scheduling a hide, and cancels a pending deferred seek.
     */
    @Override
    public void stop() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "startSeek " + formatTime(status));
        if (mediaPlayer != null) {
            if (status < 3) {
                SinkLog.i("SkyworthDongle_MediaControllerView", "startSeek ignore");
            } else {
                changeViewStatus(7);
                handler.removeMessages(WHAT_DELAY_START);
            }
        }
    }

    /**
     * Records a seek target as secondary progress; getState reports it instead of the played
     * position until reset clears it.
     */
    @Override
    public void setState(int position) {
        SinkLog.i("SkyworthDongle_MediaControllerView", "setProgressPosition position: " + position);
        progressView.setSecondaryProgress((long) position);
        showSeekPosition();
        updateProgressWidth(position);
    }

    /**
     * Example: secondary 45000 with progress 30000 returns 45000; secondary 0 returns 30000; with
     * no progress view, 0.
     */
    @Override
    public int getState() {
        int state;
        if (progressView != null) {
            if (progressView.getSecondaryProgress() > 0L) {
                SinkLog.i("SkyworthDongle_MediaControllerView", "getProgressPosition getSecondProgress:" + progressView.getSecondaryProgress());
                state = (int) progressView.getSecondaryProgress();
            } else {
                SinkLog.i("SkyworthDongle_MediaControllerView", "getProgressPosition getProgress:" + progressView.getProgress());
                state = (int) progressView.getProgress();
            }
        } else {
            state = 0;
        }
        return state;
    }

    /**
     * Posts code 2 with the position in arg1 after SEEK_START_DELAY, replacing any pending one.
     * Calls at 0 ms with 10000 and at 300 ms with 20000 end in a single seekTo(20000) at 800 ms. A
     * position of 0 or less ends in status 4 instead of a seek.
     */
    @Override
    public void setDuration(int position) {
        SinkLog.i("SkyworthDongle_MediaControllerView", "stopSeek");
        handler.removeMessages(WHAT_DELAY_START);
        handler.sendMessageDelayed(handler.obtainMessage(WHAT_DELAY_START, position, -1), SEEK_START_DELAY);
    }

    @Override
    public void videoSizeChange() {
    }

    @Override
    public void setVolume(int currentVolume) {
    }

    // status codes: 1 stop, 2 prepare, 3 show, 4 start, 5 buffering, 6 pause, 7 seek
    final void changeViewStatus(int newStatus) {
        // Applies the visuals for the new status, then stores it. A code with no case, such as 8,
        // changes nothing on screen but is still stored.
        SinkLog.i("SkyworthDongle_MediaControllerView", "changeViewStatus status: " + formatTime(status) + " to " + formatTime(newStatus));
        switch (newStatus) {
            case 1:
                slideOutBars();
                fadeOutIcon();
                break;
            case 2:
                slideOutBars();
                showLoadingView();
                fadeOutIcon();
                break;
            case 3:
                UISession.getInstance().dismissMiCover(context);
                break;
            case 4:
                // A repeated start is skipped, leaving the running hide timer and the icon as they
                // are.
                if (this.status == 4) {
                    SinkLog.i("SkyworthDongle_MediaControllerView", "changeViewStatus to STATUS_START ignore");
                    break;
                }
                if (status == 6) {
                    scheduleHide(HIDE_DELAY);
                } else {
                    scheduleHide(HIDE_DELAY);
                }
                hideLoadingView();
                updatePlayIcon(4);
                break;
            // Shows the bars and the play icon, then schedules a hide; this order matters because
            // showControllerViews cancels any pending hide.
            case 6:
                updatePlayIcon(6);
                showControllerViews();
                hideLoadingView();
                scheduleHide(HIDE_DELAY);
                break;
            case 5:
                showLoadingView();
                scheduleHide(HIDE_DELAY);
                fadeOutIcon();
                break;
            case 7:
                // A repeated seek is skipped; otherwise the bars appear and stay, since
                // showControllerViews cancels the pending hide and none is rescheduled.
                if (status == 7) {
                    SinkLog.i("SkyworthDongle_MediaControllerView", "changeViewStatus to STATUS_SEEK ignore");
                    break;
                }
                showControllerViews();
                hideLoadingView();
                break;
            case 9:
                showControllerViews();
                hideLoadingView();
                fadeOutIcon();
                hideSeekPosition();
                break;
        }
        // Stored for every code, including the skipped repeats, where the value does not change.
        status = newStatus;
    }

    /**
     * Hides the bars by animating the top bar up and the bottom bar down by their heights, without
     * changing visibility. Called for status 1 and 2 and by the delayed code 1 message.
     */
    final void slideOutBars() {
        if (bottomBar != null) {
            animateTranslationY(topBar, topBar.getY(), -topBar.getHeight());
            animateTranslationY(bottomBar, bottomBar.getY(), bottomBar.getHeight());
        }
    }

    private void showControllerViews() {
        topBar.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        animateTranslationY(topBar, topBar.getY(), 0);
        animateTranslationY(bottomBar, bottomBar.getHeight(), 0);
        // Cancels any pending hide, so callers that want auto-hide must call scheduleHide
        // afterwards.
        handler.removeMessages(WHAT_HIDE);
        if (clockText != null) {
            clockText.setVisibility(View.VISIBLE);
            updateClock();
        }
    }

    /**
     * Replaces any pending hide, so only the latest request counts: two calls one second apart
     * with 3000 ms hide the bars four seconds after the first.
     */
    private void scheduleHide(int delay) {
        handler.removeMessages(WHAT_HIDE);
        handler.sendMessageDelayed(handler.obtainMessage(WHAT_HIDE), delay);
    }

    /**
     * Writes the current 24-hour HH:mm time once. Its only caller is showControllerViews, so the
     * clock refreshes each time the bars are shown, not while they stay up.
     */
    private void updateClock() {
        if (clockText != null && clockText.getVisibility() == View.VISIBLE) {
            try {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                Date currentTime = new Date(System.currentTimeMillis());
                clockText.setText(timeFormat.format(currentTime));
            } catch (Exception e) {
                SinkLog.w("SkyworthDongle_MediaControllerView", e);
            }
        }
    }

    /**
     * Fades the icon in, then loads the pause image for status 4 or the play image for status 6;
     * any other code only fades it in.
     */
    private void updatePlayIcon(int status) {
        animateAlpha(playPauseIcon, playPauseIcon.getAlpha(), 1.0F);
        switch (status) {
            case 4:
                // The name check skips a reload when the image is already set; the empty start
                // value makes the first call always load.
                if (!"skyworth_dongle_pause".equals(currentImageName)) {
                    currentImageName = "skyworth_dongle_pause";
                    Picasso.with(context).load(Resource.getImagePath(currentImageName))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(playPauseIcon);
                }
                break;
            case 6:
                if (!"skyworth_dongle_play".equals(currentImageName)) {
                    currentImageName = "skyworth_dongle_play";
                    Picasso.with(context).load(Resource.getImagePath(currentImageName))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(playPauseIcon);
                }
                break;
        }
    }

    private void fadeOutIcon() {
        animateAlpha(playPauseIcon, playPauseIcon.getAlpha(), 0.0F);
    }

    private void showLoadingView() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "showLoadingView ");
        UISession.getInstance().showDefault(context);
    }

    private void hideLoadingView() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "hideLoadingView");
        UISession.getInstance().dismiss();
    }

    private void showSeekPosition() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "showSeekPosition");
    }

    private void hideSeekPosition() {
        SinkLog.i("SkyworthDongle_MediaControllerView", "hideSeekPosition");
    }

    /**
     * Turns the secondary progress, or the primary one when there is no secondary, into a fraction
     * of max and scales it by the bar width. For example, 300 of 1200 on an 800-pixel bar gives x
     * = 200. The step is skipped when max is 0 or less.
     */
    private void updateProgressWidth(int position) {
        long max = progressView.getMax();
        int x;
        if (max > 0) {
            if (progressView.getSecondaryProgress() > 0) {
                float p = (float) progressView.getSecondaryProgress() / (float) max;
                x = (int) (p * (float) progressView.getWidth());
            } else {
                float p = (float) progressView.getProgress() / (float) max;
                x = (int) (p * (float) progressView.getWidth());
            }
        }
    }

    private static void animateAlpha(View view, float from, float to) {
        AnimationBuilder.create().setTarget(view).alpha(from, to).start();
    }

    /**
     * Skips the animation when translationY already equals the target, so repeated hides or shows
     * don't restart it; otherwise it runs over 300 ms.
     */
    private void animateTranslationY(View view, float from, float to) {
        if (view.getTranslationY() != to) {
            AnimationBuilder.create().setTarget(view).translateY(from, to).setDuration(300).start();
        }
    }
}
