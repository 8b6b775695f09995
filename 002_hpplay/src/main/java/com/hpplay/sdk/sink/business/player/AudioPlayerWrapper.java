/*
 * Drives one audio cast from start to stop. preparePlayer builds a LelinkPlayer, attaches
 * listeners built around this wrapper and arms a 60-second timeout. It parks in a waiting-retry
 * state instead when the device must first show a foreground screen or the first setDataSource
 * fails. setMusicController and notifyMirrorUIStart resume a parked start, and onCastControl
 * starts playback with an optional seek. start and pause check the shared Session.castMode and
 * pass each change to the protocol bridge and the playback recorder. stopMusicPlayer tears
 * everything down once and reports the end.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.controller.MusicPlayController;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.cloud.CastDataReport;
import com.hpplay.sdk.sink.feature.CastConfig;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.player.ILelinkPlayer;
import com.hpplay.sdk.sink.player.LelinkPlayer;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.ConfigManager;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.TimeFormatter;
import com.hpplay.sdk.sink.util.TimeOutListener;

public class AudioPlayerWrapper implements IMediaPlayer {
    private final String logTag = "AudioPlayerWrapper";
    private final int retryIntervalMs = 1 * 1000;
    private final int progressIntervalMs = 1000;
    private final int timeoutMs = 60000;
    private final int delayedStartMs = 2000;
    private final int controllerDelayMs = 2000;

    /**
     * Codes passed to onPlayError: the first when setDataSource throws on a no-retry attempt, the
     * second when prepareAsync throws.
     */
    private final int ERROR_SET_DATA_SOURCE = 50000;
    private final int ERROR_PREPARE = 50001;

    private final int initialRetry = 1;

    ConfigManager taskScheduler = ConfigManager.getInstance();
    Session session = Session.getInstance();
    ILelinkPlayer player;

    Context context;

    OutParameters playInfo;

    /**
     * Flags for each attempt. preparePlayer resets all of them except isErrorReported, which is
     * cleared only after prepareAsync is accepted, so an earlier error keeps blocking a second
     * report until then.
     */
    private boolean isStopped = false;
    boolean isPrepared = false;
    private boolean isCastControlStarted = false;
    private boolean isPausedByUser = false;
    private boolean isErrorReported = false;
    private boolean isReportedSuccess = false;
    private boolean isWaitingRetry = false;

    /**
     * Runs progress, delayed-start and delayed-finish work on the looper of the thread that built
     * this wrapper. stopMusicPlayer sets it to null, so every use checks for null first.
     */
    Handler handler = new Handler(new AudioMessageCallback(this));

    /**
     * Reset to 0 by preparePlayer. At stop, a value of 3 or 4 makes stopMusicPlayer set stop
     * reason 1 and stop detail -1.
     */
    int playState = 0;

    private Runnable progressTask = new AudioProgressTask(this);

    /**
     * runs on task schedule thread
     */
    TimeOutListener timeoutTask = new AudioTimeoutListener(this);
    MusicPlayController musicController;
    private Runnable delayedStartTask = new AudioRetryTask(this);
    /**
     * Captured in preparePlayer. sendStop returns early when it is null or empty, so no bridge
     * stop or complete is sent for a wrapper that was never prepared.
     */
    private String playKey;
    private BridgeContext protocolRegistry;
    private ThirdPartyProcessor playbackRecorder;
    CastConfig castConfig;

    public AudioPlayerWrapper(Context c) {
        context = c;
        protocolRegistry = Session.getInstance().protocolParams;
        castConfig = Session.getInstance().getDataControl();
        playbackRecorder = new ThirdPartyProcessor();
    }

    public void startPlayer(OutParameters i) {
        preparePlayer(i, true);
    }

    /**
     * needRetry is true for the first attempt. On that attempt, a foreground requirement or a
     * setDataSource failure parks the wrapper with isWaitingRetry instead of failing. Retries pass
     * false, so the same failures go to onPlayError.
     */
    void preparePlayer(OutParameters i, boolean needRetry) {
        SinkLog.i(logTag, "startMusicPlayer");

        playInfo = i;

        isStopped = false;
        isPrepared = false;
        isCastControlStarted = false;
        isPausedByUser = false;
        isReportedSuccess = false;
        isWaitingRetry = false;
        playState = 0;
        playKey = playInfo.getKey();

        // Set before the player is constructed from playInfo, so the constructor sees this choice.
        playInfo.playerChoice = 2;
        player = new LelinkPlayer(context, playInfo);

        // Registered before any early return, so reverse control by key reaches this wrapper even
        // while it waits for a retry.
        protocolRegistry.reverseControls.put(playInfo.getKey(), this);

        //some devices need play music in foreground
        if (playInfo.castType == 2) {
            // castType 2 and other cast types use different device checks. Either check parks the
            // first attempt with the player built but no data source set.
            if (needRetry && FeatureUtil.isAudioPlayWaitActivity(context)) {
                SinkLog.w(logTag, "startPlayer later, " + session.getModel() + " must play audio foreground ");
                isWaitingRetry = true;
                return;
            }
        } else {
            if (needRetry && FeatureUtil.isMusicPlayDelay(context)) {
                SinkLog.w(logTag, "startPlayer later, " + session.getModel() + " must play music foreground ");
                isWaitingRetry = true;
                return;
            }
        }

        try {
            player.setDataSource(playInfo);
        } catch (Exception e) {
            SinkLog.w(logTag, e);
            if (needRetry) {
                isWaitingRetry = true;
                // With the player gone, getDuration and getCurrentPosition return 0, and isPlaying
                // answers from isWaitingRetry.
                player = null;
                SinkLog.i(logTag, "startPlayer setDataSource failed, need retry later");
            } else {
                onPlayError(ERROR_SET_DATA_SOURCE, "203003");
            }
            return;
        }

        // Progress is tracked in the shared Session: castMode is 0 here, 1 once prepareAsync is
        // accepted and -1 if it throws. isReady treats all three values as not ready.
        session.castMode = 0;
        player.setOnPreparedListener(new AudioPreparedListener(this));
        player.setOnErrorListener(new AudioErrorListener(this));
        player.setOnCompletionListener(new AudioCompletionListener(this, playInfo));
        player.setOnSeekCompleteListener(new AudioSeekCompleteListener(this));
        player.setOnInfoListener(new AudioInfoListener(this));

        try {
            player.prepareAsync();
            session.castMode = 1;
        } catch (Exception e) {
            SinkLog.w(logTag, e);
            session.castMode = -1;
            onPlayError(ERROR_PREPARE, "203003");
            return;
        }

        isErrorReported = false;
        // The old timeout is cancelled before the new one is added, so only one audio timeout is
        // pending. Each accepted prepare restarts the 60-second window.
        taskScheduler.cancelTask(ConfigManager.TASK_TIMEOUT_AUDIO);
        taskScheduler.addTask(ConfigManager.TASK_TIMEOUT_AUDIO, timeoutMs, timeoutTask);
    }

    public void onCastControl(OutParameters playInfo) {
        if (this.playInfo == null) {
            SinkLog.i(logTag, "startByCastControl mPlayerInfo is null");
            return;
        }

        if (playInfo == null) {
            SinkLog.i(logTag, "startByCastControl playInfo is null");
            return;
        }

        // Ignored when either playInfo is null, when the current play is castType 2, or when the
        // incoming key differs from the current one. This keeps a stale control message from
        // starting this play.
        if (this.playInfo.castType == 2) {
            SinkLog.i(logTag, "startByCastControl ignore,already started");
            return;
        }

        boolean isSame = TextUtils.equals(playInfo.getKey(), this.playInfo.getKey());
        if (!isSame) {
            String key1 = playInfo.getKey();
            SinkLog.i(logTag, "startByCastControl key not equals key1:" + key1 + " key2:" + this.playInfo.getKey());
            return;
        }

        startByCastControl();
    }

    final void startByCastControl() {
        SinkLog.i(logTag, "startByCastControl");
        isCastControlStarted = true;

        int duration = getDuration();
        // A position below 1.0 is a fraction of the duration, and any other value is an absolute
        // position. With a duration of 200000, 0.25 seeks to 50000 and 30000 seeks to 30000. A
        // target at or past the duration is skipped.
        if (playInfo.position != 0 && duration > 0) {
            SinkLog.i(logTag, "seek to: " + playInfo.position);
            int seekTo = 0;
            if (playInfo.position < 1.0) {
                seekTo = (int) (getDuration() * playInfo.position);
            } else {
                seekTo = (int) playInfo.position;
            }
            // Cleared before seeking, so a later cast-control start does not seek again.
            playInfo.position = 0;
            if (seekTo < duration) {
                player.seekTo(seekTo);
            } else {
                SinkLog.w(logTag, "invalid position,bigger than duration");
            }

        }

        start();

        if (protocolRegistry.bridge != null) {
            protocolRegistry.bridge.updateVolume(playInfo.getKey());
            // Volume is synced for every play, but the duration is pushed only for non-ad castType
            // 1 plays.
            if (!playInfo.isAD && playInfo.castType == 1) {
                protocolRegistry.bridge.setDuration(playInfo.getKey(), getDuration());
            }
        }

        if (musicController != null && playInfo != null && playInfo.castType == 1) {
            musicController.onPlayStateChanged(3);
        }

    }

    public void updateMediaAssets(OutParameters i) {
        SinkLog.i(logTag, "updateLelinkFPMediaAssets playInfo: " + i);
        if (this.playInfo == null) {
            SinkLog.i(logTag, "updateLelinkFPMediaAssets ignore, mPlayInfo is null");
            return;
        }

        // Updates apply only when the session ID matches. Code 303 replaces only the album art
        // URI. Any other code copies album, title and artist only where the new value is
        // non-empty, so blanks never erase known metadata. The music controller still receives the
        // raw update.
        boolean isSame = TextUtils.equals(this.playInfo.sessionID, i.sessionID);
        if (!isSame) {
            SinkLog.i(logTag, "updateLelinkFPMediaAssets sessionId not equals,ignore");
            return;
        }

        int what = i.what;
        switch (what) {
            case 303:
                playInfo.mediaAlbumArtURI = i.mediaAlbumArtURI;
                break;
            default:
                String mediaAlbum = i.mediaAlbum;
                if (!TextUtils.isEmpty(mediaAlbum)) {
                    playInfo.mediaAlbum = mediaAlbum;
                }
                String mediaTitle = i.mediaTitle;
                if (!TextUtils.isEmpty(mediaTitle)) {
                    playInfo.mediaTitle = mediaTitle;
                }
                String mediaArtist = i.mediaArtist;
                if (!TextUtils.isEmpty(mediaArtist)) {
                    playInfo.mediaArtist = mediaArtist;
                }
                break;
        }

        if (musicController != null) {
            musicController.updateMediaAssets(i);
        }
    }

    public synchronized void stopMusicPlayer(boolean isFinish, boolean stopService) {
        SinkLog.i(logTag, "stopMusicPlayer isStop: " + isStopped);
        // Synchronized and guarded by isStopped, so a second stop, including one coming through
        // onPlayError, returns at once.
        if (isStopped) {
            return;
        }
        session.castMode = 0;
        isStopped = true;
        isWaitingRetry = false;
        taskScheduler.cancelTask(ConfigManager.TASK_TIMEOUT_AUDIO);
        timeoutTask = null;
        // The scheduler, timeout task and handler are dropped here, so this wrapper cannot be
        // prepared again after a stop. A new play needs a new wrapper.
        taskScheduler = null;

        if (handler != null) {
            handler.removeCallbacks(progressTask);
            progressTask = null;
            handler.removeCallbacks(delayedStartTask);
            delayedStartTask = null;
            handler = null;
        }

        // The player is stopped and released before the bridge is told about the stop or
        // completion.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }

        // isFinish selects the bridge complete call over the bridge stop call, and stopService is
        // passed only to stop.
        sendStop(isFinish, stopService);

        if (playInfo == null) {
            SinkLog.w(logTag, "stopPlayer null playInfo");
            return;
        }

        SinkLog.i(logTag, "stopPlayer status callback TYPE_STOP audio");

        if (playState == 4 || playState == 3) {
            session.getMiddlewareHelper().setStopReason(1);
            session.getMiddlewareHelper().setStopDetail(-1);
        }

        // Middleware dispatch, the end report and session cleanup all read playInfo, which is why
        // the method returns early when playInfo is null. The session's audio player is released
        // last.
        session.getMiddlewareHelper().dispatchStop(playInfo);
        reportStop();
        TimeFormatter.removeFromSessions(playInfo);

        musicController = null;
        session.releaseAudioPlayer();
    }

    public synchronized void stopPlayer() {
        SinkLog.i(logTag, "stopPlayer");
        stopMusicPlayer(false, false);
    }

    synchronized void sendStop(boolean isCompleted, boolean isStopService) {
        SinkLog.i(logTag, "sendStop complete: " + isCompleted
                + "  forceStopConnect: " + isStopService);
        if (TextUtils.isEmpty(playKey)) {
            return;
        }
        if (protocolRegistry.bridge != null) {
            if (isCompleted) {
                protocolRegistry.bridge.complete(playKey);
            } else {
                protocolRegistry.bridge.stop(playKey, isStopService);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // A parked start counts as playing until the wrapper is stopped, so callers see the
        // pending play as active.
        if (isWaitingRetry && !isStopped) {
            SinkLog.i(logTag, "isPlaying, need retry is waiting now");
            return true;
        }
        try {
            if (player != null) {
                return player.isPlaying();
            }
        } catch (Exception e) {
            SinkLog.w(logTag, e);
        }
        return false;
    }

    /**
     * True only when castMode is none of -1 (prepare threw), 0 (reset or stopped) or 1 (prepare
     * requested). start sets it to 3 and pause sets it to 4.
     */
    protected boolean isReady() {
        return player != null && session.castMode != -1
                && session.castMode != 0 && session.castMode != 1;
    }

    @Override
    public boolean pause() {
        SinkLog.i(logTag, "pause");
        // Set even when the pause is refused. start reads it to report a resume rather than a
        // start, and a refused start clears it.
        isPausedByUser = true;
        if (player != null && isReady()) {
            if (player != null) {
                playbackRecorder.reportPause(playInfo, getCurrentPosition());
            }
            if (protocolRegistry.bridge != null) {
                protocolRegistry.bridge.pause(playKey);
            }
            player.pause();
            session.castMode = 4;
            if (handler != null) {
                handler.removeCallbacks(progressTask);
            }
            return true;
        }
        return false;
    }

    @Override
    public void seekTo(int time) {
        SinkLog.i(logTag, "seekTo position: " + time);
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public boolean canPause() {
        return player != null ? player.canPause() : false;
    }

    @Override
    public boolean canSeek() {
        return player != null ? player.canSeek() : false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean start() {
        SinkLog.i(logTag, "start");
        // Refused while castMode is already 3, so repeated start calls do not report again or post
        // a second progress task.
        if (player != null && isReady() && session.castMode != 3) {
            player.start();
            if (isPausedByUser) {
                playbackRecorder.reportResume(playInfo, getCurrentPosition());
            } else {
                playbackRecorder.reportStart(playInfo, getCurrentPosition());
            }
            if (session.castMode != 0 && protocolRegistry.bridge != null) {
                protocolRegistry.bridge.start(playKey);
            }
            session.castMode = 3;
            if (handler != null) {
                // The progress task starts here, and pause and stop remove it.
                handler.post(progressTask);
            }
            return true;
        } else {
            SinkLog.i(logTag, "start ignore, player: " + player + " state:" + session.castMode);
            isPausedByUser = false;
            return false;
        }
    }

    @Override
    public boolean stop() {
        SinkLog.i(logTag, "stop");
        stopPlayer();
        isPausedByUser = false;
        if (player != null) {
            playbackRecorder.reportStop(playInfo, getCurrentPosition());
        }
        return true;
    }

    @Override
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public void setMusicController(MusicPlayController controller) {
        SinkLog.i(logTag, "setMusicController retry: " + isWaitingRetry);
        musicController = controller;
        // Resumes a parked start. Devices that need the music delay wait 2000 ms through
        // delayedStartTask, and all others prepare again at once with needRetry set to false.
        if (isWaitingRetry) {
            if (FeatureUtil.isMusicPlayDelay(context)) {
                if (handler == null) {
                    SinkLog.w(logTag, "setMusicController start player ignore, invalid handler");
                    return;
                }
                handler.postDelayed(delayedStartTask, delayedStartMs);
            } else {
                preparePlayer(playInfo, false);
            }
        }
    }

    public void notifyMirrorUIStart() {
        SinkLog.i(logTag, "notifyMirrorUIStart retry:" + isWaitingRetry);
        if (isWaitingRetry) {
            preparePlayer(playInfo, false);
        }
    }

    final void finishMusicController() {
        SinkLog.i(logTag, "finishMusicController");

        UISession uiSession = UISession.getInstance();
        // For castType 1, while the UI session is still in STATE_CREATE, finishing is deferred by
        // sending a what-1 message carrying the play key 1000 ms later. Other cast types destroy
        // the UI only if a music controller was attached.
        if (playInfo.castType == 1) {
            if (uiSession.getState() == UISession.STATE_CREATE) {
                if (handler != null) {
                    SinkLog.i(logTag, "finishMusicController delay to finish");
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = playInfo.getKey();
                    handler.sendMessageDelayed(message, 1000L);
                }
            } else {
                uiSession.destroy();
            }
        } else if (musicController != null) {
            uiSession.destroy();
        }

    }

    void onPlayError(int what, String errorCode) {
        // Handles at most one error per prepare cycle. The toast is skipped only for castType 2
        // with extra equal to 1. The UI is finished before the player is stopped.
        if (isErrorReported) {
            return;
        }
        isErrorReported = true;
        reportFailed(errorCode, what);
        if (playInfo.castType != 2 || playInfo.extra != 1) {
            String prompt = Resource.getString("music_play_error");
            ToastHelper.show(context, prompt, 1);
        }
        finishMusicController();
        stopMusicPlayer(false, false);
    }

    final void reportSuccess() {
        isReportedSuccess = true;
        CastDataReport.reportAudioSuccess(playInfo);
    }

    private void reportFailed(String errorCode, int netError) {
        // Once success has been reported, a later failure is logged but not reported.
        if (isReportedSuccess) {
            SinkLog.i(logTag, "reportFailed audio ignore, reason is reported success");
        } else {
            CastDataReport.reportAudioFailed(playInfo, errorCode, netError);
        }
    }

    private void reportStop() {
        CastDataReport.reportAudioEnd(playInfo);
    }

    public boolean isPreparedState() {
        return isPrepared;
    }

    public boolean isCastControlActive() {
        return isCastControlStarted;
    }
}
