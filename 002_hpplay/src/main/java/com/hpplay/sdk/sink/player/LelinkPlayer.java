/*
 * Wraps a PhoenixPlayer as an ILelinkPlayer: most calls are logged and passed straight through.
 * start and stop also request and abandon music-stream audio focus. Focus changes then drive
 * playback: regaining focus reapplies volume, full loss pauses through the current PlayController
 * unless it is in the background, and transient loss drops focus. setDataSource records the stream
 * info that start, stop and ignoreAudioFocus read, so it has to run before start.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Iterator;
import java.util.Map;

public class LelinkPlayer implements ILelinkPlayer {

    private static final String TAG = "LelinkPlayer";

    /**
     * Always the PhoenixPlayer created in the constructor; getPlayerType and getMediaPlayer rely
     * on that cast.
     */
    ILelinkPlayer mLelinkPlayer;
    private int mPlayerType;
    /**
     * Set only by setDataSource. start reads it without a null check, while stop and
     * ignoreAudioFocus return early on null.
     */
    private OutParameters mPlayInfo;


    private Context mContext;
    private AudioManager mAudioManager;


    public LelinkPlayer(Context context, OutParameters videoInfo) {
        SinkLog.i(TAG, "LelinkPlayer");
        mContext = context;
        mLelinkPlayer = new PhoenixPlayer(context, videoInfo);
        // The player type is read once here, and getPlayerType returns this cached value.
        mPlayerType = ((PhoenixPlayer) mLelinkPlayer).getPlayerType();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getPlayerType() {
        return mPlayerType;
    }

    public Object getMediaPlayer() {
        return ((PhoenixPlayer) mLelinkPlayer).getMediaPlayer();
    }

    @Override
    public void setSurface(Surface surface) {
        SinkLog.i(TAG, "setSurface surface: " + surface);
        mLelinkPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        SinkLog.i(TAG, "setDisplay holder: " + sh);
        mLelinkPlayer.setDisplay(sh);
    }

    @Override
    public void setDataSource(OutParameters para) {
        SinkLog.i(TAG, "setDataSource playInfo: " + para);
        mLelinkPlayer.setDataSource(para);
        mPlayInfo = para;
    }

    @Override
    public void prepareAsync() {
        SinkLog.i(TAG, "prepareAsync");
        mLelinkPlayer.prepareAsync();
    }

    @Override
    public boolean start() {
        SinkLog.i(TAG, "start");
        // start returns true whatever the wrapped player does; focus is requested only after the
        // inner start call.
        mLelinkPlayer.start();
        //收到的音频流是连投视频的音频  则跳过请求焦点
        if (mPlayInfo.castType != 2 || mPlayInfo.mimeType != 102) {
            mAudioManager.requestAudioFocus(mAudioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return true;
    }

    /**
     * The same listener instance is passed to both requestAudioFocus and abandonAudioFocus, and
     * AudioManager matches the two calls by that instance.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            SinkLog.i(TAG, "onAudioFocusChange focusChange:" + focusChange);
            switch (focusChange) {
                // Gaining focus only reapplies the volume; a pause caused by an earlier full loss
                // is not undone here.
                case AudioManager.AUDIOFOCUS_GAIN: // 获取焦点
                    SinkLog.i(TAG, "AUDIOFOCUS_GAIN");
                    updateVolume();
                    break;
                // Full loss pauses through pauseWithResult(1000) only when a controller exists and
                // is not in the background state.
                case AudioManager.AUDIOFOCUS_LOSS: // 暂停播放
                    SinkLog.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT" );
                    PlayController playController = UISession.getInstance().getPlayController();
                    if (playController != null) {
                        if (!playController.isStateBackground()) {
                            // 不是在后台，如果是音箱，应该处理播放状态
                            playController.pauseWithResult(1000); // 打开/关闭锁屏播放框有回调
                        }
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 暂时失去焦点
                    SinkLog.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT ignoreAudioFocus: " + ignoreAudioFocus());
                    // Transient loss gives up focus without pausing the player; ignoreAudioFocus
                    // only feeds the log line above.
                    mAudioManager.abandonAudioFocus(mAudioFocusListener);//重置焦点

                    break;
                // Ducking is ignored, so volume and playback stay as they are.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // 短暂性失去焦点，并说明其他应用需要播放，但不要求其他应用停止播放
                    break;
            }
        }
    };

    @Override
    public boolean stop() {
        SinkLog.i(TAG, "stop");
        mLelinkPlayer.stop();
        // With no data source recorded, focus is always abandoned.
        if (mPlayInfo == null || mPlayInfo.castType != 2
                || mPlayInfo.mimeType != 102) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
        }
        return true;
    }


    @Override
    public boolean pause() {
        SinkLog.i(TAG, "pause");
        // Pausing keeps audio focus; only stop gives it up.
        mLelinkPlayer.pause();
        return true;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        SinkLog.i(TAG, "setScreenOnWhilePlaying");
        mLelinkPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public boolean isPlaying() {
        SinkLog.i(TAG, "isPlaying");
        return mLelinkPlayer.isPlaying();
    }

    @Override
    public void seekTo(int msec) {
        SinkLog.i(TAG, "seekTo");
        mLelinkPlayer.seekTo(msec);
    }

    @Override
    public int getCurrentPosition() {
        return mLelinkPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mLelinkPlayer.getDuration();
    }

    @Override
    public int getVideoHeight() {
        SinkLog.i(TAG, "getVideoHeight");
        return mLelinkPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        SinkLog.i(TAG, "getVideoWidth");
        return mLelinkPlayer.getVideoWidth();
    }

    @Override
    public boolean canPause() {
        SinkLog.i(TAG, "canPause");
        return mLelinkPlayer.canPause();
    }

    @Override
    public boolean canSeek() {
        SinkLog.i(TAG, "canSeek");
        return mLelinkPlayer.canSeek();
    }

    /**
     * Focus is left as it is here; only stop abandons it.
     */
    @Override
    public void release() {
        SinkLog.i(TAG, "release");
        mLelinkPlayer.release();
    }

    @Override
    public void reset() {
        SinkLog.i(TAG, "reset");
        mLelinkPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        SinkLog.i(TAG, "setVolume l/r: " + leftVolume + "/" + rightVolume);
        mLelinkPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void updateVolume() {
        SinkLog.i(TAG, "updateVolume");
        mLelinkPlayer.updateVolume();
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        SinkLog.i(TAG, "setOnPreparedListener listener: " + listener);
        mLelinkPlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        SinkLog.i(TAG, "setOnCompletionListener listener: " + listener);
        mLelinkPlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        SinkLog.i(TAG, "setOnBufferingUpdateListener listener: " + listener);
        mLelinkPlayer.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        SinkLog.i(TAG, "setOnSeekCompleteListener listener: " + listener);
        mLelinkPlayer.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        SinkLog.i(TAG, "setOnErrorListener listener: " + listener);
        mLelinkPlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        SinkLog.i(TAG, "setOnInfoListener listener: " + listener);
        mLelinkPlayer.setOnInfoListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        SinkLog.i(TAG, "setOnVideoSizeChangedListener listener: " + listener);
        mLelinkPlayer.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public boolean isLooping() {
        boolean looping = mLelinkPlayer.isLooping();
        SinkLog.i(TAG, "isLooping " + looping);
        return looping;
    }

    @Override
    public void setLooping(boolean looping) {
        SinkLog.i(TAG, "setLooping looping: " + looping);
        mLelinkPlayer.setLooping(looping);
    }

    @Override
    public boolean setSpeed(float speed) {
        // Returns true whenever a wrapped player exists, whatever its setSpeed returned; getSpeed
        // falls back to 0 without one.
        if (mLelinkPlayer != null) {
            mLelinkPlayer.setSpeed(speed);
            return true;
        }
        return false;
    }

    @Override
    public float getSpeed() {
        if (mLelinkPlayer != null) {
            return mLelinkPlayer.getSpeed();
        }
        return 0;
    }

    /**
     * True only when the current stream has protocol 2, castType 1 and mimeType 102, and some
     * entry in Session's castSessions shares its sourceIp with protocol 2, castType 2 and mimeType
     * 101. Any other current stream, a null mPlayInfo or an empty map gives false.
     */
    final boolean ignoreAudioFocus() {
        if (mPlayInfo == null) return false;
        //如果收到的是视频的音频且包含了视频的音频流,则有视频来控制视频的声音
        if (mPlayInfo.protocol == 2 &&
                mPlayInfo.castType == 1 &&
                mPlayInfo.mimeType == 102) {
            //如果是fp则只需判断另一个是FP的url
            Iterator<Map.Entry<String, OutParameters>> iter = Session.getInstance().protocolParams.castSessions.entrySet().iterator();
            // Returns on the first matching entry; the map's iteration order decides nothing else.
            while (iter.hasNext()) {
                Map.Entry<String, OutParameters> entry = iter.next();
                OutParameters outParameters = entry.getValue();
                //如果保存的视频是同一个源的FP的视频url的视频则忽略fp的视频音频焦点
                if (TextUtils.equals(outParameters.sourceIp, mPlayInfo.sourceIp) && outParameters.protocol == 2 &&
                        outParameters.castType == 2 &&
                        outParameters.mimeType == 101) {
                    SinkLog.w(TAG, "ignoreAudioFocus when lelink_fp's audio play with lelink_fp's url together");
                    return true;
                }
            }
        }
        return false;
    }
}
