package com.hpplay.happyplay.aw.media;

/**
 * @desc function: 检测播放器的回调，url 为正在播放的地址
 */
public interface PlayerListener {
    /**
     * Called after playback has already been started on the prepared player.
     */
    void onPrepared();

    void onCompletion(String url);

    /**
     * -200 解码器错误，-201 格式错误，-202 播放失败或超时
     */
    void onError(String url, int what);

    /**
     * what is passed on unchanged from MediaPlayer's info codes.
     */
    void onInfo(String url, int what);

    /**
     * 平均每帧解码时间，毫秒
     */
    void onAverageDecodeTime(String url, int averageDecodeTime);
}
