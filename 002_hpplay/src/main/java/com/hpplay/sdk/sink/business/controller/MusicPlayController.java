/*
 * Shows an audio-only playback screen with a background, album cover, title, artist, a progress
 * bar with time labels and a play icon, and links it to the session's AudioPlayerWrapper. The
 * player calls back through setMusicController, preSeek, setDuration, showMusicView and
 * onPlayStateChanged to keep the view current. setPlayInfo supplies the track metadata and arms
 * the finish Handler that finishDelayed and release use. Seek gestures arrive through
 * PlayerRateCallback as onShow, then onRateChanged or onPositionChanged, then onHide. Those steps
 * share seeking and seekTarget, so the player's own position updates are ignored while a preview
 * is active.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.PlayerController;
import com.hpplay.sdk.sink.business.view.PlayerRateCallback;
import com.hpplay.sdk.sink.business.view.SeekRelativeLayout;
import com.hpplay.sdk.sink.business.widget.ProgressView;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Registered as its own seek listener, so the gesture callbacks below run on this same instance.
 */
public class MusicPlayController extends SeekRelativeLayout implements PlayerRateCallback {
    private Context context;
    private final String logTag = "MusicPlayController";
    /**
     * The message code posted to finishHandler by finishDelayed and cleared by setPlayInfo and
     * release.
     */
    private final int finishMessage = 1;
    private RelativeLayout rootLayout;

    private TextView headerView;

    private TextView titleView;
    private TextView artistView;
    private View progressLayout;
    private TextView currentTimeView;
    private ProgressView progressView;
    private TextView durationView;

    private AudioPlayerWrapper audioPlayer;
    private OutParameters playInfo;
    /**
     * Receives resume and pause whenever onPlayStateChanged handles status 3 or 4; it may be null.
     */
    private DanmakuController listener;

    private ImageView backgroundView;
    private ImageView albumView;
    /**
     * A second cover view placed in the same spot as albumView, so a new cover can load into
     * whichever of the two is hidden.
     */
    private ImageView nextAlbumView;

    private Handler finishHandler;
    /**
     * The track length from setDuration, in the units the player reports; the seek clamps below
     * subtract 1000 from it.
     */
    private int duration = 0;
    private int position = 0;

    /**
     * True from the first preview step until onHide; while it is set, preSeek ignores the player's
     * position updates.
     */
    private boolean seeking = false;
    private int seekTarget = 0;
    private PlayerController seekController;
    private ImageView playIconView;

