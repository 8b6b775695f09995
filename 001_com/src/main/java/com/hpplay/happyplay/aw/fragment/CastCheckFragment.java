/*
 * Runs an on-device H.264 decode benchmark and shows the result. Once an output surface exists, a
 * worker thread fetches a length-prefixed test stream into app storage if it is absent. Another
 * thread then feeds its frames to a MediaCodec decoder that renders to that surface, while a third
 * drains and times the output. The UI handler is the hub: message 0 enables the buttons or starts
 * the first automatic run, 3 launches decoding, and 2 and 4 show text. Worker threads and the
 * handler share mOutText, mStopped and the timing fields, and each worker sets mOutText before
 * sending the message that displays it.
 */
package com.hpplay.happyplay.aw.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.OnVideoFragmentListener;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;

/**
 * Implements the texture listener itself, so on the TextureView path surface readiness and
 * rendered frames are reported straight to this fragment; the SurfaceView path uses
 * surfaceCallback instead.
 */
public class CastCheckFragment extends BaseFragment implements TextureView.SurfaceTextureListener {

    private final static String TAG = "CastCheckActivity";
    /**
     * Gates the debug logs in the surface callbacks, drainOutput and runDecodeTest; the other
     * Logger calls run regardless.
     */
    private final static boolean DEBUG = true;
    private final static boolean VERBOSE = true;

    /**
     * 设备信息子页面
     */
    private CheckPerformsDeviceInfoInnerFragment previewFragment
            = new CheckPerformsDeviceInfoInnerFragment();


    /**
     * 解码
     */
    private Context mContext;
    /**
     * Created and released within each runDecodeTest call, and read at the same time by the drain
     * thread, whose loop catches null-pointer and illegal-state failures from it.
     */
    private MediaCodec mDecoder;
    /**
     * Decoder output target, taken from the SurfaceHolder or wrapped around the SurfaceTexture; it
     * is set just before message 0 is sent, so it exists when a run starts.
     */
    private Surface mOutputSurface;
    /**
     * Fetched once after the decoder starts; indices returned by dequeueInputBuffer index straight
     * into this array.
     */
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;
    private boolean mDrawing;
    /**
     * Counts frames the TextureView reports as drawn, reset at the start of each decode run; only
     * the TextureView path increments it.
     */
    private int mOutFrameCount = 0;
    // 是否停止解码
    private boolean mStopped = false;
    // 是否完成了
    private boolean mFinished = false;
    /**
     * Hand-off text from worker threads to the handler: it is set before message 2 or 4 is sent,
     * and the handler copies it into tvOutput.
     */
    private String mOutText = "";
    // 解码到第几帧
    private int mDecodedCount = 0;
    // 每次投屏之间的间隔
    private int mFeedIntervalMs = 0;

    /**
     * mThread runs prepareTestStream and mDecodeThread runs runDecodeTest; each button click
     * replaces the mThread reference, and both are interrupted in onDestroyView.
     */
    private java.lang.Thread mThread, mDecodeThread;

    /**
     * 视频窗大小
     */
    private int surfaceWidth, surfaceHeight;
    private static final int DEFAULT_DELAY_MS = 3000;

    private static final int MAX_RETRIES = 6;
    /**
     * Per-frame timing table indexed by frame order. The feed loop stores each frame's feed time
     * in ms since mStartTimestampMs, and drainOutput overwrites the same slot with its
     * feed-to-render latency, so a frame fed at 400 ms and rendered at 445 ms ends as 45. The
     * pairing assumes frames leave the decoder in the order they entered. A stream with more than
     * 300 frames throws on the next store, and the feed loop's catch then ends the run.
     */
    private long[] mFrameTimeUs = new long[300];
    private long mStartTimestampMs = 0;

    /**
     * Wall-clock time of the first frame queued through the direct branch; it is the base for
     * mCurDecodeDurationMs.
     */
    private long mFirstFeedTimestampMs = 0;
    private int mCurDecodeDurationMs = 0;

    /**
     * False until the first message 0 on Jelly Bean or later launches the automatic run; after
     * that, message 0 only enables the buttons.
     */
    private boolean started = false;

    @Override
    public int getLayoutId() {
        return R.layout.qr_scan_fragment;
    }

