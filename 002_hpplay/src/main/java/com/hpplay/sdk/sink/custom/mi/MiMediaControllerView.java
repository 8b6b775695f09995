/*
 * Builds and drives the playback overlay: a bottom control bar with a seek bar, time labels and a
 * pause icon, a thin bottom progress strip, an optional title and a clock. Each overridden
 * AbsControllerView call maps to one status: bindPlayerView to PREPARE, show to SHOW, reset to
 * START, hide to PAUSE, play to BUFFERING, stop to SEEK and update to STOP. changeViewStatus turns
 * the switch from the old status to the new one into view changes. Position callbacks feed both
 * bars and the labels, while a Handler delays hiding the controls and debounces seek requests.
 * Loading and cover screens are owned by the UISession singleton.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ViewProvider;
import com.hpplay.sdk.sink.business.PositionListener;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
import com.hpplay.sdk.sink.business.player.AbsControllerView;
import com.hpplay.sdk.sink.business.player.IMediaPlayer;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.widget.OnProgressChangedListener;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

// 播放控制器
public class MiMediaControllerView extends AbsControllerView implements ViewProvider, PositionListener {
    private static final String TAG = "MI_MediaControllerView";

    /**
     * Status values are compared numerically: several calls are ignored while status <
     * STATUS_SHOW, so their order matters.
     */
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_STOP = 1;

    private static final int STATUS_PREPARE = 2;
    private static final int STATUS_SHOW = 3;
    private static final int STATUS_START = 4;
    private static final int STATUS_BUFFERING = 5;
    private static final int STATUS_PAUSE = 6;
    private static final int STATUS_SEEK = 7;

    private static final String COVER_KEY = "mi_cover";
    private static final int HIDE_DELAY_MS = 3000;
    public static final int SEEK_DELAY_MS = 500;

    private static final int MSG_HIDE = 1;
    private static final int MSG_SEEK = 2;

    private RelativeLayout controlLayout;
    private ProgressView progressView;
    private ProgressView bottomProgress;
    private TextView durationView;
    TextView currentTimeView;
    private TextView titleView;
    private TextView clockView;

    private Context context;

    private ImageView statusIcon;
    /**
     * Key of the last image loaded into statusIcon; it stays empty until the first pause.
     */
    private String iconKey = "";
    private Handler handler;

    private int durationMs = 0;
    IMediaPlayer mediaPlayer;
    TextView seekPositionView;
    /**
     * Starts at STOP; changeViewStatus writes it only after its switch, so each case sees the
     * previous status.
     */
    int status = STATUS_STOP;

    private OnProgressChangedListener progressListener = new MiProgressListener(this);

    public MiMediaControllerView(Context context) {
        super(context);
        // MSG_HIDE and MSG_SEEK posted on this handler are delivered to the MiMediaHandler
        // callback.
        handler = new Handler(new MiMediaHandler(this));
        init(context);
    }

    private void init(Context context) {
        SinkLog.i(TAG, "init");
        // Set before createView, which builds several children from this field.
        this.context = context;
        createView(context);
        changeViewStatus(STATUS_STOP);
    }

    @Override
    public void bindPlayerView(PlayerView player) {
        SinkLog.i(TAG, "prepare");
        mediaPlayer = player;
        // Zero makes onChangePosition fetch the duration from the player on its first callback.
        durationMs = 0;
        currentTimeView.setText(TimeFormatter.formatDuration(0L));
        durationView.setText(TimeFormatter.formatDuration(durationMs));
        progressView.setOnProgressChangedListener(progressListener);
        // With a max of 0, updateSeekPosition keeps the label at the left offset until reset sets
        // the real duration.
        progressView.setMax(0);
        changeViewStatus(STATUS_PREPARE);
    }

    @Override
    public void show() {
        changeViewStatus(STATUS_SHOW);
    }

    @Override
    public void reset() {
        SinkLog.i(TAG, "start " + formatTime(status));
        // Ignored while STOP or PREPARE, that is, before show has been called for this session.
        if (status < STATUS_SHOW) {
            SinkLog.i(TAG, "start ignore");
            return;
        }

        changeViewStatus(STATUS_START);
        if (mediaPlayer != null) {
            // Only the bars' max is refreshed here; durationView is filled by onChangePosition.
            progressView.setMax(mediaPlayer.getDuration());
            bottomProgress.setMax(mediaPlayer.getDuration());
        }

        // Clearing the secondary progress drops any pending seek target, so getState falls back to
        // the playback position.
        progressView.setSecondaryProgress(0);
        handler.removeMessages(MSG_SEEK);
    }

    @Override
    public void hide() {
        SinkLog.i(TAG, "pause " + formatTime(status));
        if (status < STATUS_SHOW) {
            SinkLog.i(TAG, "pause ignore");
            return;
        }

        changeViewStatus(STATUS_PAUSE);
        // Cancels a pending debounced seek before freezing the display.
        handler.removeMessages(MSG_SEEK);
        if (mediaPlayer != null) {
            // Snaps the seek label and the time text to the player's real position, because
            // onChangePosition stops moving the bars while paused.
            int position = mediaPlayer.getCurrentPosition();
            updateSeekPosition(position);
            currentTimeView.setText(TimeFormatter.formatDuration(position));
        }
    }

    @Override
    public void play() {
        SinkLog.i(TAG, "startBuffering " + formatTime(status));
        if (status < STATUS_SHOW) {
            SinkLog.i(TAG, "startBuffering ignore");
            return;
        }

        changeViewStatus(STATUS_BUFFERING);
    }

    @Override
    public void pause() {
        SinkLog.i(TAG, "stopBuffering");
    }

    @Override
    public void stop() {
        SinkLog.i(TAG, "startSeek " + formatTime(status));
        // Unlike the other guarded calls, this one also requires a bound player.
        if (mediaPlayer == null) {
            return;
        }

        if (status < STATUS_SHOW) {
            SinkLog.i(TAG, "startSeek ignore");
            return;
        }

        changeViewStatus(STATUS_SEEK);
        handler.removeMessages(MSG_SEEK);
    }

    @Override
    public void setState(int position) {
        SinkLog.i(TAG, "setProgressPosition position: " + position);
        // The secondary progress holds the seek target; getState and updateSeekPosition prefer it
        // over playback progress while it is above 0.
        progressView.setSecondaryProgress(position);
        showSeekPosition();
        updateSeekPosition(position);
    }

    @Override
    public int getState() {
        int position = 0;
        if (progressView != null) {
            // A value of 0 counts as no target, so a seek to position 0 reads back the playback
            // progress instead.
            if (progressView.getSecondaryProgress() > 0) {
                SinkLog.i(TAG, "getProgressPosition getSecondProgress:" + progressView.getSecondaryProgress());
                position = (int) progressView.getSecondaryProgress();
            } else {
                SinkLog.i(TAG, "getProgressPosition getProgress:" + progressView.getProgress());
                position = (int) progressView.getProgress();
            }
        }
        return position;
    }

    @Override
    public void setDuration(int position) {
        SinkLog.i(TAG, "stopSeek");
        // Debounce: each call drops the queued seek and posts a new one carrying the position in
        // arg1. Calls at 0, 200 and 400 ms therefore yield one message at 900 ms with the last
        // position.
        handler.removeMessages(MSG_SEEK);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SEEK, position, -1), SEEK_DELAY_MS);
    }

    @Override
    public void update() {
        SinkLog.i(TAG, "stop");
        changeViewStatus(STATUS_STOP);
        // Both queued messages are dropped, so no hide or seek fires after stop.
        handler.removeMessages(MSG_HIDE);
        handler.removeMessages(MSG_SEEK);
    }

    @Override
    public void onChangePosition(int position) {
        if (mediaPlayer != null && progressView != null) {
            // While paused, the bars keep the snapshot taken in hide.
            if (status != STATUS_PAUSE) {
                progressView.setProgress(position);
                bottomProgress.setProgress(position);
                // Duration is read once per binding, on the first position callback after
                // bindPlayerView reset it to 0.
                if (durationMs <= 0) {
                    durationMs = mediaPlayer.getDuration();
                    durationView.setText(TimeFormatter.formatDuration(durationMs));
                }
                updateSeekPosition(position);
            } else {
                SinkLog.i(TAG, "onChangePosition ignore," + formatTime(status));
            }
        }

        // Runs on every callback whatever the status, so the clock keeps ticking while paused.
        updateClock();
    }

    @Override
    public void videoSizeChange() {
        SinkLog.i(TAG, "videoSizeChange");
    }

    @Override
    public void setVolume(int showBottomProgress) {
        SinkLog.i(TAG, "updateShowProgress " + showBottomProgress);
        if (bottomProgress != null) {
            // Only 1 shows the strip; any other value hides it.
            if (showBottomProgress == 1) {
                bottomProgress.setVisibility(VISIBLE);
            } else {
                bottomProgress.setVisibility(GONE);
            }
        }
    }

    final void changeViewStatus(int newStatus) {
        SinkLog.i(TAG, "changeViewStatus status: " + formatTime(status) + " to " + formatTime(newStatus));
        switch (newStatus) {
            case STATUS_STOP:
                hideControls();
                hideStatusIcon();
                break;
            case STATUS_PREPARE:
                hideControls();
                showLoadingView();
                hideStatusIcon();
                break;
            case STATUS_SHOW:
                // SHOW only removes the cover; the bar appears later through PAUSE, SEEK or status
                // 9.
                UISession.getInstance().dismissMiCover(context);
                break;
            case STATUS_START:
                // A repeated START returns before status is written, so the pending hide timer is
                // not restarted.
                if (status == STATUS_START) {
                    SinkLog.i(TAG, "changeViewStatus to STATUS_START ignore");
                    return;
                }

                if (status == STATUS_PAUSE) {
                    // 之前是暂停状态时立即发送隐藏消息
                    scheduleHide(0);
                } else {
                    // From any other status, the controls stay up for 3 seconds before the hide
                    // message fires.
                    scheduleHide(HIDE_DELAY_MS);
                }

                hideLoadingView();
                hideStatusIcon();
                break;
            case STATUS_PAUSE:
                updateStatusIcon(STATUS_PAUSE);
                showControls();
                hideLoadingView();
                // Must follow showControls, which removes any queued MSG_HIDE.
                scheduleHide(HIDE_DELAY_MS);
                break;
            case STATUS_BUFFERING:
                showLoadingView();
                scheduleHide(HIDE_DELAY_MS);
                hideStatusIcon();
                break;
            case STATUS_SEEK:
                if (status == STATUS_SEEK) {
                    SinkLog.i(TAG, "changeViewStatus to STATUS_SEEK ignore");
                    return;
                }

                // showControls cancels the hide timer and none is rescheduled, so the bar stays up
                // during the seek.
                showControls();
                hideLoadingView();
                break;
            // Status 9 has no named constant; once stored it passes every status < STATUS_SHOW
            // guard.
            case 9:
                // 关闭封面并显示控制栏
                UISession.getInstance().dismissMiCover(context);
                showControls();
                hideLoadingView();
                hideStatusIcon();
                hideSeekPosition();
                break;
            default:
                break;
        }
        status = newStatus;
    }

    private void scheduleHide(int delay) {
        // Removing first keeps a single pending hide, so a new delay replaces the old one.
        handler.removeMessages(MSG_HIDE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), delay);
    }

    final void hideControls() {
        if (controlLayout != null) {
            // Slides the bar down by its own height. The title moves up past the top edge by its
            // height plus the same scaled 23 used as its top margin. Visibility is not changed,
            // only position.
            animateTranslationY(controlLayout, controlLayout.getY(), controlLayout.getHeight());
            if (titleView != null) {
                animateTranslationY(titleView, titleView.getY(), 0 - titleView.getHeight() - SinkUtils.scaleWidth(23));
            }
            if (clockView != null) {
                clockView.setVisibility(GONE);
            }
        }
    }

    private void showControls() {
        controlLayout.setVisibility(VISIBLE);
        // Starts one bar height below its place; visibility is set first because the bar is
        // created INVISIBLE.
        animateTranslationY(controlLayout, controlLayout.getHeight(), 0);
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
            animateTranslationY(titleView, 0 - titleView.getHeight() - SinkUtils.scaleWidth(23), 0);
        }
        // Any queued hide is cancelled, so callers that want auto-hide must schedule it
        // afterwards.
        handler.removeMessages(MSG_HIDE);

        if (clockView != null) {
            clockView.setVisibility(VISIBLE);
            updateClock();
        }
    }

    private void updateClock() {
        // Only a visible clock is refreshed, so position ticks do nothing to it while the controls
        // are hidden.
        if ((clockView != null) && (clockView.getVisibility() == VISIBLE)) {
            try {
                // 24-hour hours and minutes, e.g. 14:05.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                Date date = new Date(System.currentTimeMillis());
                String text = simpleDateFormat.format(date);
                clockView.setText(text);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    private void updateStatusIcon(int status) {
        // Fades the icon in from its current alpha, so a fade-out in progress is reversed from
        // where it stands.
        animateAlpha(statusIcon, statusIcon.getAlpha(), 1);
        switch (status) {
            case STATUS_PAUSE:
                // With NO_CACHE and NO_STORE, Picasso neither reads nor writes its memory cache,
                // so each load decodes the image again.
                if (!"video_play".equals(iconKey)) {
                    iconKey = "pause";
                    Picasso.with(context).load(Resource.getImagePath(iconKey))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(statusIcon);
                }
                break;
            default:
                break;
        }
    }

    private void hideStatusIcon() {
        animateAlpha(statusIcon, statusIcon.getAlpha(), 0);
    }

    private void showLoadingView() {
        SinkLog.i(TAG, "showLoadingView ");
        // The loading screen is shown and dismissed through the shared UISession, not inside this
        // view.
        UISession.getInstance().showDefault(context);
    }

    private void hideLoadingView() {
        SinkLog.i(TAG, "hideLoadingView");
        UISession.getInstance().dismiss();
    }

    private void showSeekPosition() {
        SinkLog.i(TAG, "showSeekPosition");
        if (seekPositionView != null) {
            seekPositionView.setVisibility(VISIBLE);
        }
    }

    private void hideSeekPosition() {
        SinkLog.i(TAG, "hideSeekPosition");
        if (seekPositionView != null) {
            seekPositionView.setVisibility(INVISIBLE);
        }
    }

    private void updateSeekPosition(int position) {
        if (seekPositionView != null && progressView != null) {
            seekPositionView.setText(TimeFormatter.formatDuration(position));

            long max = progressView.getMax();

            int progressTo = 0;
            // With a max of 0 the offset stays 0, which avoids dividing by a zero max.
            if (max > 0) {
                // 第二进度大于0时优先使用第二进度
                if (progressView.getSecondaryProgress() > 0) {
                    // E.g. max 100000, secondary 25000 and a 1840-pixel bar give 0.25 * 1840 = 460
                    // pixels.
                    progressTo = (int) ((float) progressView.getSecondaryProgress() / max * progressView.getWidth());
                } else {
                    progressTo = (int) ((float) progressView.getProgress() / max * progressView.getWidth());
                }
            }

            // 横向偏移 + 左边的距离 - 自身宽度的一半
            int progress = progressTo + SinkUtils.scaleWidth(40) - seekPositionView.getWidth() / 2;
            // 限制在屏幕范围内
            progress = Math.min(progress, SinkUtils.screenWidth - seekPositionView.getWidth());
            // min runs before max, so a label wider than the screen ends at 0.
            progress = Math.max(0, progress);

            seekPositionView.setX(progress);
        } else {
            SinkLog.w(TAG, "setSeekPosition ignore");
        }
    }

    @Override
    public ViewGroup createView(Context context) {
        // Called from init during construction; the view fills its parent and takes no focus.
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusable(false);
        setFocusableInTouchMode(false);

        RelativeLayout rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rootLayout);

        // 播放器控制器
        // 背景
        controlLayout = new RelativeLayout(context);
        // The bar is 200 scaled pixels tall and pinned to the bottom; hideControls and
        // showControls slide it by this height.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(200));
        relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(controlLayout, relativeLayoutParams);

        ImageView bg = new ImageView(context);
        bg.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(200));
        controlLayout.addView(bg, bgParams);
        Picasso.with(context).load(Resource.getImagePath("player_controller"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(bg);

        // 当前快进位置
        seekPositionView = new TextView(this.context);
        seekPositionView.setText("00:00");
        seekPositionView.setId(SinkUtils.generateViewId());
        seekPositionView.setTextColor(Color.parseColor("#4DA1FF"));
        seekPositionView.setGravity(Gravity.CENTER);
        seekPositionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        seekPositionView.setTypeface(Typeface.SANS_SERIF);
        RelativeLayout.LayoutParams seekPositionParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        seekPositionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        seekPositionParams.bottomMargin = SinkUtils.scaleWidth(30);
        controlLayout.addView(seekPositionView, seekPositionParams);
        hideSeekPosition();

        // 进度条
        progressView = new ProgressView(context);
        progressView.setId(SinkUtils.generateViewId());
        // 1000 is only an initial max; bindPlayerView sets 0 and reset sets the player's duration.
        progressView.setMax(1000);
        progressView.setFocusable(false);
        progressView.setFocusableInTouchMode(false);
        progressView.setTrackColor(Color.parseColor("#4fffffff"));
        progressView.setSecondaryColor(Color.parseColor("#82ABFA"));
        progressView.setProgressColor(Color.parseColor("#2F76FF"));
        RelativeLayout.LayoutParams progressViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(6));
        // Placed above the seek label, with scaled side margins of 40 that updateSeekPosition adds
        // back when it positions the label.
        progressViewParams.addRule(RelativeLayout.ABOVE, seekPositionView.getId());
        progressViewParams.leftMargin = progressViewParams.rightMargin = SinkUtils.scaleWidth(40);
        controlLayout.addView(progressView, progressViewParams);

        bottomProgress = new ProgressView(context);
        bottomProgress.setId(SinkUtils.generateViewId());
        bottomProgress.setMax(1000);
        bottomProgress.setFocusable(false);
        bottomProgress.setFocusableInTouchMode(false);
        bottomProgress.setTrackColor(Color.parseColor("#4fffffff"));
        bottomProgress.setProgressColor(Color.parseColor("#2F76FF"));
        FrameLayout.LayoutParams bottomProgressParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(6));
        bottomProgressParams.gravity = Gravity.BOTTOM;
        // Added to this view rather than controlLayout, so the strip stays at the bottom when the
        // bar slides away.
        addView(bottomProgress, bottomProgressParams);
        int showBottomBar = Preference.getInstance().getShowBottomProgress();
        // A stored preference of 0 starts the strip hidden; setVolume can change it later.
        if (showBottomBar == 0) {
            bottomProgress.setVisibility(GONE);
        }

        // 总时长
        durationView = new TextView(context);
        durationView.setId(SinkUtils.generateViewId());
        durationView.setTextColor(Color.parseColor("#a9ffffff"));
        durationView.setGravity(Gravity.CENTER);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(38));
        durationView.setTypeface(Typeface.SANS_SERIF);
        RelativeLayout.LayoutParams durationViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The time row is laid out right to left: the duration at the right edge above the seek
        // bar, then the slash, the current time and the status icon, each aligned to the
        // duration's bottom.
        durationViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        durationViewParams.addRule(RelativeLayout.ABOVE, progressView.getId());
        durationViewParams.rightMargin = SinkUtils.scaleWidth(48);
        durationViewParams.bottomMargin = SinkUtils.scaleWidth(5); // 距离进度条5像素
        controlLayout.addView(durationView, durationViewParams);

        TextView divider = new TextView(this.context);
        divider.setId(SinkUtils.generateViewId());
        divider.setTextColor(Color.WHITE);
        divider.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        divider.setText("/");
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dividerParams.addRule(RelativeLayout.LEFT_OF, durationView.getId());
        dividerParams.rightMargin = SinkUtils.scaleWidth(8);
        dividerParams.addRule(RelativeLayout.ALIGN_BOTTOM, durationView.getId());
        controlLayout.addView(divider, dividerParams);

        // 当前播放进度
        currentTimeView = new TextView(context);
        currentTimeView.setId(SinkUtils.generateViewId());
        currentTimeView.setTextColor(Color.parseColor("#efffffff"));
        currentTimeView.setGravity(Gravity.CENTER);
        currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        RelativeLayout.LayoutParams currentTimeViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currentTimeViewParams.addRule(RelativeLayout.LEFT_OF, divider.getId());
        currentTimeViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, durationView.getId());
        currentTimeViewParams.rightMargin = dividerParams.rightMargin;
        controlLayout.addView(currentTimeView, currentTimeViewParams);

        // 播放状态图标
        ImageView statusIcon = new ImageView(this.context);
        RelativeLayout.LayoutParams statusIconParams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(32), SinkUtils.scaleWidth(32));
        statusIconParams.addRule(RelativeLayout.LEFT_OF, currentTimeView.getId());
        statusIconParams.addRule(RelativeLayout.ALIGN_BOTTOM, durationView.getId());
        statusIconParams.rightMargin = SinkUtils.scaleWidth(6);
        statusIconParams.bottomMargin = SinkUtils.scaleWidth(8);
        controlLayout.addView(statusIcon, statusIconParams);

        // Stored in the field so updateStatusIcon and hideStatusIcon can fade it.
        this.statusIcon = statusIcon;
        statusIcon.setColorFilter(Color.parseColor("#e0ffffff"));

        // The title exists only when the session switch enables the device name, so every later
        // use checks titleView for null.
        if(Session.getInstance().getSwitch().isShowDeviceName()) {
            // 标题
            titleView = TimeFormatter.createTextView(context, Preference.getInstance().getTitleText(), SinkUtils.scaleWidth(50));
            RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleViewParams.leftMargin = SinkUtils.scaleWidth(39);
            titleViewParams.topMargin = SinkUtils.scaleWidth(23);
            rootLayout.addView(titleView, titleViewParams);
        }

        // 时钟
        clockView = new TextView(this.context);
        clockView.setTextColor(Color.WHITE);
        // Unlike the other texts, the clock size is a fixed 42 pixels, not scaled to the screen.
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
        RelativeLayout.LayoutParams clockViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clockViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        clockViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        clockViewParams.topMargin = clockViewParams.rightMargin = SinkUtils.scaleWidth(40);
        rootLayout.addView(clockView, clockViewParams);

        // Both start INVISIBLE; showControls makes them visible, and hideControls only slides them
        // away.
        controlLayout.setVisibility(INVISIBLE);
        if(titleView != null) {
            titleView.setVisibility(INVISIBLE);
        }
        return this;
    }

    /**
     * Static helper that fades from the given alpha to the target, without setting a duration.
     */
    private static void animateAlpha(View view, float fromAlpha, float toAlpha) {
        AnimationBuilder.create()
                .setTarget(view)
                .alpha(fromAlpha, toAlpha)
                .start();
    }

    private void animateTranslationY(View view, float currentY, float targetY) {
        // 当平移目标与现在平移距离不同,才执行动画
        if (view.getTranslationY() != targetY) {
            // A 300 ms slide; skipping when the view is already at the target keeps repeated hides
            // from restarting the animation.
            AnimationBuilder.create().setTarget(view)
                    .translateY(currentY, targetY)
                    .setDuration(300)
                    .start();
        }
    }
}
