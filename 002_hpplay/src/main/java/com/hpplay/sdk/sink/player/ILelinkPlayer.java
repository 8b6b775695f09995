package com.hpplay.sdk.sink.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.protocol.OutParameters;

/**
 * Player abstraction shared by the system, IJK and mirror players; playback control comes from
 * IReverseControl.
 */
public interface ILelinkPlayer extends IReverseControl {

    /**
     * Player type identifiers.
     */
    public int PLAYER_DEFAULT = 0;
    public int PLAYER_SYSTEM = 1;
    public int PLAYER_IJK = 2;
    public int PLAYER_MIRROR = 3;

    /**
     * Playback state values; STATE_ERROR is the only negative one.
     */
    public int STATE_ERROR = -1;
    public int STATE_IDLE = 0;
    public int STATE_PREPARING = 1;
    public int STATE_PREPARED = 2;
    public int STATE_PLAYING = 3;
    public int STATE_PAUSED = 4;
    public int STATE_PLAYBACK_COMPLETED = 5;
    public int STATE_STOPPED = 6;

    /**
     * Info codes passed to InfoListener; many share values with android.media.MediaPlayer.
     */
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * MediaPlayer is temporarily pausing playback internally in order to
     * buffer more data.
     */
    int MEDIA_INFO_BUFFERING_START = 701;
    /**
     * MediaPlayer is resuming playback after filling buffers.
     */
    int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * Bad interleaving means that a media has been improperly interleaved or
     * not interleaved at all, e.g has all the video samples first then all the
     * audio ones. Video is playing but a lot of disk seek may be happening.
     */
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    /**
     * The media cannot be seeked (e.g live stream)
     */
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    /**
     * A new set of metadata is available.
     */
    int MEDIA_INFO_METADATA_UPDATE = 802;

    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    /**
     * Subtitle track was not timely played,
     * the player should expect playback to skip subtitle samples
     * until a timely one appears.
     */
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    /**
     * 10001 and 10002 are above the normal MediaPlayer info range.
     */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    /**
     * Error codes passed to ErrorListener; the negative values are low-level error details.
     */
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_EXTRA_RESOURCE_UNREACHABLE = -101;
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * Info code for 4K video the player cannot play.
     */
    int MEDIA_INFO_4K_UNSUPPORTED = 0x109;//四k视频不支持

    public void setSurface(Surface surface);

    public void setDisplay(SurfaceHolder sh);

    public void setDataSource(OutParameters para);

    public void setScreenOnWhilePlaying(boolean screenOn);

    public void prepareAsync();

    public boolean isPlaying();

    public int getDuration();

    public int getCurrentPosition();

    public int getVideoHeight();

    public int getVideoWidth();

    public boolean isLooping();

    public void setLooping(boolean looping);

    /**
     * Returns whether the speed change was applied.
     */
    boolean setSpeed(float speed);

    float getSpeed();

    public boolean canPause();

    public boolean canSeek();

    public void release();

    public void reset();

    public void setVolume(float leftVolume, float rightVolume);

    public void updateVolume();

    public void setOnPreparedListener(PreparedListener listener);

    public void setOnCompletionListener(CompletionListener listener);

    public void setOnBufferingUpdateListener(BufferingUpdateListener listener);

    public void setOnSeekCompleteListener(SeekCompleteListener listener);

    public void setOnErrorListener(ErrorListener listener);

    public void setOnInfoListener(InfoListener listener);

    public void setOnVideoSizeChangedListener(VideoSizeListener listener);

}