    /**
     * Binds views first, then embeds the device info child fragment; commitAllowingStateLoss lets
     * the commit go ahead even after the host state is saved, and any failure is only logged.
     */
    @Override
    public void initViews() {
        bindViews();
        try {
            getChildFragmentManager().beginTransaction().
                    add(R.id.fl_setting_preview_layout, previewFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void loadData() {
    }

    private Button bSend30, bSend5, bSend10, bSend15;
    private RadioButton rbPrimary, rbSecondary;
    private CheckBox cb720p;
    private TextureView textureView;
    private SurfaceView surfaceView;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Only one render view is shown: the channel check picks the TextureView, with this fragment
     * as its listener, or else the SurfaceView with surfaceCallback. Both paths later send message
     * 0. The rate buttons start disabled until handler message 0 enables them.
     */
    private void bindViews() {
        getView().findViewById(R.id.fl_full_screen);
        surfaceView = (SurfaceView) getView().findViewById(R.id.video_sv);
        textureView = (TextureView) getView().findViewById(R.id.video_tv);
        if (ChannelUtil.isChannelOptionUpperK()) {
            surfaceView.setVisibility(View.GONE);
            textureView.setVisibility(View.VISIBLE);
            textureView.setSurfaceTextureListener(this);
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            textureView.setVisibility(View.GONE);
            surfaceView.getHolder().addCallback(surfaceCallback);
        }
        tvOutput = (TextView) getView().findViewById(R.id.message_tv);
        bSend30 = (Button) getView().findViewById(R.id.b30fps);
        bSend5 = (Button) getView().findViewById(R.id.b5fps);
        bSend10 = (Button) getView().findViewById(R.id.b10fps);
        bSend15 = (Button) getView().findViewById(R.id.b15fps);
        // Application context, used later from worker threads for the files directory and the
        // package lookup.
        mContext = AppUtils.getAppContext();
        cb720p = (CheckBox) getView().findViewById(R.id.cb1280);
        bSend30.setOnClickListener(click30Listener);
        bSend5.setOnClickListener(click5Listener);
        bSend10.setOnClickListener(click10Listener);
        bSend15.setOnClickListener(click15Listener);
        setButtonsEnabled(false);
    }

    /**
     * Setting mStopped makes the feed loop and drainOutput leave at their next check, and the
     * interrupts break any sleep the threads are in. Message 2 with empty text clears the output,
     * but the handler drops it once the fragment is no longer added.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(TAG, "onDestroyView...");
        mStopped = true;
        if (mThread != null) {
            mThread.interrupt();
            mOutText = "";
            handler.sendEmptyMessage(2);
        }
        if (mDecodeThread != null) {
            mDecodeThread.interrupt();
        }
    }

    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        // 当Surface销毁的时候会触发此方法
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (DEBUG) Logger.d(TAG, "SurfaceHolder Destroyed");
        }

        // 当Surface创建的时候会触发此方法，保存输出Surface并通知可以开始测试
        public void surfaceCreated(SurfaceHolder holder) {
            if (DEBUG) Logger.d(TAG, "SurfaceHolder Created");
            holder.setKeepScreenOn(true);
            mOutputSurface = holder.getSurface();
            handler.sendEmptyMessage(0);
        }

        // Surface大小发生改变的时候调用的方法
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (DEBUG) Logger.d(TAG, "video SurfaceHolder Size Changed to " + width + "x" + height);
            surfaceWidth = width;
            surfaceHeight = height;
        }
    };

    /**
     * Toggles only the four rate buttons; the 720p checkbox stays usable throughout.
     */
    private void setButtonsEnabled(boolean enabled) {
        bSend30.setEnabled(enabled);
        bSend5.setEnabled(enabled);
        bSend10.setEnabled(enabled);
        bSend15.setEnabled(enabled);
    }

    /**
     * Resizes the TextureView to the reported size, centred in its FrameLayout, wraps the texture
     * in a Surface for the decoder, and sends message 0 so the handler can start the first run.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        textureView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        mOutputSurface = new Surface(texture);
        handler.sendEmptyMessage(0);
        surfaceWidth = width;
        surfaceHeight = height;
        if (DEBUG) Logger.d(TAG, "onSurfaceTextureAvailable Created");
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (DEBUG) Logger.d(TAG, "onSurfaceTextureDestroyed Destroyed");
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (DEBUG) Logger.d(TAG, "onSurfaceTextureSizeChanged " + width + "," + height);
        // Only the 30 ms button is disabled on resize; the message 0 at the end of a run enables
        // it again.
        bSend30.setEnabled(false);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        // Called on the UI thread each time a decoded frame reaches the texture, so this tracks
        // rendered frames for the TextureView path.
        mOutFrameCount++;
        tvOutput.setText("Out Frame Count: " + mOutFrameCount);
    }

    private TextView tvOutput;

    // 不停的读取解码后的BufferInfo，以使解码器能够不断的给我们输出解码后的图像数据
    private void drainOutput() {
        // Runs on its own thread, which runDecodeTest starts after the first frame is queued, and
        // exits only when mStopped is set; each wait for output lasts at most 10 ms (10000 us).
        if (DEBUG) Logger.d(TAG, "started drawFrame...");
        mDrawing = true;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        while (!mStopped) {
            try {
                int outIndex = mDecoder.dequeueOutputBuffer(info, 10000);

                if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) { // -3
                    mOutputBuffers = mDecoder.getOutputBuffers();
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) { // -2
                    MediaFormat newFormat = mDecoder.getOutputFormat();
                    if (DEBUG) Logger.d(TAG, "MediaCodec outputformat Changed  " + newFormat);
                    // After a format change the stored size is set to 1920x1080, whatever
                    // dimensions the new format reports.
                    surfaceWidth = 1920;
                    surfaceHeight = 1080;
                    handler.sendEmptyMessage(1);
                    continue;
                } else if (outIndex >= 0) {
                    // 渲染到surface
                    mDecoder.releaseOutputBuffer(outIndex, true);
                    // 该帧从送入到解码完成的耗时（毫秒）
                    mFrameTimeUs[mDecodedCount] = System.currentTimeMillis() - mStartTimestampMs - mFrameTimeUs[mDecodedCount];
                    // 解码帧数统计，就是将当前回解码到的帧数向上增加一个
                    mDecodedCount++;
                    // The cast binds to presentationTimeUs before the division, so this is the
                    // latest pts over the decoded count, then turned into ms: a pts of 3,000,000
                    // us after 100 frames gives 30000, then 30.
                    mAvgPtsMs = (int) info.presentationTimeUs / mDecodedCount;
                    mAvgPtsMs /= 1000;
                    //解码延时，发送第一个包开始计算发送到解码完成/一共解码多少帧
                    mCurDecodeDurationMs = (int) (System.currentTimeMillis() - mFirstFeedTimestampMs) / mDecodedCount;
                }
            } catch (NullPointerException e) {
                // A null or stopped codec lands here; the thread waits 10 s before checking
                // mStopped again unless it is interrupted.
                Logger.error(TAG, e);
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e1) {
                    Logger.error(TAG, e1);
                }
            } catch (IllegalStateException ex) {
                Logger.error(TAG, ex);
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    Logger.error(TAG, e);
                }
            } catch (Exception e) {
                // Other exceptions are logged and the loop polls again at once.
                Logger.error(TAG, e);
            }
        }
        if (DEBUG) Logger.d(TAG, "exited drawFrame...");
    }

    // 使用MediaCodec解码视频流
    private void runDecodeTest() {
        // 获取支持AVC的硬件解码器名称
        String format = findAvcDecoder();
        // video stats
        mDecodedCount = 0;
        // The decoder name is only displayed; the decoder itself is created later by MIME type,
        // not by this name.
        mOutText = format;
        handler.sendEmptyMessage(2);
        // Records longer than 1 MiB (1048576 bytes) are rejected by the length checks below.
        int iFrameLen = 1024 * 1024;
        byte fl[] = new byte[4];
        byte h264Buf[] = new byte[iFrameLen];
        int readLen = 0;
        // The same file that prepareTestStream downloads; the 720p checkbox changes only the
        // declared format, not the file.
        File file = new File(mContext.getFilesDir().getAbsolutePath() + "/out1080.264");
        mOutFrameCount = 0;
        RandomAccessFile rFile = null;
        try {
            rFile = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            Logger.error(TAG, e);
            return;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return;
        }
        try {
            // The stream is a sequence of records, each a 4-byte length followed by that many
            // bytes of H.264 data; the first record carries the parameter sets.
            readLen = rFile.read(fl, 0, 4);
        } catch (IOException e) {
            Logger.error(TAG, e);
            try {
                rFile.close();
            } catch (IOException e1) {
                Logger.error(TAG, e1);
            }
            mOutText = networkErrorText;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(0);
            return;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // 每帧前4字节为小端序的帧长度
        int iFrameLen_2 = (((fl[3] & 0xFF) << 8 | (fl[2] & 0xFF)) << 8 | (fl[1] & 0xFF)) << 8 | (fl[0] & 0xFF);
        if (DEBUG) Logger.d(TAG, "iFrameLen=" + iFrameLen_2);
        // A negative length (top bit set) or one larger than the buffer ends the run without a
        // message 2; message 0 only re-enables the buttons.
        if (iFrameLen_2 < 0 || iFrameLen_2 > h264Buf.length) {
            try {
                rFile.close();
            } catch (IOException e1) {
                Logger.error(TAG, e1);
            }
            handler.sendEmptyMessage(0);
            return;
        }
        try {
            readLen = rFile.read(h264Buf, 0, iFrameLen_2);
        } catch (IOException e) {
            Logger.error(TAG, e);
            mOutText = networkErrorText;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(0);
            return;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // 第一帧包含SPS和PPS，以第二个起始码为界分开
        int k = 1;
        // The scan starts at 1 to skip the leading start code and stops four bytes short of the
        // end, so k+3 stays in range. A 24-byte first unit followed by 00 00 00 01 leaves k = 24,
        // so csd-0 is bytes 0-23 and csd-1 is the rest. With no second start code, k ends at
        // length minus 4, or stays 1 for very short frames.
        while (k < iFrameLen_2 - 4) {
            if (h264Buf[k] == 0 && h264Buf[k + 1] == 0 && h264Buf[k + 2] == 0 && h264Buf[k + 3] == 1) {
                break;
            }
            k++;
        }
        try {
            // An IOException here is reported as unsupported and the run ends with message 0.
            mDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            Logger.error(TAG, e);
            mOutText = unsupportedText;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(0);
            return;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (DEBUG) Logger.d(TAG, "createDecoderByType");
        MediaFormat mediaFormat;
        // The checkbox sets only the declared size; the parameter sets in csd-0 and csd-1 come
        // from the file either way.
        if (!cb720p.isChecked()) {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080);
        } else {
            mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        }
        mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(h264Buf, 0, k));
        mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(h264Buf, k, iFrameLen_2 - k));
        mediaFormat.setInteger("low-latency", 1);
        mediaFormat.setInteger("vdec-lowlatency", 1);
        try {
            mDecoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            // Output is bound to mOutputSurface, so decoded frames are rendered there rather than
            // read back.
            mDecoder.configure(mediaFormat, mOutputSurface, null /* crypto */, 2 /* flags */);
            mDecoder.start();
        } catch (IllegalStateException e) { // 配置参数不支持，也就是不支持对应的format
            Logger.error(TAG, e);
            try {
                rFile.close();
            } catch (IOException e1) {
                Logger.error(TAG, e1);
            }
            mOutText = unsupportedText;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(0);
            return;
        } catch (Exception e1) {
            Logger.error(TAG, e1);
            return;
        }

        try {
            Thread.sleep(300);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        if (DEBUG) Logger.d(TAG, "start ok");
        try {
            // On failure the codec is stopped, released and nulled, so no half-started decoder is
            // left behind before the unsupported text is shown.
            mInputBuffers = mDecoder.getInputBuffers();
        } catch (IllegalStateException e) {
            Logger.error(TAG, e);
            try {
                rFile.close();
            } catch (Exception e1) {
                Logger.error(TAG, e1);
            }
            try {
                mDecoder.stop();
            } catch (Exception e1) {
                Logger.error(TAG, e1);
            }
            try {
                mDecoder.release();
                mDecoder = null;
            } catch (Exception e1) {
                Logger.error(TAG, e1);
            }
            mOutText = unsupportedText;
            handler.sendEmptyMessage(2);
            handler.sendEmptyMessage(0);
            return;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return;
        }
        // Keeps the pts of the last queued frame, which later serves as the run length for the fps
        // figure.
        long feedTimestampUs = 0;
        mStopped = false; //true表示停止，false表示不停止
        // Every pts and every mFrameTimeUs entry is measured from this instant.
        mStartTimestampMs = System.currentTimeMillis();
        int cnt = 0;
        int inIndex;
        ByteBuffer inputBuffer;
        // 是否已启动输出线程
        boolean drainStarted = false;

        // Each pass reads one record, waits for a free input buffer, queues the frame with its
        // feed time as pts, and may sleep mFeedIntervalMs. End of file, an invalid length and most
        // failures set mStopped, which also ends drainOutput.
        while (!mStopped) {
            try {
                if (rFile.read(fl, 0, 4) < 0) {
                    mStopped = true;
                    break;
                }
                // 读到的是当前帧的负载长度
                iFrameLen_2 = (((fl[3] & 0xFF) << 8 | (fl[2] & 0xFF)) << 8 | (fl[1] & 0xFF)) << 8 | (fl[0] & 0xFF);
                if (iFrameLen_2 < 0 || iFrameLen_2 > h264Buf.length) {
                    mStopped = true;
                    break;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                try {
                    rFile.close();
                } catch (Exception e1) {
                    Logger.error(TAG, e1);
                }
                mStopped = true;
                return;
            }
            try {
                readLen = rFile.read(h264Buf, 0, iFrameLen_2);
                if (readLen < 0) {
                    mStopped = true;
                    break;
                }
                // 处理分段读取完成
                if (iFrameLen_2 > readLen) {
                    readLen += rFile.read(h264Buf, readLen, iFrameLen_2 - readLen);
                }
            } catch (IOException e) {
                Logger.error(TAG, e);
                mStopped = true;
                break;
            } catch (Exception e1) {
                Logger.error(TAG, e1);
                break;
            }
            try {
                // Waits up to 5 s for an input buffer; a negative result retries every 16 ms until
                // one frees up. That retry branch neither records mFirstFeedTimestampMs nor
                // applies mFeedIntervalMs.
                inIndex = mDecoder.dequeueInputBuffer(5 * 1000000);
                if (inIndex < 0) {
                    while (inIndex < 0) {
                        try {
                            Thread.sleep(16); // 60fps
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                            mStopped = true;
                            break;
                        }
                        inIndex = mDecoder.dequeueInputBuffer(5 * 1000000);
                    }
                    inputBuffer = mInputBuffers[inIndex];
                    inputBuffer.clear();
                    // 将视频数据写入到MediaCodec
                    inputBuffer.put(h264Buf, 0, iFrameLen_2);
                    // 记录送入时刻
                    int mCurTimestampMs = (int) (System.currentTimeMillis() - mStartTimestampMs);
                    feedTimestampUs = mCurTimestampMs * 1000L;
                    // Holds milliseconds; drainOutput later replaces this slot with the frame's
                    // latency.
                    mFrameTimeUs[cnt] = mCurTimestampMs;
                    mDecoder.queueInputBuffer(inIndex, 0, iFrameLen_2, feedTimestampUs, 0);
                    cnt++;
                    if (DEBUG) Logger.d(TAG, "timeout Feed H264 Frame With Size = " + iFrameLen_2 + ",Count = " + cnt + ", pts = " + feedTimestampUs);
                } else {
                    inputBuffer = mInputBuffers[inIndex];
                    inputBuffer.clear();
                    inputBuffer.put(h264Buf, 0, iFrameLen_2);
                    int mCurTimestampMs = (int) (System.currentTimeMillis() - mStartTimestampMs);
                    feedTimestampUs = mCurTimestampMs * 1000L;
                    mFrameTimeUs[cnt] = mCurTimestampMs;
                    mDecoder.queueInputBuffer(inIndex, 0, iFrameLen_2, feedTimestampUs, 0);
                    // 记录第一帧 feed开始时间
                    if (cnt == 0) {
                        mFirstFeedTimestampMs = System.currentTimeMillis();
                    }
                    cnt++;

                    // 模拟投屏频率
                    if (mFeedIntervalMs > 0) {
                        try {
                            Thread.sleep(mFeedIntervalMs);
                        } catch (Exception e) {
                            Logger.error(TAG, e);
                        }
                    }
                }
                // The drain thread starts only once the first frame is queued, and drainStarted
                // keeps it to one per run.
                if (!drainStarted) {
                    new java.lang.Thread() {
                        @Override
                        public void run() {
                            drainOutput();
                        }
                    }.start();
                    drainStarted = true;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
                mStopped = true;
                break;
            }
        }
        try {
            // Gives drainOutput, whose output wait lasts at most 10 ms, time to see mStopped and
            // leave before the codec is stopped and released.
            Thread.sleep(100);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // Decoded frames over the last feed time in ms: 300 frames with a last pts of 10,000,000
        // us give 300*1000/10000 = 30 fps. The divisor uses long division, so a run shorter than 1
        // ms divides by zero and yields an infinite or NaN double.
        double fps = (double) mDecodedCount * 1000.0 / (feedTimestampUs / 1000);
        double statis = 0.0f;
        // Averages the latencies drainOutput wrote; only the first mDecodedCount slots hold
        // latencies. With no decoded frames the division gives NaN, which the int cast shows as 0.
        for (int x = 0; x < mDecodedCount; x++) {
            statis += mFrameTimeUs[x];
        }
        statis /= mDecodedCount;
        // When frames are still inside the decoder, one feed interval is added: a 40 ms average at
        // a 15 ms interval becomes 55.
        if (cnt > mDecodedCount) {
            statis += mFeedIntervalMs;
        }

        // For example, 130 against 60 is replaced by 60, while 100 against 60 stays.
        if ((statis - mCurDecodeDurationMs) > 50) { // 平均延时比实际解码耗时高出太多时，以实际解码耗时为准
            statis = mCurDecodeDurationMs;
        }
        // The result line is comma-separated with an "avg: N" field that handler message 2 parses,
        // e.g. "30fps(1080p), feed 300,decode 298,avg: 45,buf 2,33,".
        if (!cb720p.isChecked())
            mOutText = (int) fps + "fps(1080p), feed " + cnt + "," + "decode " + mDecodedCount + ","
                    + "avg: " + (int) statis + "," + "buf " + (cnt - mDecodedCount) + "," + mAvgPtsMs + ",";
        else
            mOutText = (int) fps + "fps(720p), feed " + cnt + "," + "decode " + mDecodedCount + ","
                    + "avg: " + (int) statis + "," + "buf " + (cnt - mDecodedCount) + "," + mAvgPtsMs + ",";
        handler.sendEmptyMessage(2);
        try {
            rFile.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        try {
            mDecoder.stop();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        try {
            mDecoder.release();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        mDecoder = null;
        // The closing message 0 re-enables the buttons, because started is already true.
        handler.sendEmptyMessage(0);
    }

    /**
     * Looks up this package's uid through the package manager; returns -1 if the lookup throws.
     */
    public int getAppUid() {
        int uid = -1;
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            uid = appInfo.uid;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return uid;
    }

    /**
     * Assigned to mOutText on failures; handler cases 2 and 4 compare mOutText against these exact
     * strings.
     */
    private String unsupportedText = "不支持屏幕同屏功能";
    private String networkErrorText = "请联网后重试！";
    private int mAvgPtsMs = 0;
    /**
     * Checked by downloadFile between retries to abandon the download.
     */
    private boolean cancel_download = false;

    /**
     * Reuses the stream file if it exists, otherwise downloads it; success sends message 3 to
     * start decoding. A failed download deletes the partial file, re-enables the buttons with
     * message 0 and shows the network error with message 4.
     */
    private void prepareTestStream(boolean isClip) {
        // 检查测试用的h264码流文件是否已存在
        File file = new File(mContext.getFilesDir().getAbsolutePath() + "/out1080.264");
        if (!file.exists()) {
            file.setReadable(true, false);
            file.setWritable(true, false);
            // download
            long fs = downloadFile("http://cdn.mediacast.example/out/out1080.264", file, false);
            Logger.d(TAG, "fs = " + fs);
            // downloadFile zeroes its result when the byte count differs from the reported length,
            // so only a download whose size matches Content-Length passes.
            if (fs > 1) {
                handler.sendEmptyMessage(3);
            } else {
                file.delete();
                mOutText = networkErrorText;
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessage(4);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 下载文件
     *
     * @param url    下载的url
     * @param file   下载文件目标
     * @param append 是否追加
     * @return 下载的字节数，失败为0
     */
    public long downloadFile(String url, File file, boolean append) {
        // totalSize comes from Content-Length and is -1 when the server omits it, which makes the
        // final size check fail and the result 0.
        long totalSize = 0, downSize = 0;
        // 发生IO异常后置位，下一次连接结束时等待再重试
        boolean do_sleep = false;
        // Without append, any old file is removed first, so each download starts from an empty
        // file.
        if (!append && file.exists() && file.isFile()) {
            file.delete();
        }
        // At most three attempts. An attempt that ends without an IOException stops the loop,
        // unless do_sleep is still set from an earlier IOException; in that case it waits 2 s and
        // tries again. An IOException jumps straight to the next attempt, skipping the disconnect
        // and the wait below.
        for (int k = 0; k < 3; k++) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            long time_pt = System.currentTimeMillis();
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setUseCaches(false);
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                // Both 200 and 206 are accepted; any other code writes nothing and leaves downSize
                // unchanged.
                if (conn.getResponseCode() == 200 || conn.getResponseCode() == 206) {
                    is = conn.getInputStream();
                    totalSize = conn.getContentLength();
                    if (conn.getContentEncoding() != null && conn.getContentEncoding().equals("gzip")) {
                        is = new GZIPInputStream(is);
                    }
                    try {
                        fos = new FileOutputStream(file, append);
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                        // Moves on to the next attempt; the finally block still closes the input
                        // stream.
                        continue;
                    }
                    byte buf[] = new byte[8192];
                    int uploadByteCount;
                    uploadByteCount = 0;
                    for (; ; ) {
                        int readSize = is.read(buf, 0, 8192);
                        if (readSize <= 0)
                            break;
                        Logger.d(TAG, "readSize =" + readSize);
                        downSize += readSize;
                        fos.write(buf, 0, readSize);
                        uploadByteCount += readSize;
                        // 每下载512KB更新一次进度
                        if (((uploadByteCount / 524288)) >= 1) {
                            // Bytes per millisecond, shown as KBps: 1,048,576 bytes in 2,000 ms
                            // shows 524.
                            double d = (double) downSize / (double) (System.currentTimeMillis() - time_pt);
                            mOutText = "" + totalSize + "->" + downSize + "(" + (int) d + "KBps)";
                            handler.sendEmptyMessage(4);
                            uploadByteCount = 0;
                        }
                    }
                    fos.flush();
                    do_sleep = false;
                    // An empty or incomplete body counts as a failure, so the result is zeroed.
                    if (downSize <= 0 || totalSize != downSize) {
                        downSize = 0;
                    }
                }
            } catch (NullPointerException e) {
                Logger.error(TAG, e);
            } catch (IOException e) {
                Logger.error(TAG, e);
                downSize = 0;
                if (cancel_download)
                    break;
                if (k >= 3)
                    break;
                do_sleep = true;
                continue;
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally { // close all
                if (fos != null)
                    try {
                        fos.close();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                if (is != null)
                    try {
                        is.close();
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
            }
            // sleep and retry, if necessary.
            if (conn != null) {
                conn.disconnect();
                if (!do_sleep) {
                    break;
                }
                do_sleep = false;
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    break;
                }
                if (cancel_download) {
                    break;
                }
            } else if (downSize > 0) {
                break;
            }
        }
        // The final total->downloaded pair is posted as message 4 whatever the outcome.
        mOutText = totalSize + "->" + downSize;
        handler.sendEmptyMessage(4);
        return downSize;
    }

    // 优先使用硬件解码h264
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String findAvcDecoder() {
        // Returns the name of the first AVC decoder whose name does not start with OMX.google., or
        // an empty string if none is found, the platform is below Jelly Bean, or the lookup fails.
        String codecName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // 获取全部编解码器，下面过滤掉编码器
                MediaCodecList mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
                MediaCodecInfo[] mcis = mcl.getCodecInfos();
                boolean bFound = false;
                // k counts every entry, skipped ones included, so candId indexes mcis directly.
                int k = 0;
                int candId = 0;
                codecName = "";
                // 跳过编码器和google软解，找第一个支持AVC的解码器
                for (MediaCodecInfo mci : mcis) {
                    if (!mci.isEncoder()) {
                        // Decoder
                        if (!mci.getName().startsWith("OMX.google.")) {
                            // ignore google's decoder
                            String types[] = mci.getSupportedTypes();
                            for (int j = 0; j < types.length; j++) {
                                if (types[j].equals("video/avc")) {
                                    candId = k;
                                    bFound = true;
                                }
                            }
                            if (bFound) {
                                break;
                            }
                        }
                    }
                    k++;
                }
                if (bFound) {
                    codecName = mcis[candId].getName();
                } else {
                    codecName = "";
                }
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e);
                // 改用findDecoderForFormat查找
                MediaCodecList mcl = new MediaCodecList(MediaCodecList.ALL_CODECS);
                // The fallback asks for a 1280x720 AVC decoder and blanks the result if it is
                // missing or is an OMX.google. one.
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
                codecName = mcl.findDecoderForFormat(format);
                if (codecName == null) {
                    codecName = "";
                } else {
                    if (codecName.startsWith("OMX.google.")) {
                        codecName = "";
                    }
                }
            } catch (NoClassDefFoundError err) {
                Logger.error(TAG, err);
                codecName = "";
            } catch (Exception ex) {
                Logger.error(TAG, ex);
                codecName = "";
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // Before Lollipop the index-based API is used; on a match the loop breaks with k
                // still at the matching index, which is read again below.
                int nc = MediaCodecList.getCodecCount();
                boolean bFound = false;
                int k = 0;
                codecName = "";
                for (k = 0; k < nc; k++) {
                    MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(k);
                    if (!mci.isEncoder()) {
                        // Decoder
                        if (!mci.getName().startsWith("OMX.google.")) {
                            // ignore google's decoder
                            String types[] = mci.getSupportedTypes();
                            for (int j = 0; j < types.length; j++) {
                                if (types[j].equals("video/avc")) {
                                    bFound = true;
                                    break;
                                }
                            }
                            if (bFound) {
                                break;
                            }
                        }
                    }
                }
                if (bFound) {
                    MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(k);
                    codecName = mci.getName();
                }
            } catch (NoClassDefFoundError err) {
                Logger.error(TAG, err);
                codecName = "";
            }
        } else {
            codecName = "";
        }
        return codecName;
    }

    private OnVideoFragmentListener onVideoFragmentListener;

    // 隐藏SurfaceView
    public void hideSurface() {
        // Hides only the SurfaceView; the TextureView keeps its visibility.
        surfaceView.setVisibility(View.GONE);
    }


    // 以30ms送帧间隔开始测试
    private View.OnClickListener click30Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each rate button sets the pause after every queued frame and runs prepareTestStream
            // on a new thread stored in mThread, replacing any earlier reference.
            mFeedIntervalMs = 30;
            mThread = new java.lang.Thread() {
                @Override
                public void run() {
                    prepareTestStream(true);
                }
            };
            mThread.start();
        }
    };

    // 以5ms送帧间隔开始测试
    private View.OnClickListener click5Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFeedIntervalMs = 5;
            mThread = new java.lang.Thread() {
                @Override
                public void run() {
                    prepareTestStream(true);
                }
            };
            mThread.start();
        }
    };

    // 以10ms送帧间隔开始测试
    private View.OnClickListener click10Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFeedIntervalMs = 10;
            mThread = new java.lang.Thread() {
                @Override
                public void run() {
                    prepareTestStream(true);
                }
            };
            mThread.start();
        }
    };

    // 以15ms送帧间隔开始测试
    private View.OnClickListener click15Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFeedIntervalMs = 15;
            mThread = new java.lang.Thread() {
                @Override
                public void run() {
                    prepareTestStream(true);
                }
            };
            mThread.start();
        }
    };

    // 界面消息：0 可以开始测试，2 显示结果，3 开始解码，4 显示下载进度
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages from worker threads may arrive after the fragment is gone; they are dropped
            // unless it is still added and its activity is not finishing.
            if (!isAdded()) return;
            if (getActivity().isFinishing()) return;
            switch (msg.what) {
                // start test
                case 0: {
                    Logger.d(TAG, "msg=" + msg);
                    // On Jelly Bean or later, the first message 0 leaves the buttons disabled and
                    // starts the automatic run. Later ones, sent at the end of a run or after a
                    // failure, enable them.
                    setButtonsEnabled(started || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN);
                    Logger.d(TAG, "mOutText  0" + "  " + "start_check");
                    // 首次可用时以15ms间隔自动开始测试
                    if (!started) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            started = true;
                            // The automatic first run uses the same 15 ms pause as the 15 ms
                            // button.
                            mFeedIntervalMs = 15;
                            mThread = new java.lang.Thread() {
                                @Override
                                public void run() {
                                    prepareTestStream(true);
                                }
                            };
                            mThread.start();
                        }
                    }
                    break;
                }

                // show result
                case 2: {
                    tvOutput.setText(mOutText);
                    Logger.d(TAG, "mOutText  2" + "  " + mOutText);
                    // Pulls the avg field out of a result line: in "...,avg: 45,buf 2,..." the
                    // piece "avg: 45" splits on the space into "avg:" and "45", and "45" is stored
                    // in the shared performance report.
                    if (mOutText.contains("avg")) {
                        String split[] = mOutText.split(",");
                        if (null != split && split.length > 0) {
                            for (int i = 0; i < split.length; i++) {
                                String value = split[i];
                                if (TextUtils.isEmpty(value) || !value.contains("avg")) {
                                    continue;
                                }
                                String split2[] = value.split(" ");
                                if (null != split2 && split2.length > 1) {
                                    String valueAvg = split2[1];
                                    Logger.d(TAG, "mOutText  avg" + "  " + valueAvg);
                                    AppConfig.checkPerformsReport.avg = valueAvg;
                                }
                            }
                        }
                    }
                    if (networkErrorText.equals(mOutText)) {
                    } else if (unsupportedText.equals(mOutText)) {
                    }
                    break;
                }

                // start decode
                case 3: {
                    // Decoding runs off the UI thread, and the buttons stay disabled until the
                    // run's closing message 0; a NoClassDefFoundError is also caught, so a missing
                    // class is logged rather than ending the thread with an error.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        setButtonsEnabled(false);
                        mDecodeThread = new java.lang.Thread() {
                            @Override
                            public void run() {
                                try {
                                    runDecodeTest();
                                } catch (Exception e) {
                                    Logger.error(TAG, e);
                                } catch (java.lang.NoClassDefFoundError err) {
                                    Logger.error(TAG, err);
                                }
                            }
                        };
                        mDecodeThread.start();
                    }
                    break;
                }

                // download update
                case 4: {
                    // Shows the download progress or final byte counts that downloadFile posts,
                    // and the network error text after a failed download.
                    tvOutput.setText(mOutText);
                    Logger.d(TAG, "mOutText 4" + "  " + mOutText);
                    if (networkErrorText.equals(mOutText)) {
                    } else if (unsupportedText.equals(mOutText)) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
