/*
 * Wraps a native mirroring player behind the ILelinkPlayer interface. The constructor packs
 * device, session and feature settings into one array for native _create, and the handle it
 * returns in mNativeCtx is passed to every later native call. Native code calls back through
 * onNotifyFromNative, which posts codes to a main-looper Handler (processMessage turns them into
 * listener callbacks), and through the frame callbacks, which hand decoded audio and video to the
 * session's frame dispatcher. mPlayState is a plain int shared by the lifecycle methods and these
 * callbacks. The usual order is: construct, set a surface, prepareAsync, start, stop.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.feature.AudioFrame;
import com.hpplay.sdk.sink.feature.VideoFrame;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class MirrorPlayer implements ILelinkPlayer {
    private static final String TAG = "MirrorPlayer";

    public static final int MEDIACODEC                       = 31;
    public static final int ALLWINNER                        = 41;
    public static final int ALLWINNER_19                     = 42;
    public static final int HISI_SYSTEM                      = 51;
    public static final int HISI_SYSTEM_19                   = 52;
    public static final int HISI_SYSTEM_3798M                = 53;
    public static final int HISI_USER_HPPLAY                 = 54;
    public static final int HISI_USER_HISI                   = 55;

    public static final int DELAY_NET                         = 0;
    public static final int DELAY_DECODE                      = 1;

    /**
     * Values for OutParameters.frameHandleType; onAudioFrameFromNative treats 3, 4 and 5 as AAC
     * output when it tags audio frames.
     */
    public static final int MIRROR_FRAME_DEFAULT                 = 0;
    public static final int MIRROR_FRAME_H264_AND_PCM_WITHOUT_RENDER          = 1;
    public static final int MIRROR_FRAME_YUV_AND_PCM             = 2;
    public static final int MIRROR_FRAME_H264_AND_AAC             = 3;
    public static final int MIRROR_FRAME_YUV_AND_AAC             = 4;
    public static final int MIRROR_FRAME_ONLY_AAC                 = 5;

    public static final int MIRROR_AUDIO = 35;

    protected Context mContext;

    private Handler mHandler;
    private OutParameters mPlayInfo;

    /**
     * Message codes that native code sends through onNotifyFromNative; processMessage acts on
     * these four and logs a warning for any other value.
     */
    private static final int WHAT_MEDIA_PREPARED = 1;
    private static final int WHAT_MEDIA_SET_VIDEO_SIZE = 2;
    private static final int WHAT_MEDIA_ERROR = 100;
    private static final int WHAT_MEDIA_INFO = 200;

    /**
     * Meaning of the values set in this class: 0 new, 1 preparing, 2 prepared, 3 playing, 6
     * stopped, -1 error.
     */
    protected int mPlayState = 0;

    protected PreparedListener mOnPreparedListener;
    protected ErrorListener mOnErrorListener;
    protected InfoListener mOnInfoListener;
    protected VideoSizeListener mOnVideoSizeChangedListener;
    protected CompletionListener mOnCompletionListener;

    public static final int MEDIA_INFO_LAG = 700;
    public static final int MEDIA_INFO_HISI_SURFACE = 20001;

    /**
     * Session singleton, read for the device MAC at creation and for the frame callback and
     * dispatcher on every decoded frame.
     */
    private Session mSession = Session.getInstance();

    /**
     * Builds an instance with no native player, no handler and no play info, so the handle stays
     * 0.
     */
    protected MirrorPlayer() {
        mNativeCtx = 0;
        mPlayState = 0;
    }

    public MirrorPlayer(Context context, OutParameters info) {
        SinkLog.i(TAG, "MirrorPlayer will create");
        mContext = context;
        mPlayInfo = info;
        mPlayState = 0;
        // Bound to the main looper, so listener callbacks run on the main thread whatever native
        // thread calls onNotifyFromNative.
        mHandler = new Handler(Looper.getMainLooper(),
                new PlayerHandlerCallback(this));
        // creation parameters are handed to native code as one array
        Object[] params = new Object[13];
        // The index order is the contract with _create; the flags at 5 to 7 are encoded as 1 or 0
        // because the array holds Objects.
        params[0] = PlayerSelector.getPlayerType(context, info);
        params[1] = Build.VERSION.SDK_INT;
        params[2] = mSession.getDeviceMac();
        params[3] = info.sessionID;
        params[4] = FeatureUtil.getMirrorLowlatencyType();
        params[5] = FeatureUtil.isMirrorReconfigure(context) ? 1 : 0;
        params[6] = FeatureUtil.isDropMirrorFrame() ? 1 : 0;
        params[7] = FeatureUtil.isFrameCacheEnabled() ? 1 : 0;
        params[8] = FeatureUtil.getPlayerUseType();
        params[9] = FeatureUtil.getPlayerStrategy(info);
        params[10] = FeatureUtil.getFirstFrameOptimizeType();
        params[11] = info.protocol;
        // Stored on the play info as well as sent to native, so the frame callbacks later tag
        // audio with the same mode the native side was created with.
        mPlayInfo.frameHandleType = SinkUtils.getFrameHandleType();
        SinkLog.i(TAG, "MirrorPlayer frameHandleType: " + mPlayInfo.frameHandleType);
        params[12] = mPlayInfo.frameHandleType;
        // Every native method below takes this handle as its id argument.
        mNativeCtx = _create(params);
    }

    @Override
    protected void finalize() {
        // Only logs and chains to Object.finalize; the native player is shut down only through
        // stop.
        SinkLog.i(TAG, "finalize");
        try {
            super.finalize();
        } catch (Throwable throwable) {
            SinkLog.w(TAG, throwable);
        }
    }

    public void onNotifyFromNative(int what, int arg1, int arg2) {
        SinkLog.i(TAG, "notify: what: " + what + " arg1: " + arg1 + " arg2: " + arg2);
        // The three ints are copied into a Message and posted, so this returns to native code
        // without waiting for listeners to run.
        Message m = new Message();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        mHandler.sendMessage(m);
    }

    public void onAudioFrameFromNative(byte[] buffer, int size, long timeStamp) {
        // A frame is forwarded only when a session frame callback exists, the player is not
        // stopped (state 6) and play info is set; otherwise it is logged and dropped. For example,
        // frameHandleType 4 tags the frame 2001 and frameHandleType 2 tags it 2000.
        if (mSession.frameCallback != null && (mPlayState != 6)
                && mPlayInfo != null) {
            AudioFrame audioFrame = new AudioFrame();
            audioFrame.audioData = buffer;
            audioFrame.length = size;
            audioFrame.pts = timeStamp;
            if ((mPlayInfo.frameHandleType == MIRROR_FRAME_H264_AND_AAC) || (mPlayInfo.frameHandleType == MIRROR_FRAME_YUV_AND_AAC) || (mPlayInfo.frameHandleType == MIRROR_FRAME_ONLY_AAC)) {
                audioFrame.type = 2001;
            } else {
                audioFrame.type = 2000;
            }
            mSession.getFrameDispatcher().onDecodedAudioFrame(mPlayInfo.getKey(), audioFrame);
        } else {
            SinkLog.w(TAG, "onAudioFrameFromNative something wrong! info: cb: " + mSession.frameCallback + " info: " + mPlayInfo +
                    " state: " + mPlayState);
        }
    }

    public void onVideoFrameFromNative(byte[] buffer, int size, long timeStamp, int width, int height) {
        // Same gating as audio frames; video frames always carry type 1000, with size, dimensions
        // and timestamp taken from the native call.
        if (mSession.frameCallback != null && (mPlayState != 6)
                && mPlayInfo != null) {
            VideoFrame.RawData rawData = new VideoFrame.RawData();
            rawData.data = buffer;
            rawData.length = size;
            rawData.width = width;
            rawData.height = height;
            rawData.pts = timeStamp;

            VideoFrame videoFrame = new VideoFrame();
            videoFrame.rawData = rawData;
            videoFrame.type = 1000;

            mSession.getFrameDispatcher().onDecodedVideoFrame(mPlayInfo.getKey(), videoFrame);
        } else {
            SinkLog.w(TAG, "onVideoFrameFromNative something wrong! info: cb: " + mSession.frameCallback + " info: " + mPlayInfo +
                    " state: " + mPlayState);
        }
    }

    @Override
    public void setDataSource(OutParameters info) {
        SinkLog.i(TAG, "setDataSource");
        // Only replaces the Java-side info: the native player keeps the parameters from
        // construction, while frame callbacks use the new info's key and frameHandleType.
        mPlayInfo = info;
    }

    @Override
    public void prepareAsync() {
        SinkLog.i(TAG, "prepareAsync");
        // The state becomes 2 only when native later reports WHAT_MEDIA_PREPARED.
        mPlayState = 1;
        _prepare(mNativeCtx);
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start");
        // State 3 is set before the native call, and true is returned whatever native does.
        mPlayState = 3;
        _start(mNativeCtx);
        return true;
    }

    @Override
    public void reset() {
        //not support
    }

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop");
        // State 6 stops frame forwarding at once; the handle is cleared after _stop, so later
        // native calls receive 0 instead of the stopped context.
        mPlayState = 6;
        _stop(mNativeCtx);
        mNativeCtx = 0;
        return true;
    }

    @Override
    public void release() {
        //not support
    }

    @Override
    public boolean pause() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        SinkLog.i(TAG, "isPlaying");
        // Only state 3 counts; a reported error (-1) or stop ends it.
        return (mPlayState == 3);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        //not support
    }

    @Override
    public int getVideoHeight() {
        SinkLog.i(TAG, "getVideoHeight");
        return _getVideoHeight(mNativeCtx);
    }

    @Override
    public int getVideoWidth() {
        SinkLog.i(TAG, "getVideoWidth");
        return _getVideoWidth(mNativeCtx);
    }

    @Override
    public void seekTo(int i) {
        //not support
    }

    @Override
    public int getCurrentPosition() {
        //not support
        return 0;
    }

    @Override
    public int getDuration() {
        //not support
        return 0;
    }

    @Override
    public boolean canPause() {
        //not support
        return false;
    }

    @Override
    public boolean canSeek() {
        //not support
        return false;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        SinkLog.w(TAG, "setVolume leftVolume=" + leftVolume +
                " rightVolume=" + rightVolume);
        // Native takes only on or off: 0 when both channels are exactly 0, otherwise 1. For
        // example, (0, 0.5) sends 1.
        if (leftVolume == 0 && rightVolume == 0) {
            _setVolume(mNativeCtx, 0);
        } else {
            _setVolume(mNativeCtx, 1);
        }
    }

    @Override
    public void updateVolume() {
        //not support
    }

    public long[] getFps() {
        // The array is built by native code and returned as is.
        return _getFps(mNativeCtx);
    }

    public int getDelay(int type) {
        // The type argument goes straight to native; DELAY_NET and DELAY_DECODE are the values
        // this class defines for it.
        return _getDelay(mNativeCtx, type);
    }

    @Override
    public boolean isLooping() {
        return false;
    }

    @Override
    public void setLooping(boolean looping) {
        //not support
    }

    @Override
    public boolean setSpeed(float speed) {
        //not support
        return false;
    }

    @Override
    public float getSpeed() {
        //not support
        return 0;
    }

    @Override
    public void setSurface(Surface surface) {
        SinkLog.i(TAG, "setSurface");
        _setSurface(mNativeCtx, surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceholder) {
        SinkLog.i(TAG, "setDisplay");
        // Same native call as setSurface, using the holder's surface; the holder must not be null.
        _setSurface(mNativeCtx, surfaceholder.getSurface());
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        //not support
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        //not support
    }


    final void processMessage(Message msg) {
        SinkLog.i(TAG, "processMessage: " + msg.what);
        // Prepared moves the state to 2 and error moves it to -1; size and info messages leave the
        // state unchanged. For size messages, arg1 and arg2 are passed to the listener as width
        // and height.
        switch (msg.what) {
            case WHAT_MEDIA_PREPARED:
                mPlayState = 2;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
                return;

            case WHAT_MEDIA_SET_VIDEO_SIZE:
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(this, msg.arg1, msg.arg2);
                }
                return;

            case WHAT_MEDIA_ERROR:
                mPlayState = -1;
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, msg.arg1, msg.arg2);
                }
                return;

            case WHAT_MEDIA_INFO:
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(this, msg.arg1, msg.arg2);
                }
                return;

            default:
                SinkLog.w(TAG, "Warning: wrong info from bridge!");
                return;
        }
    }


    private native long _create(Object[] params);

    private native void _prepare(long id);

    private native int _setVolume(long id, int state);

    private native int _getVideoHeight(long id);

    private native int _getVideoWidth(long id);

    private native long[] _getFps(long id);

    private native int _getDelay(long id, int type);

    private native void _start(long id);

    private native void _stop(long id);

    private native void _setSurface(long id, Surface surface);

    /**
     * Native player handle: 0 from the protected constructor and after stop, otherwise the value
     * returned by _create.
     */
    private long mNativeCtx;
}
