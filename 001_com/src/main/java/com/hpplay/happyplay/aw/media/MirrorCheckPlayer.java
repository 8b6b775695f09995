/*
 * Plays a media URL as a decoding check: one thread decodes the video track with MediaCodec onto
 * the supplied Surface, another decodes the audio track into an AudioTrack, and when video reaches
 * end of stream the listener gets the average per-frame time spent outside pacing waits. Both
 * threads read the shared playing flag, open their own MediaExtractor on url and feed their
 * decoder through feedInputBuffer. Video frames follow the wall clock until the audio decoder has
 * started; after that they follow the audioPositionMs the audio thread publishes.
 * setSurfaceHolder, setUrl and setCallback belong before start(), which fires onPrepared, starts
 * both threads and a 20-second timer that reports -202 and drops the listener unless end of stream
 * or stop() cancels it first.
 */
package com.hpplay.happyplay.aw.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.CountDownTimer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.hpplay.happyplay.app.util.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Errors reach the listener as onError codes: -201 when the video decoder cannot be created,
 * configured or started, -202 for failures while decoding or on timeout, and -200 mostly for
 * failures while releasing resources.
 */
public class MirrorCheckPlayer implements MirrorPlayer {
    private static final String TAG = "MirrorCheckPlayer";
    private static final long DEQUEUE_TIMEOUT_US = 100;   // 100 microseconds
    private MediaCodec videoCodec = null; // the video decoder
    private MediaCodec audioCodec = null; // the audio decoder
    /**
     * startPlayback creates a thread only when its field is null, and stop() nulls both fields, so
     * each start after a stop gets fresh threads.
     */
    private VideoDecodeThread videoThread;
    private AudioDecodeThread audioThread;
    /**
     * Read by both decode loops on every pass; clearing it through stopLoop or stop() is what
     * makes them leave their loops and release their codecs.
     */
    private boolean playing;
    private String url;
    private Surface surface = null; // taken from the SurfaceHolder
    /**
     * Set to null after an error or a timeout report, so that later onError, onAverageDecodeTime
     * and onCompletion calls from the threads are dropped.
     */
    private PlayerListener callback = null;
    private CountDownTimer timeoutTimer;
    /**
     * Written by the audio thread once its decoder has started and read by the video thread in
     * waitForPresentation to choose between wall-clock and audio-clock pacing.
     */
    private boolean audioReady = false;
    /**
     * Presentation time in milliseconds of the last audio buffer handed to the AudioTrack; the
     * video thread holds frames that are not yet behind this value.
     */
    private long audioPositionMs = 0;

    /**
     * The context is not kept.
     */
    public MirrorCheckPlayer(Context context) {
    }

    /**
     * Only setSurfaceHolder gives the player an output surface; this setter and the next two leave
     * the state unchanged.
     */
    @Override
    public void setSurfaceView(SurfaceView surfaceView) {

    }

    @Override
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {

    }

    @Override
    public void setTextureView(TextureView glSurfaceView) {

    }

