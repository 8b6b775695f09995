/*
 * Implements the ILelinkPlayer contract by delegating to an IjkMediaPlayer, which is created only
 * when the constructor manages to load the native libraries. Without that player every control
 * call does nothing and the getters return false or 0, while setDataSource fails with an
 * IOException thrown unchecked. Before a source is set, setOption configures decoding, seeking,
 * network timeouts, per-host user agents and optional AES parameters. Hardware decoding is decided
 * from a cloud player config. Each listener setter stores the caller's listener in a
 * package-visible field and registers an adapter that is handed this player object.
 */
package com.hpplay.sdk.sink.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.hpplay.sdk.sink.bean.cloud.PlayerConfigBean;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.feature.PlayerConfigManager;
import com.hpplay.sdk.sink.pass.bean.PlayerInfoBean;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lebotv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VariableIJKPlayer implements ILelinkPlayer {
    private final static String TAG = "VariableIJKPlayer";
    /**
     * Stays null if loadNativeLibs fails; every method checks for that before delegating.
     */
    private IjkMediaPlayer mIjkMediaPlayer = null;
    private Context mContext;

    public VariableIJKPlayer(Context context) {
        SinkLog.i(TAG, "IjkMediaPlayer will be created!");
        mContext = context;
        if (SinkUtils.loadNativeLibs(context)) {
            mIjkMediaPlayer = new IjkMediaPlayer();
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setDataSource(OutParameters outParameters) {
        // Uses the headers carried in the parameters; a null map selects the plain URL overload
        // further down.
        setDataSource(outParameters, outParameters.headers);
    }

    private void setDataSource(OutParameters outParameters, Map<String, String> headers) {
        try {
            if (mIjkMediaPlayer == null) {
                // An empty IOException; rethrowUnchecked lets it leave a method that declares no
                // checked exceptions.
                throw new IOException();
            } else {
                // Options are applied before the source is handed over, and prepareAsync is a
                // separate later call, so they are in place while the player is still being
                // configured.
                setOption(outParameters);
                Uri uri = Uri.parse(outParameters.url);
                if (headers == null) {
                    mIjkMediaPlayer.setDataSource(uri.toString());
                } else {
                    mIjkMediaPlayer.setDataSource(mContext, uri, headers);
                }
            }
        } catch (Throwable e) {
            rethrowUnchecked(e);
        }
    }

    /**
     * The URL string and host worked out here drive the seek, codec and user-agent decisions
     * below. A URL with no host (for example, one without a scheme) gives a null host, and then
     * the host-based branches are skipped.
     */
    private void setOption(OutParameters outParameters) {
        Uri uri = Uri.parse(outParameters.url);
        String host = uri.getHost();
        String url = uri.toString();
        SinkLog.i(TAG, "setDataSource url: " + url + " host: " + host);
        if (mIjkMediaPlayer != null) {
            if (outParameters.mimeType == 101) {
                mIjkMediaPlayer.setOption(4, "vn", 1L);
            }
            mIjkMediaPlayer.setOption(4, "start-on-prepared", 0L);
            // SDL_FCC_RV32
            mIjkMediaPlayer.setOption(4, "overlay-format", 842225234L);
            mIjkMediaPlayer.setOption(4, "framedrop", 5);
            mIjkMediaPlayer.setOption(4, "enable-accurate-seek", 1L);
            mIjkMediaPlayer.setOption(4, "accurate-seek-timeout", 2000L);
            // Both flags come from the cloud config; with no config, or a value other than 1 or 2,
            // hardware decoding stays on.
            mIjkMediaPlayer.setOption(4, "mediacodec-avc", isSupportHardwareCodec(url) ? 1 : 0);
            mIjkMediaPlayer.setOption(4, "mediacodec-hevc", isSupportHevcHardwareCodec(url) ? 1 : 0);
            mIjkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 1L);
            mIjkMediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 1L);
            mIjkMediaPlayer.setOption(4, "mediacodec-sync", 0);
            mIjkMediaPlayer.setOption(4, "mediacodec-sps-pps-usage", FeatureUtil.getPlayerStrategy(outParameters));

            mIjkMediaPlayer.setOption(2, "skip_loop_filter", 0L);
            mIjkMediaPlayer.setOption(2, "skip_frame", 0L);
            //增加媒体信息寻找的时间
            mIjkMediaPlayer.setOption(1, "analyzeduration", 3000000L);

            // Only a positive result adds the option; otherwise it is not set at all, rather than
            // set to 0.
            if (isSeekable(url)) {
                mIjkMediaPlayer.setOption(1, "seekable", 1L);
            }
            // Hosts are matched by suffix, so subdomains match too. A user agent supplied by the
            // sender takes priority over the fixed string.
            if (!TextUtils.isEmpty(host) && (host.endsWith("acgvideo.com") || host.endsWith("huya.com"))) {
                if (!TextUtils.isEmpty(outParameters.userAgent)) {
                    mIjkMediaPlayer.setOption(1, "user_agent", outParameters.userAgent);
                } else {
                    mIjkMediaPlayer.setOption(1, "user_agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/53.0.2785.104 Safari/537.36 Core/1.53.3387.400 QQBrowser/9.6.11984.400");
                }
            } else if (!TextUtils.isEmpty(host) && host.endsWith("acfun.cn")) {
                mIjkMediaPlayer.setOption(1, "user_agent", "VLC/2.2.6 LibVLC/2.2.6");
            }
            mIjkMediaPlayer.setOption(1, "rtsp_transport", "tcp");
            mIjkMediaPlayer.setOption(1, "timeout", 15000000L);
            mIjkMediaPlayer.setOption(1, "rw_timeout", 15000000L);
            mIjkMediaPlayer.setOption(1, "stimeout", 15000000L);
            mIjkMediaPlayer.setOption(1, "allowed_extensions", "ALL");
            mIjkMediaPlayer.setOption(1, "safe", 0L);

            // Looks up AES data for this urlID with mode argument 1. A null result leaves the
            // stream without key options, and the iv is only passed on when it is non-empty.
            PlayerInfoBean.AesBean aesBean = Session.getInstance().getParser(mContext).getAesByMode(outParameters.urlID, 1);
            if (aesBean != null) {
                // 加密视频aes_key
                mIjkMediaPlayer.setOption(1, "aes_key", aesBean.key);
                if (!TextUtils.isEmpty(aesBean.iv)) {
                    mIjkMediaPlayer.setOption(1, "aes_iv", aesBean.iv);
                }
            }
            mIjkMediaPlayer.setOption(1, "protocol_whitelist", "async,cache,crypto,file,http,https,ijkhttphook,ijkinject,ijklivehook,ijklongurl,ijksegment,ijktcphook,pipe,rtp,tcp,tls,udp,ijkurlhook,data");
            //变速不变声
            mIjkMediaPlayer.setOption(4, "soundtouch", 1L);
        }
    }

    /**
     * 判断是否可以seek
     */
    private boolean isSeekable(String url) {
        boolean result = true;
        boolean validKey = false;
        // validKey becomes true only when the text before the first "?key=" ends in a path segment
        // with no dot. The segment is taken from the last slash on and includes that slash.
        if (url.contains("?key=")) {
            String tempUrl = url.substring(0, url.indexOf("?key="));
            if (!TextUtils.isEmpty(tempUrl)) {
                String tempStr = tempUrl.substring(tempUrl.lastIndexOf("/"), tempUrl.length());
                if (!TextUtils.isEmpty(tempStr)) {
                    validKey = !tempStr.contains(".");
                }
            }
        }
        // The pattern looks for a word character, a dot and one or more non-digits anywhere in the
        // URL, so a dotted host name alone is enough to match. A URL where every dot is followed
        // by a digit does not match and counts as seekable. Example: a named host with path
        // "/video?key=x" matches, and segment "/video" has no dot, so the result is true; a named
        // host with path "/clip.mp4" matches but has no "?key=", so the result is false.
        Pattern pattern = Pattern.compile("\\w\\.[^0-9]+");
        Matcher matcherStr = pattern.matcher(url);
        result = matcherStr.find() ? validKey : true;
        return result;
    }

    private boolean isSupportHardwareCodec(String url) {
        boolean isSupportHardwareCodec = true;
        PlayerConfigBean.DataEntity dataEntity = PlayerConfigManager.getInstance().getConfig();
        if (dataEntity != null) {
            // Config field ph decides: 1 forces true and 2 forces false. The value 0, any other
            // value, or a missing config falls through to the default true, which is the only path
            // that logs.
            switch (dataEntity.ph) {
                case 0:
                    break;
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }
        SinkLog.i(TAG, "isSupportHardwareCodec=" + isSupportHardwareCodec + " model=" + Session.getInstance().getModel());
        return isSupportHardwareCodec;
    }

    private boolean isSupportHevcHardwareCodec(String url) {
        boolean isSupportHevcHardwareCodec = true;
        PlayerConfigBean.DataEntity dataEntity = PlayerConfigManager.getInstance().getConfig();
        if (dataEntity != null) {
            // Same rule as isSupportHardwareCodec, but reading ph2 for the HEVC flag.
            switch (dataEntity.ph2) {
                case 0:
                    break;
                case 1:
                    return true;
                case 2:
                    return false;
            }
        }
        SinkLog.i(TAG, "isSupportHevcHardwareCodec=" + isSupportHevcHardwareCodec + " model=" + Session.getInstance().getModel());
        return isSupportHevcHardwareCodec;
    }

    @Override
    public void setSurface(Surface surface) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void prepareAsync() {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.prepareAsync();
        }
    }

    @Override
    public boolean start() {
        // Reports whether the call reached the player, not whether playback actually began; stop,
        // pause and setSpeed follow the same pattern.
        boolean start = false;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.start();
            start = true;
        }
        return start;
    }

    @Override
    public boolean stop() {
        boolean stop = false;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.stop();
            stop = true;
        }
        return stop;
    }

    @Override
    public boolean pause() {
        boolean pause = false;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.pause();
            pause = true;
        }
        return pause;
    }

    @Override
    public void reset() {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.reset();
        }
    }

    @Override
    public void release() {
        if (null != mIjkMediaPlayer) {
            mIjkMediaPlayer.release();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setScreenOnWhilePlaying(screenOn);
        }
    }

    @Override
    public boolean isPlaying() {
        return mIjkMediaPlayer == null ? false : mIjkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(int position) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.seekTo(position);
        }
    }

    @Override
    public int getCurrentPosition() {
        // The player's long position is narrowed to int; the same narrowing applies to
        // getDuration.
        return mIjkMediaPlayer == null ? 0 : (int) mIjkMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mIjkMediaPlayer == null ? 0 : (int) mIjkMediaPlayer.getDuration();
    }

    @Override
    public int getVideoHeight() {
        return mIjkMediaPlayer == null ? 0 : mIjkMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mIjkMediaPlayer == null ? 0 : mIjkMediaPlayer.getVideoWidth();
    }

    @Override
    public boolean canPause() {
        // Fixed answers that do not depend on whether isSeekable enabled the seekable option for
        // the current source.
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public void setVolume(float left, float right) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void updateVolume() {
    }

    @Override
    public boolean isLooping() {
        return mIjkMediaPlayer == null ? false : mIjkMediaPlayer.isLooping();
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setLooping(isLooping);
        }
    }

    @Override
    public boolean setSpeed(float speed) {
        boolean result = false;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setSpeed(speed);
            result = true;
        }
        return result;
    }

    @Override
    public float getSpeed() {
        if (mIjkMediaPlayer != null) {
            return mIjkMediaPlayer.getSpeed(0.0f);
        }
        return 0.0f;
    }

    /**
     * Package-visible, like the other listener fields below. The adapter is given this player
     * rather than the listener itself.
     */
    PreparedListener mOnPreparedListener;

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        // A listener set while the player is null is stored but never registered with any player,
        // so it is never called; the same holds for each setter below.
        mOnPreparedListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnPreparedListener(new PreparedListenerAdapter(this));
        }
    }

    CompletionListener mOnCompletionListener;

    @Override
    public void setOnCompletionListener(CompletionListener listener) {
        mOnCompletionListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnCompletionListener(new CompletionListenerAdapter(this));
        }
    }

    BufferingUpdateListener mOnBufferingUpdateListener;

    @Override
    public void setOnBufferingUpdateListener(BufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListenerAdapter(this));
        }
    }

    SeekCompleteListener mOnSeekCompleteListener;

    @Override
    public void setOnSeekCompleteListener(SeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnSeekCompleteListener(new SeekCompleteListenerAdapter(this));
        }
    }

    ErrorListener mOnErrorListener;

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        mOnErrorListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnErrorListener(new ErrorListenerAdapter(this));
        }
    }

    InfoListener mOnInfoListener;

    @Override
    public void setOnInfoListener(InfoListener listener) {
        mOnInfoListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnInfoListener(new InfoListenerAdapter(this));
        }
    }

    VideoSizeListener mOnVideoSizeChangedListener;

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        mOnVideoSizeChangedListener = listener;
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListenerAdapter(this));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
