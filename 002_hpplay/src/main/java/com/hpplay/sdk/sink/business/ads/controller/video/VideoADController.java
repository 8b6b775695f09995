/*
 * Plays a video ad as an overlay view and reports its lifecycle to a listener. show() builds the
 * player and labels, resolves a cached, network or missing video path (choosing the matching
 * VideoUpdate), and hands the URL to the player. The prepared, error and completion handlers then
 * call back into notifyStart, notifyError and notifyEnd. The VideoUpdate drives updateCountdown,
 * which refreshes the countdown and skip tip and ends the ad once no time is left. The started,
 * ended and startTime fields are shared by these paths, so the end is reported once per show and
 * durations are measured from the start of playback.
 */
package com.hpplay.sdk.sink.business.ads.controller.video;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common2.utils.FileUtil;
import com.hpplay.sdk.sink.business.ads.controller.BaseADController;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.player.CompletionListener;
import com.hpplay.sdk.sink.player.ErrorListener;
import com.hpplay.sdk.sink.player.InfoListener;
import com.hpplay.sdk.sink.player.PreparedListener;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.TimeFormatter;

public class VideoADController extends BaseADController {
    protected String tag = "AD_VideoADController";
    protected TextView skipView;
    protected TextView countdownView;
    String videoUrl;

    /**
     * Wall-clock milliseconds at which playback started, or -1 before playback or after the end
     * was reported. reportProgress and notifyEnd measure elapsed seconds from it.
     */
    protected long startTime = -1;

    PlayerView playerView;

    /**
     * Read only when initPlayer wires the player, so setPlayerListener has to be called before
     * show() for it to reach the player.
     */
    private InfoListener playerListener;

    private String adTitle;
    /**
     * Set by show(). release() reports an end only for an ad that was actually shown.
     */
    private boolean started = false;
    /**
     * Makes notifyEnd one-shot. show() resets it, and it is set only when a listener exists.
     */
    private boolean ended = false;
    /**
     * Reset by show() and set by updateSkipTip once enough time has played. isSkippable returns
     * it.
     */
    protected boolean skipEnabled = false;
    RelativeLayout adLayout;


    /**
     * Created once per controller. releasePlayer detaches all three from the player before
     * stopping it.
     */
    private PreparedListener preparedHandler = new OnPreparedHandler(this);
    private ErrorListener errorHandler = new OnErrorHandler(this);
    private CompletionListener completionHandler = new OnCompletionHandler(this);

    /**
     * Set by getVideoPath: a local update for a cached file, or a network update for a CDN URL. It
     * stays unset when no path is found, and release() nulls it.
     */
    protected VideoUpdate videoUpdate;
    Context context;
    Session session;

    public VideoADController(Context context) {
        super(context);
        this.context = context;
        session = Session.getInstance();
    }

    public void setPlayerListener(InfoListener listener) {
        playerListener = listener;
    }

    /**
     * The player is added first and the overlay after it, so the overlay lies above the video. The
     * overlay stays hidden until the player is prepared.
     */
    private void initViews() {
        initPlayer();
        adLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams adLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.addView(adLayout, adLp);

        countdownView = createRoundedLabel(context);
        int padding = SinkUtils.scaleWidth(20);
        countdownView.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams timeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SinkUtils.scaleWidth(65));

        timeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeParam.topMargin = SinkUtils.scaleWidth(35);
        timeParam.rightMargin = SinkUtils.scaleWidth(35);
        adLayout.addView(countdownView, timeParam);