    @Override
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // The Surface is captured now, so the holder must already have a surface when this is
        // called and it must stay valid until the video thread checks it.
        this.surface = surfaceHolder.getSurface();
    }

    @Override
    public void setUrl(String url) {
        // Both decode threads open this URL separately with their own extractor when they start.
        this.url = url;
    }

    @Override
    public void start() {
        // start and startPlayback do the same thing; the public startPlayback lets callers begin
        // without going through the interface.
        startPlayback();
    }

    public void startPlayback() {
        playing = true;
        // onPrepared runs on the caller's thread before either decode thread has opened the URL,
        // so it signals only that playback was requested.
        if (callback != null) {
            callback.onPrepared();
        }
        // A second call while threads are still running starts no new threads, but does go on to
        // start another timeout timer.
        if (null == videoThread) {
            videoThread = new VideoDecodeThread();
            videoThread.start();
        }
        if (null == audioThread) {
            audioThread = new AudioDecodeThread();
            audioThread.start();
        }
        // CountDownTimer posts onTick and onFinish through a Handler on the thread that creates
        // it, so the listener's timeout call arrives on the thread that called start.
        startTimeoutTimer();
    }

    public void stopLoop() {
        // Clears the loop flag only; threads and timer stay as they are, unlike stop().
        playing = false;
    }

    /**
     * Called from the decode threads on error and at completion as well as by users, so it may
     * interrupt the very thread that calls it.
     */
    @Override
    public void stop() {
        try {
            stopLoop();
            cancelTimeoutTimer();
            if (audioThread != null) {
                // Interrupting makes a pending Thread.sleep in the pacing helpers throw, so a
                // thread stuck waiting for a frame's due time returns promptly and sees playing
                // cleared.
                audioThread.interrupt();
                audioThread = null;
            }
            if (videoThread != null) {
                videoThread.interrupt();
                videoThread = null;
            }
        } catch (Exception e) {
            LogUtil.logException(TAG, e);
        }
    }

    /**
     * Opens the URL, decodes the first video track onto the surface while pacing frames, then
     * reports the average decode time and completion; every setup failure releases what was made
     * and calls stop().
     */
    private class VideoDecodeThread extends Thread {
        @Override
        public void run() {
            try {
                // the decoder renders onto this surface, so it has to be valid
                if (surface == null || !surface.isValid()) {
                    // Returns without telling the listener, so this case surfaces only through the
                    // timeout timer's -202.
                    LogUtil.warn("TAG", "surface invalid!");
                    return;
                }
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(url);
                } catch (IOException e) {
                    LogUtil.logException(TAG, e);
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                    try {
                        extractor.release();
                    } catch (Exception e1) {
                        LogUtil.logException(TAG, e1);
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                    }
                    return;
                }
                //get the video stream location
                int trackIndex = findTrackIndex(extractor, "video/");
                if (trackIndex >= 0) {
                    MediaFormat mediaFormat = extractor.getTrackFormat(trackIndex);
                    extractor.selectTrack(trackIndex);
                    try {
                        videoCodec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));
                        // Configuring with the surface makes releaseOutputBuffer(index, true) draw
                        // decoded frames there instead of handing back pixel data.
                        videoCodec.configure(mediaFormat, surface, null, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(url, -201);
                        }
                        try {
                            videoCodec.release();
                        } catch (Exception e1) {
                            LogUtil.logException(TAG, e1);
                            if (callback != null) {
                                callback.onError(url, -200);
                            }
                        }
                        try {
                            extractor.release();
                        } catch (Exception e1) {
                            LogUtil.logException(TAG, e1);
                            if (callback != null) {
                                callback.onError(url, -200);
                            }
                        }
                        // stop() also ends the audio thread, since both loops share the playing
                        // flag.
                        MirrorCheckPlayer.this.stop();
                        return;
                    }
                }
                //check media decoder
                if (videoCodec == null) {
                    LogUtil.info(TAG, "MediaCodec null");
                    if (callback != null) {
                        callback.onError(url, -201);
                    }
                    MirrorCheckPlayer.this.stop();
                    return;
                }
                //std.  start video decoder
                try {
                    videoCodec.start();
                } catch (IllegalStateException e) {
                    LogUtil.severe(TAG, "videoCodec.start() failed:", e);
                    if (callback != null) {
                        callback.onError(url, -201);
                    }
                    try {
                        videoCodec.release();
                    } catch (Exception e1) {
                        LogUtil.logException(TAG, e1);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                    }
                    try {
                        extractor.release();
                    } catch (Exception e1) {
                        LogUtil.logException(TAG, e1);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                    }
                    MirrorCheckPlayer.this.stop();
                    return;
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                ByteBuffer[] inputBuffers;
                try {
                    // These input buffers are indexed by feedInputBuffer with the index from
                    // dequeueInputBuffer.
                    inputBuffers = videoCodec.getInputBuffers();
                } catch (IllegalStateException e) {
                    LogUtil.severe(TAG, "videoCodec.start() failed:", e);
                    if (callback != null) {
                        callback.onError(url, -202);
                    }
                    try {
                        videoCodec.stop();
                    } catch (Exception e1) {
                        LogUtil.logException(TAG, e1);
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                        MirrorCheckPlayer.this.stop();
                    }
                    try {
                        videoCodec.release();
                    } catch (Exception e1) {
                        LogUtil.logException(TAG, e1);
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                        MirrorCheckPlayer.this.stop();
                    }
                    try {
                        extractor.release();
                    } catch (Exception e1) {
                        LogUtil.logException(TAG, e1);
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                        MirrorCheckPlayer.this.stop();
                    }
                    MirrorCheckPlayer.this.stop();
                    return;
                }
                // noMoreFrame turns true once an end-of-stream marker has been queued, and no
                // further input is fed after that.
                boolean noMoreFrame = false;  // reach the end?
                // prepareTime is the wall-clock zero that presentation times are compared with,
                // while frameStart and totalWaitTime feed the average decode time reported at the
                // end.
                long prepareTime = 0;
                long frameStart = 0;
                long totalWaitTime = 0;
                int decodedFrames = 0;
                // std.1. decode the MediaCodec
                while (playing && playing) {
                    try {
                        if (!noMoreFrame) {
                            // Each pass queues at most one sample, and only if the decoder has a
                            // free input buffer right now.
                            noMoreFrame = feedInputBuffer(extractor, videoCodec, inputBuffers);
                        }
                        //std.2 start to decode for one frame
                        int outputBufferIndex = videoCodec.dequeueOutputBuffer(info, 0);
                        switch (outputBufferIndex) {
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                LogUtil.verbose(TAG, "video decoder timeout...");
                                break;
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                break;
                            default:
                                // frameStart and prepareTime are both set by the first decoded
                                // frame, so timing starts there and setup time is left out.
                                if (frameStart == 0) {
                                    frameStart = System.currentTimeMillis();
                                }
                                ++decodedFrames;
                                if (prepareTime == 0) {
                                    prepareTime = System.currentTimeMillis();
                                }
                                //std.3 wait until the frame is due, at most 10 tries
                                long waitTime = System.currentTimeMillis();
                                int spinCount = 0;
                                while (playing) {
                                    spinCount++;
                                    // At most 10 calls to waitForPresentation are made; with audio
                                    // running each late call sleeps 10 ms, so a frame is held back
                                    // about 100 ms at most before it is drawn anyway.
                                    if (spinCount > 10) {
                                        break;
                                    }
                                    if (waitForPresentation(info, prepareTime)) {
                                        break;
                                    }
                                }
                                long waitDur = System.currentTimeMillis() - waitTime;
                                totalWaitTime += waitDur;
                                //std.4 swap the video to canvas. render a frame!
                                if (!playing) {
                                    break;
                                }
                                videoCodec.releaseOutputBuffer(outputBufferIndex, true);
                                break;
                        }

                        // All decoded frames have been rendered, we can stop playing now
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            LogUtil.verbose(TAG, "Video buffer stream end...");
                            // showResult ----------------------------------------------------------
                            int period = (int) (System.currentTimeMillis() - frameStart - totalWaitTime) / decodedFrames;
                            if (callback != null) {
                                callback.onAverageDecodeTime(url, period);
                                // The timer is cancelled only while a listener is set; after a
                                // timeout the listener is already null and the timer has finished
                                // anyway.
                                cancelTimeoutTimer();
                            }
                            break;
                        }
                    } catch (NullPointerException e) {
                        LogUtil.logException(TAG, e);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -202);
                            callback = null;
                        }
                    } catch (IllegalStateException e) {
                        LogUtil.logException(TAG, e);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -202);
                            callback = null;
                        }
                    } catch (Exception e) {
                        LogUtil.logException(TAG, e);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -202);
                            callback = null;
                        }
                    }
                }
                // Cleanup runs in the order decoder stop, decoder release, extractor release, each
                // guarded so one failure does not skip the rest.
                try {
                    videoCodec.stop();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                    MirrorCheckPlayer.this.stop();
                }
                try {
                    videoCodec.release();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                    MirrorCheckPlayer.this.stop();
                }
                try {
                    extractor.release();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                    MirrorCheckPlayer.this.stop();
                }
                // stop() runs before onCompletion, so the flag is already cleared and the timer
                // cancelled when the listener is told.
                MirrorCheckPlayer.this.stop();
                // Reached both after end of stream and when the loop ended because stop() was
                // called from elsewhere, as long as no error or timeout has removed the listener.
                if (callback != null) {
                    callback.onCompletion(url);
                }
            } catch (Exception e) {
                LogUtil.logException(TAG, e);
                if (callback != null) {
                    callback.onError(url, -202);
                    callback = null;
                }
                MirrorCheckPlayer.this.stop();
            }
        }
    }


    /**
     * Shared by both threads: asks for a free input buffer without waiting, and if none is free
     * returns false without reading anything, so the caller simply tries again on its next pass. A
     * negative sample size means the extractor has run out, so an empty buffer flagged end of
     * stream is queued and true is returned; otherwise the sample goes in with its presentation
     * time and the extractor moves to the next one.
     */
    private boolean feedInputBuffer(MediaExtractor extractor, MediaCodec decoder, ByteBuffer[] inputBuffers) {
        boolean endOfStream = false;
        int inputBufIndex = decoder.dequeueInputBuffer(0);
        if (inputBufIndex >= 0) {
            int sampleSize = extractor.readSampleData(inputBuffers[inputBufIndex], 0);// 获取缓冲区里的数据
            if (sampleSize < 0) {
                decoder.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                endOfStream = true;
                LogUtil.info(TAG, "media eos");
            } else {
                decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                extractor.advance();
            }
        } else {
            LogUtil.info(TAG, "can't find the input buffer for audio decoder");
        }
        return endOfStream;
    }

    /**
     * Returns the index of the first track whose MIME type starts with the given prefix, or -1
     * when no track matches.
     */
    private int findTrackIndex(MediaExtractor extractor, String s) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith(s)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Decides whether a decoded video frame may be drawn now. Before the audio decoder starts, it
     * sleeps in 10 ms steps until the frame's time in ms is no later than the time since
     * prepareTime, then returns true. Once audio is ready, it compares the frame with
     * audioPositionMs instead: a frame at 2000 ms while audio stands at 1950 ms sleeps 10 ms and
     * returns false, and when audio reaches 2010 ms it returns true at once.
     */
    private boolean waitForPresentation(MediaCodec.BufferInfo info, long prepareTime) {
        boolean ready = true;
        if (!audioReady) {
            while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - prepareTime) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    LogUtil.logException(TAG, e);
                    // An interrupt from stop() ends the wait early and lets the frame through; the
                    // caller then sees playing cleared.
                    return ready;
                }
            }
            return ready;
        }
        // Equal times also count as ahead, and audioPositionMs starts at 0, so the first frames
        // are held until audio output advances or the 10-try limit in the caller runs out.
        if (info.presentationTimeUs / 1000 >= audioPositionMs) {
            // the frame is ahead of the audio clock, hold it back
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                LogUtil.logException(TAG, e);
            }
            ready = false;
        }
        return ready;
    }


    /**
     * Decodes the first audio track of the URL into 16-bit PCM and writes it to an AudioTrack,
     * paced to the wall clock, while publishing how far it has got for the video thread.
     */
    private class AudioDecodeThread extends Thread {
        private int bufferSize;
        private AudioTrack audioTrack;

        @Override
        public void run() {
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                try {
                    // A failure to open the URL is only printed; with no tracks found, audioCodec
                    // is not created and the thread returns without telling the listener.
                    mediaExtractor.setDataSource(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                for (int index = 0; index < mediaExtractor.getTrackCount(); ++index) {
                    MediaFormat mediaFormat = mediaExtractor.getTrackFormat(index);
                    String mediaFormatString = mediaFormat.getString(MediaFormat.KEY_MIME);
                    if (mediaFormatString.startsWith("audio/")) {
                        mediaExtractor.selectTrack(index);
                        int channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        int audioSampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int channelConfig;
                        // One channel maps to mono and every other count to stereo.
                        if (channelCount == 1) {
                            channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                        } else {
                            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                        }
                        int minBufferSize = AudioTrack.getMinBufferSize(audioSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
                        int maxInputSize = mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        if (minBufferSize > 0) {
                            // Example: with no usable minimum size and a maximum input size of
                            // 4098, stereo frames are 2 channels × 2 bytes = 4 bytes, so 4098
                            // rounds down to 4096; the rounding keeps the buffer a whole number of
                            // PCM frames.
                            bufferSize = (minBufferSize * 4);
                        } else {
                            bufferSize = (maxInputSize);
                        }
                        int frameSizeInBytes = channelCount * 2;
                        bufferSize = (bufferSize / frameSizeInBytes) * frameSizeInBytes;
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, audioSampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                                AudioTrack.MODE_STREAM);
                        try {
                            // If play() fails, stop() clears playing, so after the decoder is set
                            // up the decode loop below is skipped and cleanup runs.
                            audioTrack.play();
                        } catch (Exception e) {
                            LogUtil.logException(TAG, e);
                            if (callback != null) {
                                callback.onError(url, -200);
                            }
                            MirrorCheckPlayer.this.stop();
                        }
                        LogUtil.info(TAG, "audio play");
                        try {
                            audioCodec = MediaCodec.createDecoderByType(mediaFormatString);
                            audioCodec.configure(mediaFormat, null, null, 0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Only the first audio track is used.
                        break;
                    }
                }

                // With no audio decoder, audioReady stays false, so the video thread keeps pacing
                // frames by wall clock alone.
                if (audioCodec == null) {
                    LogUtil.info(TAG, "audio decoder null");
                    return;
                }
                try {
                    audioCodec.start();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                }

                // From here on the video thread follows audioPositionMs instead of the wall clock.
                audioReady = true;

                MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
                boolean sawInputEOS = false;
                long prepareTime = 0;
                byte[] audioData;
                // The first output buffer's capacity sizes the copy array, with the AudioTrack
                // buffer size as a fallback; it is grown below if a decoded buffer is larger.
                int capacity = audioCodec.getOutputBuffers()[0].capacity();
                if (capacity > 0) {
                    audioData = new byte[capacity];
                } else {
                    audioData = new byte[bufferSize];
                }
                ByteBuffer[] inputBuffers = audioCodec.getInputBuffers();
                ByteBuffer[] outputBuffers = audioCodec.getOutputBuffers();
                int outputBufIndex;

                while (playing) {
                    if (!playing) {
                        LogUtil.info(TAG, "play end");
                        break;
                    }
                    try {
                        if (!sawInputEOS) {
                            sawInputEOS = feedInputBuffer(mediaExtractor, audioCodec, inputBuffers);
                        }
                        // Unlike the video loop, this dequeue waits up to 100 microseconds for
                        // output.
                        outputBufIndex = audioCodec.dequeueOutputBuffer(audioBufferInfo, DEQUEUE_TIMEOUT_US);
                        switch (outputBufIndex) {
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                LogUtil.info(TAG, "format changed");
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER:
                                LogUtil.verbose(TAG, "audio decoder timeout...");
                                break;
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                                // The array is fetched again because output buffer indices refer
                                // to the new set after this event.
                                outputBuffers = audioCodec.getOutputBuffers();
                                LogUtil.info(TAG, "output buffers changed");
                                break;
                            default:
                                ByteBuffer outputBuffer = outputBuffers[outputBufIndex];
                                if (prepareTime == 0) {
                                    prepareTime = System.currentTimeMillis();
                                }
                                // Audio is paced like video before audio starts: a buffer is not
                                // written until its presentation time has passed since the first
                                // output buffer arrived.
                                waitUntilDue(audioBufferInfo, prepareTime);
                                // Empty buffers, such as one that only marks end of stream, are
                                // not written but are still released below.
                                if (audioBufferInfo.size > 0) {
                                    if (audioData.length < audioBufferInfo.size) {
                                        audioData = new byte[audioBufferInfo.size];
                                    }
                                    ((Buffer) outputBuffer).position(0);
                                    outputBuffer.get(audioData, 0, audioBufferInfo.size);
                                    ((Buffer) outputBuffer).clear();
                                    if (audioTrack != null) {
                                        audioTrack.write(audioData, 0, audioBufferInfo.size);
                                    }
                                }
                                // release the out put buffer
                                audioCodec.releaseOutputBuffer(outputBufIndex, false);
                                // Updated after the write, so the value shows what has been handed
                                // to the AudioTrack, not what has already been heard.
                                audioPositionMs = audioBufferInfo.presentationTimeUs / 1000;
                                break;
                        }

                        // All decoded frames have been rendered, we can stop playing now
                        if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            LogUtil.verbose(TAG, "Audio buffer stream end");
                            break;
                        }
                    } catch (NullPointerException e) {
                        LogUtil.logException(TAG, e);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                    } catch (IllegalStateException e) {
                        LogUtil.logException(TAG, e);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                    } catch (Exception e) {
                        LogUtil.logException(TAG, e);
                        MirrorCheckPlayer.this.stop();
                        if (callback != null) {
                            callback.onError(url, -200);
                        }
                    }
                }

                // Releases the decoder, then the extractor, then the AudioTrack, each guarded so a
                // failure does not skip the later steps.
                try {
                    audioCodec.stop();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    MirrorCheckPlayer.this.stop();
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                }
                try {
                    audioCodec.release();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    MirrorCheckPlayer.this.stop();
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                }
                try {
                    mediaExtractor.release();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    MirrorCheckPlayer.this.stop();
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                }
                try {
                    audioTrack.stop();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    MirrorCheckPlayer.this.stop();
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                }
                try {
                    audioTrack.release();
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    MirrorCheckPlayer.this.stop();
                    if (callback != null) {
                        callback.onError(url, -200);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(TAG, e);
                if (callback != null) {
                    callback.onError(url, -202);
                    callback = null;
                }
                MirrorCheckPlayer.this.stop();
            }
        }

        /**
         * Sleeps in 10 ms steps until the buffer's presentation time in ms is no later than the
         * time since prepareTime; for example a buffer at 500 ms whose first buffer arrived 480 ms
         * ago waits about 20 ms. An interrupt from stop() ends the wait at once.
         */
        private void waitUntilDue(MediaCodec.BufferInfo info, long prepareTime) {
            while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - prepareTime) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    LogUtil.logException(TAG, e);
                    return;
                }
            }
        }

    }

    /**
     * Safe to call repeatedly; the field is nulled so a second cancel does nothing.
     */
    private void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Counts down 20 s in 1 s ticks; it is cancelled by stop() or by video end of stream while a
     * listener is set.
     */
    private void startTimeoutTimer() {
        timeoutTimer = new CountDownTimer(20 * 1000, 1 * 1000) {

            // Ticks only log the seconds that remain.
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.verbose(TAG, "countDownTime" + millisUntilFinished / 1000);
            }

            // On timeout the listener gets -202 and is dropped, but the decode threads are not
            // stopped and go on running without a listener.
            @Override
            public void onFinish() {
                try {
                    // Clearing the callback here is what silences the decode threads' later
                    // onAverageDecodeTime and onCompletion calls.
                    if (callback != null) {
                        callback.onError(url, -202);
                        callback = null;
                    }
                } catch (Exception e) {
                    stop();
                    LogUtil.logException(TAG, e);
                }
            }
        };
        timeoutTimer.start();
    }

    /**
     * Stored without locking and read by both decode threads and the timer, so it should be set
     * before start for onPrepared to be delivered.
     */
    @Override
    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }
}