    public MusicPlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The controller must exist before the gesture callbacks can run, because onShow and
        // onPositionChanged call it.
        seekController = CustomControllerHelper.createPlayerController();
        initViews();
        setSeekListener(this);
    }

    public MusicPlayController(Context context) {
        this(context, null, 0);
    }

    public MusicPlayController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        SinkLog.i(logTag, "init");
        setClickable(true);
        rootLayout = new RelativeLayout(context);
        // Every visible part goes into rootLayout, so toggleLoading can hide or show the whole
        // screen by switching this one view.
        addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundView = new ImageView(context);
        // NO_CACHE and NO_STORE make Picasso skip the memory cache on read and on write, so the
        // image is decoded afresh each time.
        Picasso.with(context).load(Resource.getImagePath("music_bg"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(backgroundView);
        rootLayout.addView(backgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The header text is added only when the session switch enables it; otherwise headerView
        // stays null.
        if (Session.getInstance().getSwitch().isHeaderEnabled()) {
            headerView = TimeFormatter.createTextView(context, Preference.getInstance().getHeaderText(), SinkUtils.scaleWidth(50));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = SinkUtils.scaleWidth(39);
            params.topMargin = SinkUtils.scaleWidth(23);
            rootLayout.addView(headerView, params);
        }
        RelativeLayout coverLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = SinkUtils.scaleWidth(287);
        params.bottomMargin = SinkUtils.scaleWidth(48);
        rootLayout.addView(coverLayout, params);

        albumView = new ImageView(context);
        // The id lets musicTextLayout use RIGHT_OF against the cover; without it the text block
        // would not sit to the right of the image.
        albumView.setId(SinkUtils.generateViewId());
        loadDefaultAlbum();
        // All pixel sizes go through scaleWidth, so the layout scales with the screen width rather
        // than using fixed pixels.
        RelativeLayout.LayoutParams albumLp = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(410), SinkUtils.scaleWidth(410));
        coverLayout.addView(albumView, albumLp);
        nextAlbumView = new ImageView(context);
        nextAlbumView.setId(SinkUtils.generateViewId());
        // It shares albumLp with albumView, so the two covers are stacked at the same position
        // inside coverLayout.
        coverLayout.addView(nextAlbumView, albumLp);
        // Starting with albumView visible and this one hidden gives loadAlbumView a hidden target
        // for the first cover it loads.
        nextAlbumView.setVisibility(INVISIBLE);

        LinearLayout musicTextLayout = new LinearLayout(context);
        musicTextLayout.setOrientation(LinearLayout.VERTICAL);
        musicTextLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams width = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        width.addRule(RelativeLayout.CENTER_IN_PARENT);
        width.addRule(RelativeLayout.RIGHT_OF, albumView.getId());
        width.leftMargin = SinkUtils.scaleWidth(158);
        coverLayout.addView(musicTextLayout, width);

        LinearLayout titleLayout = new LinearLayout(context);
        titleView = createTextView(Resource.getString("media_default_title"), 58.0F, Color.WHITE, 8);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll with no end, and setSelected(true) is what
        // starts a single-line marquee running.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setSelected(true);
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        musicTextLayout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        artistView = createTextView("", 38.0F, Color.parseColor("#CDFFFFFF"), 12);
        // Two minimum lines keep the text block's height steady when the artist is empty or short.
        artistView.setMinLines(2);
        artistView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = SinkUtils.scaleWidth(4);
        musicTextLayout.addView(artistView, lp);

        LinearLayout progressLayout = new LinearLayout(context);
        // The id is needed because controllerLayout is placed ABOVE this row by id.
        progressLayout.setId(SinkUtils.generateViewId());
        progressLayout.setGravity(Gravity.CENTER);
        // The progress row stays hidden until setDuration receives a positive length.
        progressLayout.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressLp.bottomMargin = SinkUtils.scaleWidth(20);
        rootLayout.addView(progressLayout, progressLp);
        this.progressLayout = progressLayout;

        currentTimeView = new TextView(context);
        currentTimeView.setTextColor(Color.WHITE);
        currentTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(45));
        currentTimeView.setText(TimeFormatter.formatDuration(0L));
        LinearLayout.LayoutParams lpc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpc.leftMargin = SinkUtils.scaleWidth(44);
        progressLayout.addView(currentTimeView, lpc);

        progressView = new ProgressView(context);
        progressView.setId(SinkUtils.generateViewId());
        progressView.setFocusable(false);
        progressView.setFocusableInTouchMode(false);
        progressView.setThumb(Resource.getBitmap("video_anchor"));
        progressView.setTrackColor(Color.parseColor("#80000000"));
        progressView.setProgressColor(Color.parseColor("#D3D3D3"));
        // A placeholder maximum; setDuration replaces it with the real track length.
        progressView.setMax(100L);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(800),
                SinkUtils.scaleWidth(60));
        // The weight lets the bar take the width left between the two time labels.
        lp1.weight = 1;
        lp1.leftMargin = lp1.rightMargin = SinkUtils.scaleWidth(10);
        progressLayout.addView(progressView, lp1);

        durationView = new TextView(context);
        durationView.setTextColor(Color.WHITE);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(45));
        durationView.setText(TimeFormatter.formatDuration(0L));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.rightMargin = SinkUtils.scaleWidth(44);
        progressLayout.addView(durationView, lp2);

        LinearLayout controllerLayout = new LinearLayout(context);
        controllerLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lpCon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCon.addRule(RelativeLayout.ABOVE, progressLayout.getId());
        lpCon.leftMargin = SinkUtils.scaleWidth(60);
        lpCon.bottomMargin = SinkUtils.scaleWidth(30);
        rootLayout.addView(controllerLayout, lpCon);

        playIconView = new ImageView(context);
        playIconView.setVisibility(INVISIBLE);
        loadPlayIcon("video_play");
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(190), SinkUtils.scaleWidth(190));
        controllerLayout.addView(playIconView, lp5);
        // The player is read after all views exist, because toggleLoading below reads its prepared
        // state and switches rootLayout.
        audioPlayer = Session.getInstance().getAudioPlayer();
        toggleLoading();
    }

    /**
     * Setting minEms and maxEms to the same value fixes the view's width at that many ems, so
     * longer text is cut off or scrolls instead of widening the view.
     */
    private TextView createTextView(String title, float size, int color, int maxEm) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv.setTextColor(color);
        tv.setMinEms(maxEm);
        tv.setMaxEms(maxEm);
        return tv;
    }

    public void setListener(DanmakuController listener) {
        this.listener = listener;
    }

    /**
     * The protocol value 2 is routed to a path that handles partial updates. Any other protocol
     * loads the cover as a URL and sets both text fields in one call.
     */
    public void updateMediaAssets(OutParameters playInfo) {
        if (playInfo == null) {
            SinkLog.i(logTag, "updateMediaAssetsUI playInfo is null");
            return;
        }
        SinkLog.i(logTag, "updateMediaAssetsUI playInfo:" + playInfo);
        if (playInfo.protocol == 2) {
            updateFPMediaAssets(playInfo);
        } else {
            loadAlbumView(playInfo.mediaAlbumArtURI, true);
            updateTitleAndArtist(playInfo.mediaTitle, getDisplayArtist(playInfo));
        }
    }

    private void updateFPMediaAssets(OutParameters playInfo) {
        SinkLog.i(logTag, "updateLelinkFPMediaAssets");
        // Each message of this kind updates only the part it carries: an album message changes
        // only the cover, a media-assets message changes only the text, and any other message
        // changes both. The cover path is always loaded as a local file here.
        if (playInfo.what == Bridge.WHAT_LELINK_FP_ALBUM_URL) {
            loadAlbumView(playInfo.mediaAlbumArtURI, false);
        } else if (playInfo.what == Bridge.WHAT_MEDIA_ASSETS) {
            updateTitleAndArtist(playInfo.mediaTitle, getDisplayArtist(playInfo));
        } else {
            loadAlbumView(playInfo.mediaAlbumArtURI, false);
            updateTitleAndArtist(playInfo.mediaTitle, getDisplayArtist(playInfo));
        }
    }

    private String getDisplayArtist(OutParameters playInfo) {
        if (playInfo == null) {
            return null;
        }
        // 协议为2时，歌手为空则以专辑名代替
        if (playInfo.protocol == 2) {
            if (!isEmptyText(playInfo.mediaArtist)) {
                return playInfo.mediaArtist;
            } else if (!isEmptyText(playInfo.mediaAlbum)) {
                return playInfo.mediaAlbum;
            }
        }
        // On every path other than the fallback, mediaArtist is returned unchanged and may be
        // null; a null artist leaves artistView as it is.
        return playInfo.mediaArtist;
    }

    /**
     * The new cover is loaded into whichever view is not visible, and both views go to
     * MusicCoverCallback so the result can be handled once loading ends. The httpUrl flag picks
     * Picasso's string load or its File load for the same path text.
     */
    private void loadAlbumView(String albumUri, boolean httpUrl) {
        ImageView targetView = null;
        ImageView hideView = null;
        if (albumView.getVisibility() != VISIBLE) {
            targetView = albumView;
            hideView = nextAlbumView;
        } else if (nextAlbumView.getVisibility() != VISIBLE) {
            targetView = nextAlbumView;
            hideView = albumView;
        }
        // An empty or null path falls back to the default cover rather than starting a request.
        if (!TextUtils.isEmpty(albumUri)) {
            Picasso picasso = Picasso.with(context);
            RequestCreator requestCreator = httpUrl ? picasso.load(albumUri) : picasso.load(new File(albumUri));
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(targetView, new MusicCoverCallback(this, targetView, hideView));
        } else {
            SinkLog.i(logTag, "loadAlbumView invalid input, load default album");
            loadDefaultAlbum();
        }
    }

    /**
     * Unlike loadAlbumView, this loads into the view that is visible now, so the default image
     * replaces what is on screen. At construction albumView is visible, so it receives the default
     * cover.
     */
    final void loadDefaultAlbum() {
        if (context == null || albumView == null) {
            SinkLog.w(logTag, "loadDefaultView ignore, " + context + "/" + albumView);
            return;
        }
        ImageView targetView = null;
        if (albumView.getVisibility() == VISIBLE) {
            targetView = albumView;
        } else if (nextAlbumView.getVisibility() == VISIBLE) {
            targetView = nextAlbumView;
        }
        Picasso.with(context).load(Resource.getImagePath("music_default_album"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(targetView);
    }

    private void updateTitleAndArtist(String title, String artist) {
        if (titleView != null) {
            // Comparing against the text on screen: when a different title arrives, the old artist
            // is cleared first, so a stale artist never shows under a new title. An empty title
            // also counts as a change whenever the default title is showing.
            if (!TextUtils.equals(title, titleView.getText())) {
                SinkLog.i(logTag, "loadMediaAssets change title, reset artist");
                if (artistView != null) {
                    artistView.setText("");
                }
            }
            if (!isEmptyText(title)) {
                if (!TextUtils.equals(titleView.getText(), title)) {
                    titleView.setText(title);
                }
            } else {
                // A blank or whitespace-only title shows the default title string instead.
                titleView.setText(Resource.getString("media_default_title"));
            }
        }
        // A null artist keeps the current text; combined with the clear above, a new title with a
        // null artist leaves the artist line blank.
        if (artistView != null && artist != null) {
            artistView.setText(artist);
        }
    }

    private boolean isEmptyText(String text) {
        // Whitespace-only text counts as empty, so "  " is treated like null.
        return text == null || text.trim().length() == 0;
    }

    private View createDivider() {
        View v = new View(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(68),
                SinkUtils.scaleWidth(3));
        v.setBackgroundColor(Color.WHITE);
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * The screen appears only once the player reports a prepared state. With no player, or one
     * that is not prepared, the shared loading UI is shown and rootLayout is hidden.
     */
    private void toggleLoading() {
        if (audioPlayer != null) {
            if (audioPlayer.isPreparedState()) {
                SinkLog.i(logTag, "toggleLoading loading dismiss");
                UISession.getInstance().dismiss();
                rootLayout.setVisibility(VISIBLE);
            } else {
                SinkLog.i(logTag, "toggleLoading loading show");
                UISession.getInstance().showDefault(context);
                rootLayout.setVisibility(INVISIBLE);
            }
        } else {
            SinkLog.i(logTag, "toggleLoading loading show 2");
            UISession.getInstance().showDefault(context);
            rootLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Puts the progress UI back to zero and hidden, then drops the player reference so
     * bindMediaPlayer fetches the session's current player again. If a seek preview is active,
     * preSeek skips the position reset.
     */
    public void resetController() {
        SinkLog.i(logTag, "resetController");
        setDuration(0);
        preSeek(0);
        progressLayout.setVisibility(INVISIBLE);
        playIconView.setVisibility(INVISIBLE);
        seekTarget = 0;
        audioPlayer = null;
        bindMediaPlayer();
    }

    public void setPlayInfo(OutParameters playInfo) {
        SinkLog.i(logTag, "setPlayInfo playInfo:  " + playInfo);
        this.playInfo = playInfo;
        updateMediaAssets(playInfo);
        if (finishHandler != null) {
            finishHandler.removeMessages(finishMessage);
            finishHandler = null;
        }
        // A fresh Handler is made per track after the old one's pending finish message is removed,
        // so a finish scheduled for the previous track cannot fire. Handler(Callback) binds to the
        // calling thread's Looper, so setPlayInfo must run on a thread that has one.
        finishHandler = new Handler(new MusicMessageCallback(this));
    }

    private void togglePlayPause() {
        // When playback is not controllable and the cast controls are active, a short toast is
        // shown instead of acting.
        if (!isPlayable()) {
            if (audioPlayer != null && audioPlayer.isCastControlActive()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_SHORT);
            }
            return;
        }
        if (audioPlayer == null) {
            return;
        }
        if (audioPlayer.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    public void pausePlayback() {
        SinkLog.i(logTag, "pause " + audioPlayer);
        if (!isPlayable()) {
            if (audioPlayer != null && audioPlayer.isCastControlActive()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_SHORT);
            }
            return;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            // Status 4 is the value onPlayStateChanged treats as paused: it tells the listener to
            // pause and shows the play icon.
            onPlayStateChanged(4);
        }
    }

    public void startPlayback() {
        SinkLog.i(logTag, "start " + audioPlayer);
        if (!isPlayable()) {
            if (audioPlayer != null && audioPlayer.isCastControlActive()) {
                ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_SHORT);
            }
            return;
        }
        if (audioPlayer != null && !audioPlayer.isPlaying()) {
            audioPlayer.start();
            // Status 3 is the value onPlayStateChanged treats as playing: it tells the listener to
            // resume and hides the play icon.
            onPlayStateChanged(3);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindMediaPlayer();
    }

    /**
     * Runs on attach and from resetController; it fetches the session player only when none is
     * held and then registers this view with it for callbacks.
     */
    private void bindMediaPlayer() {
        if (audioPlayer == null) {
            audioPlayer = Session.getInstance().getAudioPlayer();
        }
        SinkLog.i(logTag, "onAttachedToWindow mMediaPlayer: " + audioPlayer);
        if (audioPlayer != null) {
            audioPlayer.setMusicController(this);
        }
    }

    public void preSeek(int newPosition) {
        // While a seek preview is running, the player's position updates would pull the bar back
        // from the previewed target, so they are dropped until onHide clears the flag.
        if (seeking) {
            SinkLog.i(logTag, "setPosition ignore, isSeeking now");
            return;
        }
        position = newPosition;
        if (progressView != null) {
            progressView.setProgress(newPosition);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(TimeFormatter.formatDuration(newPosition));
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
        if (progressView != null) {
            progressView.setMax(duration);
        }
        if (durationView != null) {
            durationView.setText(TimeFormatter.formatDuration(duration));
        }
        // A zero or negative duration leaves the row's visibility unchanged, so resetController's
        // call with 0 does not make it reappear.
        if (duration > 0) {
            progressLayout.setVisibility(VISIBLE);
        }
    }

    public void showMusicView() {
        // Only re-runs the prepared-state check while the screen is hidden; once visible, later
        // calls do nothing.
        if (rootLayout.getVisibility() != VISIBLE) {
            SinkLog.i(logTag, "showMusicView");
            toggleLoading();
        }
    }

    public void onPlayStateChanged(int status) {
        SinkLog.i(logTag, "updateUI: " + status + " mMediaController: " + audioPlayer);
        // Without a player no state is shown, so a listener call made before binding is ignored.
        if (audioPlayer == null) {
            return;
        }
        // Any status other than 3 or 4 is ignored.
        switch (status) {
            case 3:
                if (listener != null) {
                    listener.resume();
                }
                hidePlayIcon();
                break;
            case 4:
                if (listener != null) {
                    listener.pause();
                }
                showPlayIcon();
                break;
        }
    }

    private void showPlayIcon() {
        playIconView.setVisibility(VISIBLE);
    }

    private void hidePlayIcon() {
        playIconView.setVisibility(INVISIBLE);
    }

    private void loadPlayIcon(String alias) {
        Picasso.with(context).load(Resource.getImagePath(alias))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(playIconView);
    }

    @Override
    public void onShow() {
        // Opens a seek preview only for a playable track with a known length: playback pauses, the
        // play icon shows, and the seek controller is started and given the duration. Otherwise a
        // long toast is shown.
        if (isPlayable() && duration > 0) {
            audioPlayer.pause();
            showPlayIcon();
            seekController.start();
            seekController.setDuration(duration);
        } else {
            ToastHelper.show(context, Resource.getString("audio_uncontrol"), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onRateChanged(float rate, int dir) {
        if (isPlayable() && duration > 0) {
            // The preview starts from the last position the player reported, not from the bar.
            long currentProgress = position;
            // 避免前片头和后片尾，即seek的起始位置不允许小于1S，且结束位置不允许大于总长度减1S
            float baseRate = duration * rate / SinkUtils.screenWidth;
            switch (dir) {
                case -1:
                    // Moving back, the target is clamped to at least 1000. From position 30000
                    // with baseRate -50000 this gives max(-20000, 1000) = 1000.
                    seekTarget = Math.max((int) (currentProgress + baseRate), 1000);
                    break;
                case 1:
                    seekTarget = Math.min((int) (currentProgress + baseRate), duration - 1000);
                    break;
                // Any dir other than -1 or 1 returns without changing the target or the seeking
                // flag.
                default:
                    return;
            }
            progressView.setProgress(seekTarget);
            seeking = true;
            currentTimeView.setText(TimeFormatter.formatDuration(seekTarget));
        }
    }

    @Override
    public void onPositionChanged(int dir) {
        if (isPlayable() && duration > 0) {
            // A step of zero or less makes key steps do nothing.
            int stepDuration = seekController.getSeekStep();
            if (stepDuration > 0) {
                // Reading the bar rather than position makes repeated steps add up from the last
                // previewed target.
                int currentProgress = (int) progressView.getProgress();
                switch (dir) {
                    case -1:
                        seekTarget = Math.max(currentProgress - stepDuration, 1000);
                        break;
                    case 1:
                        // With step 10000, bar at 50000 and duration 55000, the target is
                        // min(60000, 54000) = 54000.
                        seekTarget = Math.min(stepDuration + currentProgress, duration - 1000);
                        break;
                    default:
                        return;
                }
                seeking = true;
                progressView.setProgress(seekTarget);
                currentTimeView.setText(TimeFormatter.formatDuration(seekTarget));
            }
        }
    }

    @Override
    public void onHide() {
        if (isPlayable() && duration > 0) {
            audioPlayer.start();
            // Playback is resumed before seeking to the target chosen during the preview. If no
            // preview step ran, no seek is made and playback continues from where it paused.
            if (seeking) {
                audioPlayer.seekTo(seekTarget);
            }
            hidePlayIcon();
        }
        // Cleared on every path, including an unplayable one, so preSeek accepts player updates
        // again after any hide.
        this.seeking = false;
    }

    @Override
    public void onDismiss() {
        // A dismiss gesture on a controllable track flips between play and pause.
        if (isPlayable()) {
            togglePlayPause();
        }
    }

    private boolean isPlayable() {
        // Control requires a bound player, play info, and a castType of 1; any other cast type
        // shows the "audio_uncontrol" toast in the control methods.
        return audioPlayer != null && playInfo != null && playInfo.castType == 1;
    }

    public boolean isSeeking() {
        return seeking;
    }

    /**
     * Needs the Handler created by setPlayInfo. After release, or before any setPlayInfo, the
     * request is only logged. The message goes to MusicMessageCallback after the delay.
     */
    public void finishDelayed(int delay) {
        if (finishHandler != null) {
            SinkLog.i(logTag, "finishMusicUI delay: " + delay);
            finishHandler.sendEmptyMessageDelayed(finishMessage, delay);
        } else {
            SinkLog.w(logTag, "finishMusicUI ignore, already release now");
        }
    }

    /**
     * Asks the player to stop, passing keepFocus through, then removes any pending finish message
     * and drops the Handler so that later finishDelayed calls are ignored.
     */
    public void release(boolean keepFocus) {
        SinkLog.i(logTag, "release mMediaPlayer: " + audioPlayer);
        if (audioPlayer != null) {
            audioPlayer.stopMusicPlayer(false, keepFocus);
        }
        if (finishHandler != null) {
            finishHandler.removeMessages(finishMessage);
            finishHandler = null;
        }
    }
}
