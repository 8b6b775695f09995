/*
 * Wraps one of three playback backends behind the ILelinkPlayer interface and forwards every call
 * to it: the system MediaPlayer, a VariableIJKPlayer, or a MirrorPlayer. The constructor chooses
 * the backend once from the cast type. The integer mState gates start, pause, seek and the time
 * getters on whether preparation has finished. For the two non-mirror backends, a Handler message
 * chain set off by start reports playback position to the bridge. Each listener setter stores the
 * caller's listener in a field and installs a relay that holds this wrapper, and release and reset
 * clear those fields.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PhoenixPlayer implements ILelinkPlayer {
    private static final String TAG = "PhoenixPlayer";
    private Context mContext;
    private OutParameters mOutParameters;
    private BridgeContext mBridgeContext;
    /**
     * Chosen once in initPlayer and never changed afterwards, so every switch below always lands
     * in the case whose backend field is non-null; the other two backend fields stay null.
     */
    private int mPlayerType = 1; // 1:系统 2:定制 3:镜像
    private MediaPlayer mMediaPlayer;
    private VariableIJKPlayer mVariablePlayer;
    private MirrorPlayer mMirrorPlayer;
    //播放器需要在Handler中更新投屏端的当前播放时间
    static final int WHAT_UPDATE_POSITION = 1;//更新播放时间
    //每隔一秒更新当前播放时间
    static final int UPDATE_POSITION_INTERVAL = 1000;

    public int getPlayerType() {
        return mPlayerType;
    }

    /**
     * Returns the live backend as an Object, so callers must cast it according to getPlayerType;
     * the trailing null is reached only if mPlayerType is outside 1..3.
     */
    public Object getMediaPlayer() {
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer;
            case 2:
                return mVariablePlayer;
            case 3:
                return mMirrorPlayer;
        }
        SinkLog.w(TAG, "never shoulb be here");
        return null;
    }

    /**
     * mBridgeContext comes from the Session singleton rather than from the caller. The field
     * initializer for mHandler runs before this body, so construction has to happen on a thread
     * with a Looper, because Handler(Callback) binds to the current thread's looper.
     */
    public PhoenixPlayer(Context context, OutParameters parameters) {
        mState = 0;
        mOutParameters = parameters;
        mBridgeContext = Session.getInstance().protocolParams;
        SinkLog.i(TAG, "PhoenixPlayer key: " + mOutParameters.getKey());
        mContext = context;
        initPlayer(parameters);
    }

    /**
     * 根据投屏类型创建对应的播放器
     */
    private void initPlayer(OutParameters parameters) {
        SinkLog.i(TAG, "initPlayer url: " + parameters.url + " type: " + parameters.castType);
        // castType 1 picks between the two on-demand backends, and castType 2 always means
        // mirroring.
        if (parameters.castType == 1) {
            // PlayerSelector decides from the context and the parameters; any answer other than
            // the IJK player falls back to the system MediaPlayer.
            if (!PlayerSelector.isIjkMediaPlayer(mContext, parameters)) {
                mPlayerType = 1; // 系统播放器
                mMediaPlayer = new MediaPlayer();
            } else {
                mPlayerType = 2; // 定制播放器
                mVariablePlayer = new VariableIJKPlayer(mContext);
            }
        } else if (parameters.castType == 2) {
            mPlayerType = 3; // 镜像播放器
            mMirrorPlayer = new MirrorPlayer(mContext, parameters);
        } else {
            // An unknown cast type aborts construction, so no PhoenixPlayer ever exists without a
            // backend.
            throw new RuntimeException("Cast type unsupport!");
        }

        // Writes the choice back into the shared parameters, so code holding the same
        // OutParameters can see which backend was used.
        parameters.playerChoice = mPlayerType;
        SinkLog.i(TAG, "initPlayer player type: " + mPlayerType);
    }

    /**
     * The callback holds this player; messages sent with WHAT_UPDATE_POSITION drive the periodic
     * position reports that start kicks off.
     */
    Handler mHandler = new Handler(new PlayerHandlerCallback(this));

    /**
     * 更新发送端的当前播放位置
     */
    final void sendCurrentPosition() {
        // Reads the position through the state-gated getter, so an idle or unprepared player
        // reports 0.
        final int position = getCurrentPosition();
        sendCurrentPosition(position);
    }

    private void sendCurrentPosition(int position) {
        SinkLog.d(TAG, "sendCurrentPosition " + toString());
        switch (mPlayerType) {
            case 2:
            case 1:
                // The position goes to the bridge only when a bridge is attached and the media is
                // not an advertisement, keyed by the session key of these parameters.
                if (mBridgeContext.bridge != null && !mOutParameters.isAD) {
                    mBridgeContext.bridge.setCurrentPosition(mOutParameters.getKey(), position);
                }
                break;
            // Mirroring has no seekable timeline, so nothing is reported for it.
            case 3:
                break;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        SinkLog.i(TAG, "setSurface mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setSurface(surface);
                break;
            case 2:
                mVariablePlayer.setSurface(surface);
                break;
            case 3:
                mMirrorPlayer.setSurface(surface);
                break;
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        SinkLog.i(TAG, "setDisplay mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setDisplay(holder);
                break;
            case 2:
                mVariablePlayer.setDisplay(holder);
                break;
            case 3:
                mMirrorPlayer.setDisplay(holder);
                break;
        }
    }

    @Override
    public void setDataSource(OutParameters parameters) {
        try {
            SinkLog.i(TAG, "setDataSource " + toString());
            // A new source starts with no seek outstanding, so canSeek is not blocked by a seek
            // left over from earlier media.
            isSeekComplete = true;
            switch (mPlayerType) {
                case 1:
                    mMediaPlayer.setDataSource(parameters.url);
                    SinkLog.i(TAG, "videoPath sys = " + parameters.url);
                    break;
                case 2:
                    mVariablePlayer.setDataSource(parameters);
                    SinkLog.i(TAG, "videoPath ijk = " + parameters.url);
                    break;
                case 3:
                    mMirrorPlayer.setDataSource(parameters);
                    break;
            }
        } catch (Throwable thrown) {
            // The method signature declares no checked exception, so failures such as IOException
            // from MediaPlayer.setDataSource are rethrown unwrapped through sneakyThrow rather
            // than being caught or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void prepareAsync() {
        SinkLog.i(TAG, "prepareAsync " + toString());
        // Marks the player as preparing before the backend call. The state only moves to 2
        // (prepared) from outside this class, because no method here assigns 2.
        mState = 1;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.prepareAsync();
                break;
            case 2:
                mVariablePlayer.prepareAsync();
                break;
            case 3:
                mMirrorPlayer.prepareAsync();
                break;
        }
    }

    @Override
    public boolean start() {
        boolean ret = true;
        SinkLog.i(TAG, "start " + toString());
        // Below state 2 the backend is not prepared, so start is refused and returns false without
        // touching the backend.
        if (mState < 2) {
            ret = false;
            SinkLog.i(TAG, "ignore start, mState: " + mState);
        } else {
            // The state becomes 3 before the backend call. If the backend throws, the exception is
            // only logged and the method still returns true.
            mState = 3;
            updateVolume();
            if (mPlayerType != 3) {
                // Any pending update is removed first so that repeated start calls, for example
                // after a pause, do not run two position-report chains at once. The first message
                // is sent immediately, not after UPDATE_POSITION_INTERVAL.
                if (mHandler.hasMessages(WHAT_UPDATE_POSITION)) {
                    mHandler.removeMessages(WHAT_UPDATE_POSITION);
                }
                mHandler.sendEmptyMessage(WHAT_UPDATE_POSITION);
            }
            try {
                switch (mPlayerType) {
                    case 1:
                        mMediaPlayer.start();
                        break;
                    case 2:
                        mVariablePlayer.start();
                        break;
                    case 3:
                        mMirrorPlayer.start();
                        break;
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return ret;
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop " + toString());
        // The reverse-control entry for this key is dropped on every stop, whatever the state.
        // This differs from release, which skips advertisements and protocol 101.
        mBridgeContext.reverseControls.remove(mOutParameters.getKey());
        if (mHandler.hasMessages(WHAT_UPDATE_POSITION)) {
            mHandler.removeMessages(WHAT_UPDATE_POSITION);
        }
        switch (mPlayerType) {
            case 1:
                // The on-demand backends are stopped only once prepared; below state 2 the call is
                // skipped. The mirror backend is stopped unconditionally.
                if (mState < 2) {
                    SinkLog.i(TAG, "ignore stop, mState: " + mState);
                } else {
                    mMediaPlayer.stop();
                }
                break;
            case 2:
                if (mState < 2) {
                    SinkLog.i(TAG, "ignore stop, mState: " + mState);
                } else {
                    mVariablePlayer.stop();
                }
                break;
            case 3:
                mMirrorPlayer.stop();
                break;
        }
        // A player that is already idle is not released a second time. Any other state, including
        // preparing (1), goes through release.
        if (mState != 0) {
            release();
        }
        mState = 0;
        // mState is already 0 here, so getCurrentPosition returns 0 and the bridge is told
        // position 0 for this key (types 1 and 2, non-advertisement only).
        sendCurrentPosition();
        return true;
    }

    @Override
    public boolean pause() {
        boolean ret = false;
        SinkLog.i(TAG, "pause " + toString());
        // Advertisements cannot be paused; pause returns false for them regardless of state.
        if (mOutParameters.isAD) {
            SinkLog.i(TAG, "pause invalid, ad is playing ");
        } else if (mState < 2) {
            SinkLog.i(TAG, "ignore pause, mState: " + mState);
        } else {
            // Like start, pause sets the state and reports success before the backend call; a
            // backend exception is logged and still yields true.
            mState = 4;
            ret = true;
            try {
                switch (mPlayerType) {
                    case 1:
                        mMediaPlayer.pause();
                        break;
                    case 2:
                        mVariablePlayer.pause();
                        break;
                    case 3:
                        mMirrorPlayer.pause();
                        break;
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return ret;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        SinkLog.i(TAG, "setScreenOnWhilePlaying " + toString());
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setScreenOnWhilePlaying(screenOn);
                break;
            case 2:
                mVariablePlayer.setScreenOnWhilePlaying(screenOn);
                break;
            case 3:
                mMirrorPlayer.setScreenOnWhilePlaying(screenOn);
                break;
        }
    }

    @Override
    public boolean isPlaying() {
        SinkLog.i(TAG, "isPlaying " + toString());
        try {
            switch (mPlayerType) {
                case 1:
                    return mMediaPlayer.isPlaying();
                case 2:
                    return mVariablePlayer.isPlaying();
                case 3:
                    return mMirrorPlayer.isPlaying();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        return false;
    }

    /**
     * Set false when a seek is issued and reset to true by setDataSource. While it is false,
     * canSeek reports false, so callers that check canSeek do not stack seeks.
     */
    boolean isSeekComplete = true;

    @Override
    public void seekTo(int position) {
        SinkLog.i(TAG, "seekTo position: " + position + " " + toString());
        if (mOutParameters.isAD) {
            SinkLog.i(TAG, "seekTo invalid, ad is playing ");
        } else {
            // Before preparation the target is only stored in mOutParameters.position and is not
            // sent to the backend; whatever reads that field later decides when it is applied.
            if (mState < 2) {
                mOutParameters.position = position;
            } else {
                // Negative targets are clamped, so seekTo(-500) on a prepared player seeks to 0.
                if (position < 0) {
                    position = 0;
                }

                switch (mPlayerType) {
                    case 1:
                        isSeekComplete = false;
                        mMediaPlayer.seekTo(position);
                        break;
                    case 2:
                        isSeekComplete = false;
                        mVariablePlayer.seekTo(position);
                        break;
                    case 3:
                        isSeekComplete = false;
                        mMirrorPlayer.seekTo(position);
                        break;
                }
            }
        }
    }

    // 0:空闲 1:准备中 2:已准备 3:播放中 4:暂停
    int mState = 0;

    @Override
    public int getCurrentPosition() {
        int ret = 0;
        // Positions are read only in states 2 to 4. Idle, preparing, or any value of 5 or above
        // returns 0, and so does a backend exception.
        if (mState < 2 || mState >= 5) {
            SinkLog.i(TAG, "ignore");
        } else {
            try {
                switch (mPlayerType) {
                    case 1:
                        ret = mMediaPlayer.getCurrentPosition();
                        break;
                    case 2:
                        ret = mVariablePlayer.getCurrentPosition();
                        break;
                    case 3:
                        ret = mMirrorPlayer.getCurrentPosition();
                        break;
                }
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
        return ret;
    }

    @Override
    public int getDuration() {
        int ret = 0;
        if (mState < 2) {
            SinkLog.i(TAG, "ignore");
        } else {
            // Unlike getCurrentPosition, this call has no try/catch, so a backend exception
            // propagates to the caller; canSeek goes through this path.
            switch (mPlayerType) {
                case 1:
                    ret = mMediaPlayer.getDuration();
                    break;
                case 2:
                    ret = mVariablePlayer.getDuration();
                    break;
                case 3:
                    ret = mMirrorPlayer.getDuration();
                    break;
            }
        }
        return ret;
    }

    @Override
    public int getVideoHeight() {
        SinkLog.i(TAG, "getVideoHeight " + toString());
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.getVideoHeight();
            case 2:
                return mVariablePlayer.getVideoHeight();
            case 3:
                return mMirrorPlayer.getVideoHeight();
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        SinkLog.i(TAG, "getVideoWidth " + toString());
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.getVideoWidth();
            case 2:
                return mVariablePlayer.getVideoWidth();
            case 3:
                return mMirrorPlayer.getVideoWidth();
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        SinkLog.i(TAG, "canPause " + toString());
        // Only the mirror backend is reported as unpausable. pause itself does not check this and
        // still forwards to MirrorPlayer.
        return mPlayerType != 3;
    }

    @Override
    public boolean canSeek() {
        SinkLog.i(TAG, "canSeek " + toString());
        // All three conditions must hold. An unprepared player has a duration of 0, so it cannot
        // seek. A prepared file of 60000 ms on the system backend can seek only while no earlier
        // seek is outstanding.
        return getDuration() > 0 && mPlayerType != 3 && isSeekComplete;
    }

    @Override
    public void release() {
        SinkLog.i(TAG, "release " + toString());
        mState = 0;
        // Advertisements and protocol 101 keep their reverse-control entry on release; all other
        // sessions drop it here.
        if (!mOutParameters.isAD && mOutParameters.protocol != 101) {
            mBridgeContext.reverseControls.remove(mOutParameters.getKey());
        }
        // Listeners are cleared before the backend is released, so relays that read these fields
        // during or after release find null instead of the caller's listeners.
        resetListeners();
        try {
            switch (mPlayerType) {
                case 1:
                    mMediaPlayer.release();
                    break;
                case 2:
                    mVariablePlayer.release();
                    break;
                case 3:
                    mMirrorPlayer.release();
                    break;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    private void resetListeners() {
        SinkLog.i(TAG, "resetListeners " + toString());
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnVideoSizeChangedListener = null;
    }

    @Override
    public void reset() {
        SinkLog.i(TAG, "reset " + toString());
        // reset returns to idle and clears the listeners but leaves the backend object reusable,
        // and unlike release it does not touch reverseControls.
        mState = 0;
        resetListeners();
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.reset();
                break;
            case 2:
                mVariablePlayer.reset();
                break;
            case 3:
                mMirrorPlayer.reset();
                break;
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        SinkLog.i(TAG, "setVolume " + toString());
        try {
            switch (mPlayerType) {
                case 1:
                    mMediaPlayer.setVolume(leftVolume, rightVolume);
                    break;
                case 2:
                    mVariablePlayer.setVolume(leftVolume, rightVolume);
                    break;
                case 3:
                    mMirrorPlayer.setVolume(leftVolume, rightVolume);
                    break;
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }

    @Override
    public void updateVolume() {
        // Only logs; start calls it on every successful start, but it changes no volume.
        SinkLog.i(TAG, "updateVolume " + toString());
    }

    @Override
    public boolean isLooping() {
        SinkLog.i(TAG, "isLooping " + toString());
        switch (mPlayerType) {
            case 1:
                return mMediaPlayer.isLooping();
            case 2:
                return mVariablePlayer.isLooping();
            case 3:
                return mMirrorPlayer.isLooping();
        }
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
        SinkLog.i(TAG, "setLooping mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setLooping(looping);
                break;
            case 2:
                mVariablePlayer.setLooping(looping);
                break;
            case 3:
                mMirrorPlayer.setLooping(looping);
                break;
        }
    }

    @Override
    public boolean setSpeed(float rate) {
        boolean ret = true;
        SinkLog.i(TAG, "setSpeed speed:" + rate + " mPlayerType: " + mPlayerType);
        switch (mPlayerType) {
            case 1:
                // System MediaPlayer speed goes through PlayerRate and returns false when
                // PlayerRate.isSupported() is false; the IJK backend always reports success, and
                // mirroring never supports speed.
                if (PlayerRate.isSupported()) {
                    PlayerRate.setRate(mMediaPlayer, rate);
                } else {
                    ret = false;
                }
                break;
            case 2:
                mVariablePlayer.setSpeed(rate);
                break;
            case 3:
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    public float getSpeed() {
        // 0.0 is returned when the rate cannot be read: an unsupported system player, mirroring,
        // or an unknown type.
        float ret = 0.0f;
        SinkLog.i(TAG, "getSpeed mPlayerType:" + mPlayerType);
        switch (mPlayerType) {
            case 1:
                if (PlayerRate.isSupported()) {
                    ret = PlayerRate.getRate(mMediaPlayer);
                }
                break;
            case 2:
                ret = mVariablePlayer.getSpeed();
                break;
            case 3:
            default:

        }
        return ret;
    }


    //对外提供的事件监听
    PreparedListener mOnPreparedListener;

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        SinkLog.i(TAG, "setOnPreparedListener mPlayerType " + toString());
        // The caller's listener is kept in a field and the backend gets a relay holding this
        // wrapper. Calling the setter again replaces both, and release or reset clears the field
        // but not the backend's relay.
        mOnPreparedListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnPreparedListener(new MediaPreparedRelay(this));
                break;
            case 2:
                mVariablePlayer.setOnPreparedListener(new LelinkPreparedRelay(this));
                break;
            case 3:
                mMirrorPlayer.setOnPreparedListener(new LelinkPreparedRelay(this));
                break;
        }
    }

    CompletionListener mOnCompletionListener;

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        SinkLog.i(TAG, "setOnCompletionListener " + toString());
        mOnCompletionListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnCompletionListener(new MediaCompletionRelay(this));
                break;
            case 2:
                // The IJK backend gets a different completion relay from the mirror backend,
                // although both take this wrapper.
                mVariablePlayer.setOnCompletionListener(new LelinkCompletionResetRelay(this));
                break;
            case 3:
                mMirrorPlayer.setOnCompletionListener(new LelinkCompletionRelay(this));
                break;
        }
    }

    /**
     * 点播读取到播放结束，那么让读秒强制达到最大值
     */
    final void resetDuration() {
        // When on-demand playback reaches its end, the duration itself is sent as the current
        // position so the sender's counter shows the full length, and the bridge is then told
        // duration 0 for this key. An advertisement or a missing bridge skips the duration call,
        // and sendCurrentPosition applies the same check. getDuration returns 0 before
        // preparation, so position 0 is sent then.
        int duration = getDuration();
        sendCurrentPosition(duration);
        if (mBridgeContext.bridge != null && !mOutParameters.isAD) {
            mBridgeContext.bridge.setDuration(mOutParameters.getKey(), 0);
        }
    }

    BufferingUpdateListener mOnBufferingUpdateListener;

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        SinkLog.i(TAG, "setOnBufferingUpdateListener " + toString());
        mOnBufferingUpdateListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnBufferingUpdateListener(new MediaBufferingRelay(this));
                break;
            case 2:
                mVariablePlayer.setOnBufferingUpdateListener(new LelinkBufferingRelay(this));
                break;
            case 3:
                mMirrorPlayer.setOnBufferingUpdateListener(new LelinkBufferingRelay(this));
                break;
        }
    }

    SeekCompleteListener mOnSeekCompleteListener;

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        SinkLog.i(TAG, "setOnSeekCompleteListener " + toString());
        // The listener field is assigned inside each case, unlike the other setters; with an
        // unknown type it would keep its previous value.
        switch (mPlayerType) {
            case 1:
                mOnSeekCompleteListener = listener;
                mMediaPlayer.setOnSeekCompleteListener(new MediaSeekCompleteAdapter(this));
                break;
            case 2:
                mOnSeekCompleteListener = listener;
                mVariablePlayer.setOnSeekCompleteListener(new VariableSeekCompleteAdapter(this));
                break;
            case 3:
                mOnSeekCompleteListener = listener;
                mMirrorPlayer.setOnSeekCompleteListener(new VariableSeekCompleteAdapter(this));
                break;
        }
    }

    ErrorListener mOnErrorListener;

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        SinkLog.i(TAG, "setOnErrorListener " + toString());
        mOnErrorListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnErrorListener(new MediaErrorAdapter(this));
                break;
            case 2:
                mVariablePlayer.setOnErrorListener(new VariableErrorAdapter(this));
                break;
            case 3:
                mMirrorPlayer.setOnErrorListener(new VariableErrorAdapter(this));
                break;
        }
    }

    InfoListener mOnInfoListener;

    @Override
    public void setOnInfoListener(InfoListener listener) {
        SinkLog.i(TAG, "setOnInfoListener " + toString());
        mOnInfoListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnInfoListener(new MediaInfoAdapter(this));
                break;
            case 2:
                mVariablePlayer.setOnInfoListener(new VariableInfoAdapter(this));
                break;
            case 3:
                mMirrorPlayer.setOnInfoListener(new VariableInfoAdapter(this));
                break;
        }
    }

    @Override
    public String toString() {
        // Includes the backend type, the state and the full parameter dump; every state-changing
        // method logs this string.
        return super.toString() + ":PhoenixPlayer{" +
                "playType=" + mPlayerType +
                ", mState=" + mState +
                ", params=" + mOutParameters.toString() +
                '}';
    }

    VideoSizeListener mOnVideoSizeChangedListener;

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        SinkLog.i(TAG, "setOnVideoSizeChangedListener " + toString());
        mOnVideoSizeChangedListener = listener;
        switch (mPlayerType) {
            case 1:
                mMediaPlayer.setOnVideoSizeChangedListener(new MediaVideoSizeRelay(this));
                break;
            case 2:
                mVariablePlayer.setOnVideoSizeChangedListener(new PhoenixLelinkVideoSizeRelay(this));
                break;
            case 3:
                mMirrorPlayer.setOnVideoSizeChangedListener(new PhoenixLelinkVideoSizeRelay(this));
                break;
        }
    }

    // 不声明受检异常而重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown as-is. The RuntimeException return type only lets the caller write "throw
        // sneakyThrow(...)" so the compiler treats the path as ending.
        throw (T) thrown;
    }
}