        skipView = createRoundedLabel(context);
        RelativeLayout.LayoutParams skipParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SinkUtils.scaleWidth(65));
        skipParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        skipView.setPadding(SinkUtils.scaleWidth(37), SinkUtils.scaleWidth(0), SinkUtils.scaleWidth(37), SinkUtils.scaleWidth(0));
        skipParam.topMargin = SinkUtils.scaleWidth(35);
        skipParam.leftMargin = SinkUtils.scaleWidth(35);
        adLayout.addView(skipView, skipParam);

        // The skip label appears only when the bean carries non-empty tips text; otherwise it
        // keeps its space but stays invisible.
        skipView.setVisibility(View.INVISIBLE);
        if (effectiveBean != null && !TextUtils.isEmpty(effectiveBean.tips)) {
            skipView.setVisibility(View.VISIBLE);
            skipView.setText(effectiveBean.tips);
        }
        adLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Sizes the player to the full screen, or to one grid cell for type 1001, then takes focus and
     * wires the three handlers plus the optional info listener.
     */
    private void initPlayer() {
        playerView = new PlayerView(context);
        int scWidth = SinkUtils.screenWidth;
        int scHeight = SinkUtils.screenHeight;
        RelativeLayout.LayoutParams playerParam = new RelativeLayout.LayoutParams(scWidth, scHeight);
        // This ad type plays in one cell of a 3x3 grid
        if (effectiveBean.adType == 1001) {
            scWidth = (int) (SinkUtils.screenWidth / 3f);
            scHeight = (int) (SinkUtils.screenHeight / 3f);
            playerParam.width = scWidth;
            playerParam.height = scHeight;
            // The top margin uses the row ceil(lpos / 3) - 1 and the left margin the column
            // (lpos - 1) % 3. For lpos 5 on 1920x1080 both are 1, giving top 360 and left 640.
            int topMargin = (int) ((Math.ceil(effectiveBean.lpos / 3f) - 1) * SinkUtils.screenHeight / 3);
            int leftMargin = (int) (((effectiveBean.lpos - 1) % 3) * SinkUtils.screenWidth / 3f);
            SinkLog.i(tag, "createADController top: " + topMargin + "  left: " + leftMargin);
            playerParam.leftMargin = leftMargin;
            playerParam.topMargin = topMargin;
        }
        this.addView(playerView, playerParam);
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
        playerView.requestFocus();
        playerView.setOnPreparedListener(preparedHandler);
        playerView.setOnErrorListener(errorHandler);
        playerView.setOnCompletionListener(completionHandler);
        // This is null when setPlayerListener was not called before show().
        playerView.setOnInfoListener(playerListener);

    }

    /**
     * Resets the per-show flags, then builds views and player, resolves the URL (which also sets
     * videoUpdate), attaches the update and only then gives the URL to the player. With no URL the
     * player never gets a URL and the ad fails at once.
     */
    @Override
    public void show() {
        started = true;
        ended = false;
        skipEnabled = false;
        if (listener != null) {
            listener.onADLoad(this);
        }
        initViews();
        videoUrl = getVideoPath();
        if (videoUpdate != null) {
            videoUpdate.attach(this);
        }
        OutParameters params = new OutParameters();
        params.sessionID = "";
        params.isAD = true;
        params.playerChoice = getPlayerChoice();
        params.castType = 1;
        if (!TextUtils.isEmpty(videoUrl)) {
            params.url = videoUrl;
            SinkLog.i(tag, "setADBeans load video");
            playerView.setPlayInfo(params);
        } else {
            SinkLog.i(tag, "setADBeans has no video");
            // notifyError also ends the ad, so the listener sees an error followed by an end with
            // -1, since startTime is still unset.
            notifyError("208007");
        }
    }

    final void notifyStart() {
        SinkLog.i(tag, "makeStart");
        if (listener != null) {
            listener.onADStart(this);
        }
    }

    /**
     * Reports whole seconds since startTime, truncated, then moves startTime to now so the next
     * call covers only the new interval. For example, 4500 ms since the last call reports 4.
     * Before playback starts or after the end it reports -1.
     */
    public void reportProgress() {
        SinkLog.i(tag, "makePatch");
        if (listener != null) {
            if (startTime > 0) {
                long duration = System.currentTimeMillis() - startTime;
                listener.onADProgress(this, (int) duration / 1000);
                startTime = System.currentTimeMillis();
            } else {
                listener.onADProgress(this, -1);
            }
        }
    }

    /**
     * Always ends the ad after reporting the code, so callers need not call notifyEnd as well.
     */
    protected void notifyError(String errorcode) {
        SinkLog.i(tag, "makeError");
        if (listener != null) {
            listener.onADError(this, errorcode);
        }
        notifyEnd();
    }

    /**
     * Releases the player on every call that passes the guard, even without a listener. The end
     * duration is rounded to whole seconds: 2600 ms reports 3. -1 means playback never started.
     */
    protected void notifyEnd() {
        if (ended) {
            return;
        }
        releasePlayer();
        if (listener != null) {
            SinkLog.i(tag, "makeEnd");
            ended = true;
            if (startTime > 0) {
                long duration = System.currentTimeMillis() - startTime;
                listener.onADEnd(this, Math.round(duration / 1000f));
                // Cleared so later progress reports give -1 rather than a duration past the end.
                startTime = -1;
            } else {
                listener.onADEnd(this, -1);
            }
        }
    }

    @Override
    public int getAdType() {
        return effectiveBean.adType;
    }

    @Override
    public boolean isSkippable() {

        return skipEnabled;
    }

    /**
     * notifyEnd returns early when the ad already ended. The final releasePlayer does nothing when
     * notifyEnd already released the player, because playerView is then null.
     */
    @Override
    public void release() {
        SinkLog.i(tag, "release");
        if (started) {
            notifyEnd();
        }

        if (videoUpdate != null) {
            videoUpdate.release();
            videoUpdate = null;
        }

        releasePlayer();
    }

    /**
     * Detaches the handlers before stopping the player, then drops the reference, so repeated
     * calls do nothing.
     */
    private void releasePlayer() {
        if (playerView != null) {
            playerView.setOnCompletionListener((CompletionListener) null);
            playerView.setOnErrorListener((ErrorListener) null);
            playerView.setOnPreparedListener((PreparedListener) null);
            playerView.stop();
            playerView = null;
        }
    }

    /**
     * Checks sources in order: a cached file (local update), then the CDN URL when netFlag is 1,
     * then the CDN URL when the cache directory has less free space than minCacheSize. Otherwise
     * it returns null, and show() reports an error. Example: netFlag 0, no cached file and enough
     * free space give null with no update created.
     */
    protected String getVideoPath() {
        String url = session.getAdFileManager().getADPath(TimeFormatter.createAdInputBean(effectiveBean), 0, effectiveBean.netFlag == 1);
        if (!TextUtils.isEmpty(url)) {
            SinkLog.i(tag, "getVideoPath cache path");
            videoUpdate = new LocalVideoUpdate(context);
        } else if (effectiveBean.netFlag == 1) {
            SinkLog.i(tag, "getVideoPath cdn path");
            videoUpdate = new NetVideoUpdate(context);
            url = effectiveBean.cdnUrl;
        } else if (FileUtil.getAvailSize(context.getCacheDir().getAbsolutePath()) < effectiveBean.minCacheSize) {
            SinkLog.i(tag, "getVideoPath little memory path");
            videoUpdate = new NetVideoUpdate(context);
            url = effectiveBean.cdnUrl;
        } else {
            SinkLog.i(tag, "getVideoPath has none valid path");
            url = null;
        }
        return url;
    }

    /**
     * Fixed player choice sent in OutParameters; subclasses can override it.
     */
    protected int getPlayerChoice() {
        return 1;
    }

    /**
     * countdown is in milliseconds and shown rounded to whole seconds, with 0 shown as 1. For
     * example, 2400 shows 2 and 400 rounds to 0, so it shows 1. A countdown of zero or less ends
     * the ad after the label is updated.
     */
    protected void updateCountdown(int duration, int countdown) {
        SinkLog.i(tag, "updateCountdown countdown:" + countdown);
        String ad = Resource.getString("ad");
        if (TextUtils.isEmpty(ad)) {
            SinkLog.w(tag, "updateCountdown get ad string failed");
            // Used when the resource lookup returns an empty label.
            ad = "广告";
        }
        float position = (countdown / 1000f);
        int time = Math.round(position);
        time = time == 0 ? 1 : time;
        String tags = ad + " " + time;
        updateSkipTip(duration, countdown, tags);
        if (countdown <= 0) {
            notifyEnd();
        }
    }

    /**
     * Skipping becomes allowed once elapsed time reaches jts (ms). Before that, the tip shows
     * the seconds left: with jts 5000 and 2300 ms elapsed it shows 3.
     */
    protected void updateSkipTip(int duration, int countdown, String tags) {
        SinkLog.i(tag, "updateSkipTip "
                + skipEnabled + " duration:"
                + duration + " left:"
                + countdown + " skip:"
                + effectiveBean.jts);
        // The suffix stays empty unless jts is positive. With a non-empty jtxt it becomes " | "
        // plus jtxt once skipping is allowed, or " | " plus the ts text and jtxt before that.
        String skip = "";
        String skipText;
        if (effectiveBean.jts > 0) {
            skipText = effectiveBean.jtxt;
            int progress = duration - countdown;
            if (progress >= effectiveBean.jts) {
                skipEnabled = true;
                if (!TextUtils.isEmpty(effectiveBean.jtxt)) {
                    skip = " | " + skipText;
                }
            } else {
                if (!TextUtils.isEmpty(effectiveBean.jtxt)) {
                    // The ts resource's __TS__ placeholder is replaced by the seconds left until
                    // skipping, never less than 1.
                    String tp = Resource.getString("ts").replace("__TS__",
                            "" + Math.max(1, Math.round(((effectiveBean.jts - progress) / 1000f))));
                    skip = " | " + tp + skipText;
                }
            }
        }
        // countdownView is null before initViews runs. skipEnabled above is updated whether or not
        // the label exists.
        if (countdownView != null) {

            tags += skip;
            if (tags.contains("|")) {
                try {
                    // Text after the separator is highlighted
                    int position = tags.indexOf("|");
                    SpannableString spannable = new SpannableString(tags);
                    spannable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannable.length() - position + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#efd43c")), position + 1, spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    countdownView.setText(spannable);
                } catch (Exception e) {
                    SinkLog.w(tag, e);
                    countdownView.setText(tags);
                }
            } else {
                countdownView.setText(tags);
            }
        }
    }

}
