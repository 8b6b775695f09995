/*
 * Drives an on-screen playback overlay for a bound player: a bottom bar with elapsed time, total
 * time and a progress bar, an optional device-name title, a menu entry and a status icon for pause
 * and seek. Each player callback maps to a numeric status passed to changeViewStatus, which is
 * where the bars slide in, the icon fades, the shared loading overlay is shown or dismissed and
 * the auto-hide timer is armed. bindPlayerView must come first, then show, because the calls that
 * move to playing, paused or buffering are ignored while status is below 3. Position ticks move
 * the progress bar except while paused or seeking, and during a seek setState drives the bar and
 * picks a fast-forward or rewind icon.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.PositionListener;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.ViewProvider;
import com.hpplay.sdk.sink.business.animation.AnimationBuilder;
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

public class MediaControllerView extends AbsControllerView implements ViewProvider, PositionListener {
    private static final String TAG = "MediaControllerView";

    /**
     * Delay before MSG_AUTO_HIDE is delivered; scheduleAutoHide restarts it on each call, so the
     * 3000 ms count runs from the last state change that armed it.
     */
    private final static int AUTO_HIDE_DELAY_MS = 3000;
    private final static int MSG_AUTO_HIDE = 1;

    private Context context;
    private IMediaPlayer mediaPlayer;

    private RelativeLayout bottomLayout;
    TextView currentTimeView;//进度条当前时间
    private TextView durationView;//进度条时长
    private ProgressView progressView;//进度条
    private TextView titleView;//标题
    private ImageView statusIcon;

    private LinearLayout menuLayout;
    /**
     * Name of the image last loaded into statusIcon; it is compared before each Picasso load so a
     * repeated request for the same icon does not reload it. It starts empty, so the first icon
     * request always loads.
     */
    private String currentIcon = "";

    /**
     * Player position captured when a seek begins in stop(); setState compares every new position
     * with it to choose the seek direction icon.
     */
    private int lastPosition = 0;
    /**
     * Cached total length shown in durationView; zero or less means not yet known, and
     * onChangePosition keeps asking the player until it gets a positive value.
     */
    private int duration = 0;
    private int status = 1;//状态：1空闲 2准备中 3已准备 4播放 5缓冲 6暂停 7拖动 9停止

    /**
     * Built with the looper of the constructing thread; it carries only MSG_AUTO_HIDE, queued by
     * scheduleAutoHide and removed by showControls and update.
     */
    private Handler handler;
    private OnProgressChangedListener progressListener;

    public MediaControllerView(Context context) {
        super(context);
        // The handler must exist before init, because init calls changeViewStatus(1), which
        // reaches showControls and handler.removeMessages.
        handler = new Handler(new MediaControllerHandler(this));
        progressListener = new MediaControllerProgressListener(this);
        init(context);
    }

    private void init(Context context) {
        SinkLog.i(TAG, "init");
        this.context = context;
        createView(context);
        changeViewStatus(1);
    }

    @Override
    public void bindPlayerView(PlayerView playerView) {
        SinkLog.i(TAG, "prepare");
        mediaPlayer = playerView;
        duration = 0;
        currentTimeView.setText(TimeFormatter.formatDuration(0L));
        durationView.setText(TimeFormatter.formatDuration(duration));
        progressView.setOnProgressChangedListener(progressListener);
        progressView.setMax(0L);
        changeViewStatus(2);
    }

    @Override
    public void show() {
        SinkLog.i(TAG, "prepared");
        changeViewStatus(3);
    }

    @Override
    public void reset() {
        SinkLog.i(TAG, "start" + " " + formatTime(status));
        if (status < 3) {
            SinkLog.i(TAG, "start ignore");
            return;
        }
        changeViewStatus(4);
        if (mediaPlayer != null) {
            progressView.setMax(mediaPlayer.getDuration());
        }
    }

    @Override
    public void hide() {
        SinkLog.i(TAG, "pause" + " " + formatTime(status));
        if (status < 3) {
            SinkLog.i(TAG, "pause ignore");
            return;
        }
        changeViewStatus(6);
    }

    @Override
    public void play() {
        SinkLog.i(TAG, "startBuffering" + " " + formatTime(status));
        if (status < 3) {
            SinkLog.i(TAG, "startBuffering ignore");
            return;
        }
        changeViewStatus(5);
    }

    @Override
    public void pause() {
        SinkLog.i(TAG, "stopBuffering");
    }

    @Override
    public void stop() {
        SinkLog.i(TAG, "startSeek" + " " + formatTime(status));
        if (mediaPlayer != null) {
            if (status < 3) {
                SinkLog.i(TAG, "startSeek ignore");
                return;
            }
            mediaPlayer.pause();
            lastPosition = mediaPlayer.getCurrentPosition();
            changeViewStatus(7);
        }
    }

    @Override
    public void setState(int position) {
        SinkLog.i(TAG, "setProgressPosition" + " position: " + position);
        int direction = position > lastPosition ? 1 : 2;
        progressView.setProgress(position);
        if (direction == 1) {
            if (!"video_seek_ff".equals(currentIcon)) {
                currentIcon = "video_seek_ff";
                Picasso.with(context).load(Resource.getImagePath(currentIcon)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(statusIcon);
            }
        } else {
            if (!"video_seek_rew".equals(currentIcon)) {
                currentIcon = "video_seek_rew";
                Picasso.with(context).load(Resource.getImagePath(currentIcon)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(statusIcon);
            }
        }
    }

    @Override
    public int getState() {
        return progressView != null ? (int) progressView.getProgress() : 0;
    }

    @Override
    public void setDuration(int position) {
        SinkLog.i(TAG, "stopSeek");
        if (mediaPlayer != null) {
            if (position > 0) {
                mediaPlayer.seekTo(position);
            } else {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public void update() {
        SinkLog.i(TAG, "stop");
        changeViewStatus(9);
        handler.removeMessages(MSG_AUTO_HIDE);
    }

    @Override
    public void onChangePosition(int position) {
        // Progress is frozen while paused or seeking. The position argument is ignored and the player
        // is read directly instead.
        if (mediaPlayer != null && progressView != null && status != 6 && status != 7) {
            progressView.setProgress(mediaPlayer.getCurrentPosition());
            // Duration is read from the player once per bound player and retried on each tick
            // while it is 0 or less; once a tick returns, say, 125000 ms, durationView is set and
            // later ticks skip this block.
            if (duration <= 0) {
                duration = mediaPlayer.getDuration();
                durationView.setText(TimeFormatter.formatDuration(duration));
            }
        }
    }

    @Override
    public void videoSizeChange() {
        SinkLog.i(TAG, "videoSizeChange");
    }

    @Override
    public void setVolume(int volume) {
        SinkLog.i(TAG, "updateShowProgress");
    }

    /**
     * The status is stored before its UI is applied, so the guards and onChangePosition see the
     * new value at once. Status 3 and any unlisted value only record the status and leave the UI
     * unchanged.
     */
    private void changeViewStatus(int status) {
        SinkLog.i(TAG, "changeViewStatus" + " status: " + formatTime(status));
        this.status = status;
        switch (status) {
            case 1:
                showControls();
                hideStatusIcon();
                break;
            case 4:
                scheduleAutoHide();
                hideLoadingView();
                hideStatusIcon();
                break;
            // showControls cancels MSG_AUTO_HIDE, so scheduleAutoHide must come after it; in the
            // reverse order the paused controls would never hide.
            case 6:
                updateStatusIcon(6);
                showControls();
                hideLoadingView();
                scheduleAutoHide();
                break;
            case 9:
                showControls();
                hideLoadingView();
                hideStatusIcon();
                break;
            case 2:
                showControls();
                showLoadingView(Resource.getString("player_loading_tip_casting"));
                hideStatusIcon();
                break;
            // updateStatusIcon(7) only fades the icon in, and setState chooses which seek icon
            // appears. No auto-hide is armed and showControls removes any pending one, so the
            // controls stay up for the whole seek.
            case 7:
                updateStatusIcon(7);
                showControls();
                hideLoadingView();
                break;
            // showControls is not called, so the bars keep their current position while the
            // loading message is up.
            case 5:
                showLoadingView(Resource.getString("player_loading_tip_loading"));
                scheduleAutoHide();
                hideStatusIcon();
                break;
            default:
                break;
        }
    }

    /**
     * Removing first keeps at most one MSG_AUTO_HIDE queued, so repeated calls restart the delay
     * instead of stacking messages.
     */
    private void scheduleAutoHide() {
        handler.removeMessages(MSG_AUTO_HIDE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_AUTO_HIDE), AUTO_HIDE_DELAY_MS);
    }

    /**
     * Slides the groups off-screen: the bottom bar down by its own height, the title up by its
     * height plus the 23-unit top margin, and the menu down by its height plus the 101-unit bottom
     * margin. These offsets match the margins set in createView, so each group moves fully past
     * the edge.
     */
    final void hideControls() {
        if (bottomLayout != null) {
            animateTranslationY(bottomLayout, 0, bottomLayout.getHeight());
            if (titleView != null) {
                animateTranslationY(titleView, 0, 0 - titleView.getHeight() - SinkUtils.scaleWidth(23));
            }
            animateTranslationY(menuLayout, 0, 0 + menuLayout.getHeight() + SinkUtils.scaleWidth(101));
        }
    }

    /**
     * Reverses hideControls, animating each group back to translation 0. It also removes any
     * pending auto-hide, so a caller that wants the timer must schedule it afterwards. It relies
     * on createView having built bottomLayout and menuLayout.
     */
    private void showControls() {
        animateTranslationY(bottomLayout, bottomLayout.getHeight(), 0);
        if (titleView != null) {
            animateTranslationY(titleView, 0 - titleView.getHeight() - SinkUtils.scaleWidth(23), 0);
        }
        animateTranslationY(menuLayout, 0 + menuLayout.getHeight() + SinkUtils.scaleWidth(101), 0);
        handler.removeMessages(MSG_AUTO_HIDE);
    }

    private void updateStatusIcon(int status) {
        // The fade starts from the current alpha, so a half-finished fade continues without a
        // jump. Only status 6 loads an image here; other values just make the icon visible.
        animateAlpha(statusIcon, statusIcon.getAlpha(), 1);
        switch (status) {
            case 6:
                if (!"video_play".equals(currentIcon)) {
                    currentIcon = "video_play";
                    Picasso.with(context).load(Resource.getImagePath(currentIcon)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(statusIcon);
                }
                break;
            default:
                break;
        }
    }

    private void hideStatusIcon() {
        animateAlpha(statusIcon, statusIcon.getAlpha(), 0);
    }

    /**
     * The menu hint is passed to the shared overlay only when the video setting switch is on;
     * otherwise the hint is null.
     */
    private void showLoadingView(String message) {
        SinkLog.i(TAG, "showLoadingView");
        Session session = Session.getInstance();
        String tip = session.getSwitch().isVideoSettingEnable() ? Resource.getString("player_loading_tip_menu") : null;
        UISession.getInstance().show(context, message, tip);
    }

    private void hideLoadingView() {
        SinkLog.i(TAG, "hideLoadingView");
        UISession.getInstance().dismiss();
    }

    @Override
    public ViewGroup createView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(false);
        setFocusableInTouchMode(false);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(layout);
        statusIcon = new ImageView(context);
        statusIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        statusIcon.setFocusable(false);
        statusIcon.setFocusableInTouchMode(false);
        RelativeLayout.LayoutParams statusIconParam = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(140), SinkUtils.scaleWidth(140));
        statusIconParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        statusIconParam.leftMargin = SinkUtils.scaleWidth(44);
        statusIconParam.bottomMargin = SinkUtils.scaleWidth(92);
        layout.addView(statusIcon, statusIconParam);

        bottomLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams positionParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(200));
        positionParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(bottomLayout, positionParam);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(200));
        bottomLayout.addView(image, imageParam);

        Picasso.with(context).load(Resource.getImagePath("player_controller")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(image);

        currentTimeView = new TextView(context);
        // Ids are assigned so the progress bar's RIGHT_OF and LEFT_OF rules can place it between
        // the two time labels.
        currentTimeView.setId(SinkUtils.generateViewId());
        currentTimeView.setTextColor(Color.WHITE);
        currentTimeView.setGravity(Gravity.CENTER);
        currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(40));
        RelativeLayout.LayoutParams currentTimeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currentTimeParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        currentTimeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        currentTimeParam.leftMargin = SinkUtils.scaleWidth(39);
        currentTimeParam.bottomMargin = SinkUtils.scaleWidth(22);
        bottomLayout.addView(currentTimeView, currentTimeParam);

        durationView = new TextView(context);
        durationView.setId(SinkUtils.generateViewId());
        durationView.setTextColor(Color.WHITE);
        durationView.setGravity(Gravity.CENTER);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(42));
        RelativeLayout.LayoutParams durationParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        durationParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        durationParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        durationParam.rightMargin = SinkUtils.scaleWidth(39);
        durationParam.bottomMargin = SinkUtils.scaleWidth(22);
        bottomLayout.addView(durationView, durationParam);

        progressView = new ProgressView(context);
        // Only an initial maximum: bindPlayerView sets it to 0 and reset() sets it to the player's
        // duration.
        progressView.setMax(1000L);
        progressView.setFocusable(false);
        progressView.setFocusableInTouchMode(false);
        progressView.setThumb(Resource.getBitmap("video_anchor"));
        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SinkUtils.scaleWidth(60));
        progressParam.addRule(RelativeLayout.RIGHT_OF, currentTimeView.getId());
        progressParam.addRule(RelativeLayout.LEFT_OF, durationView.getId());
        progressParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressParam.leftMargin = progressParam.rightMargin = SinkUtils.scaleWidth(5);
        progressParam.bottomMargin = SinkUtils.scaleWidth(20);
        bottomLayout.addView(progressView, progressParam);

        Session session = Session.getInstance();
        // With the device-name switch off, titleView stays null, which is why the slide animations
        // check it.
        if (session.getSwitch().isShowDeviceName()) {
            String deviceName = Preference.getInstance().getDeviceName();
            titleView = TimeFormatter.createTextView(context, deviceName, SinkUtils.scaleWidth(50));
            RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParam.leftMargin = SinkUtils.scaleWidth(39);
            titleParam.topMargin = SinkUtils.scaleWidth(23);
            layout.addView(titleView, titleParam);
        }

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.HORIZONTAL);
        menuLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams menuParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        menuParam.rightMargin = SinkUtils.scaleWidth(44);
        menuParam.bottomMargin = SinkUtils.scaleWidth(101);
        layout.addView(menuLayout, menuParam);
        // When the video setting switch is on, this listener is replaced by the secondary one
        // below, since a view keeps only one click listener.
        menuLayout.setOnClickListener(new MediaControllerPrimaryClickListener(this));

        if (session.getSwitch().isVideoSettingEnable()) {
            ImageView menuIcon = new ImageView(context);
            menuIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.with(this.context).load(Resource.getImagePath("player_menu")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(menuIcon);
            LinearLayout.LayoutParams menuIconParam = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(50), SinkUtils.scaleWidth(50));
            menuLayout.addView(menuIcon, menuIconParam);

            TextView menuTextView = new TextView(context);
            menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(42));
            menuTextView.setTextColor(Color.WHITE);
            menuTextView.setText(Resource.getString("player_menu_txt"));
            LinearLayout.LayoutParams menuTextParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            menuTextParam.leftMargin = SinkUtils.scaleWidth(15);
            menuLayout.addView(menuTextView, menuTextParam);
            menuLayout.setOnClickListener(new MediaControllerSecondaryClickListener(this));
        }

        return this;
    }

    private void animateAlpha(View target, float values0, float values1) {
        AnimationBuilder.create().setTarget(target).alpha(values0, values1).start();
    }

    private void animateTranslationY(View target, float values0, float values1) {
        // The animation is skipped when the view already sits at the target, so repeated show or
        // hide calls do not replay the slide; after the controls are shown, translationY is 0 and
        // a second showControls starts nothing.
        if (target.getTranslationY() != values1) {
            AnimationBuilder.create().setTarget(target).translateY(values0, values1).setDuration(300).start();
        }
    }
}
