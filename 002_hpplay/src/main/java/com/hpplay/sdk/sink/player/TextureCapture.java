/*
 * Singleton bridge between GL rendering and a native capture engine. Each rendered texture goes
 * through drawFrame, which starts or restarts the native session from the texture's size. The
 * native side hands results back through two private callbacks, which forward them to a frame
 * listener (recording) or a snapshot listener. Capture type and the GL conversion flag are kept as
 * fields so the automatic starts inside drawFrame can reuse them. stop clears the size so that the
 * next frame opens a fresh session.
 */
package com.hpplay.sdk.sink.player;

import android.util.Log;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.nio.ByteBuffer;

/**
 * 在opengl中进行渲染，因此获取屏幕数据也是在opengl中
 */
public class TextureCapture {

    private static final String TAG = "opengl_TextureCapture";
    /**
     * Created on the first getInstance call, so the constructor's nativeInit runs only then.
     */
    private static TextureCapture instance;
    /**
     * Size of the running native session. Both being 0 means no session, and drawFrame takes that
     * as the cue to start one.
     */
    private int mWidth;
    private int mHeight;
    private int mDrawFrameCount;
    private int mCaptureFrameCount;
    private int mCaptureType;
    /**
     * Read only by the automatic starts in drawFrame; start does not store its own rgb2YuvUseGL
     * argument here.
     */
    private boolean mRgb2YuvUseGL;
    private FrameCaptureListener mOnCaptureFrameListener;
    private SnapshotListener mOnSnapshotListener;

    public static final int CAPTURE_TYPE_RECORD = 0;//录屏使用
    public static final int CAPTURE_TYPE_SNAPSHOT = 1;//截屏使用

    /**
     * Synchronized so that two threads making the first call cannot build two instances and run
     * nativeInit twice.
     */
    public synchronized static TextureCapture getInstance() {
        if (instance == null) {
            instance = new TextureCapture();
        }
        return instance;
    }

    private TextureCapture() {
        nativeInit();
    }

    public static boolean isSupported() {
        boolean isSupported = true;
        SinkLog.i(TAG, "isSupported=" + isSupported);
        return isSupported;
    }

    /**
     * 设置采集的类型，CAPTURE_TYPE_RECORD, CAPTURE_TYPE_SNAPSHOT
     *
     * @param captureType 采集类型
     */
    public void setCaptureType(int captureType) {
        // Only takes effect at the next start, including one triggered from drawFrame; a running
        // native session keeps the type it was started with.
        this.mCaptureType = captureType;
    }

    /**
     * 设置是否使用opengl将Rgb转换为Yuv
     *
     * @param rgb2YuvUseGL 是否使用opengl转换
     */
    public void setRgb2YuvUseGL(boolean rgb2YuvUseGL) {
        this.mRgb2YuvUseGL = rgb2YuvUseGL;
    }

    /**
     * 开始采集
     *
     * @param width        采集的宽度
     * @param height       采集的高度
     * @param captureType  采集类型
     * @param rgb2YuvUseGL 是否使用opengl将Rgb转换为Yuv
     * @return native层的返回值
     */
    public int start(int width, int height, int captureType, boolean rgb2YuvUseGL) {
        SinkLog.i(TAG, "start:" + width + "x" + height + " captureType=" + captureType + " rgb2YuvUseGL=" + rgb2YuvUseGL);
        this.mWidth = width;
        this.mHeight = height;
        this.mCaptureType = captureType;
        mDrawFrameCount = 0;
        mCaptureFrameCount = 0;
        return nativeStart(mWidth, mHeight, mCaptureType, rgb2YuvUseGL);
    }

    /**
     * 与start对应使用，停止采集
     *
     * @return native层的返回值
     */
    public int stop() {
        SinkLog.i(TAG, "stop:" + " mDrawFrameCount=" + mDrawFrameCount + " mCaptureFrameCount=" + mCaptureFrameCount);
        // Clearing the size makes the next drawFrame start a new session at the incoming texture
        // size.
        mWidth = 0;
        mHeight = 0;
        mDrawFrameCount = 0;
        mCaptureFrameCount = 0;
        return nativeStop();
    }

    /**
     * 推送每一帧，尺寸变化时会重新开始采集
     *
     * @param texId      要录制的textureId
     * @param texWidth   textureId的宽度
     * @param texHeight  textureId的高度
     * @param texFmt     纹理的格式
     * @param rotation   旋转角度
     * @param pts        时间戳
     * @param texMatrix  纹理矩阵
     * @return native层的返回值
     */
    public int drawFrame(int texId, int texWidth, int texHeight, int texFmt, int rotation, long pts, float[] texMatrix) {
        // Example: a session at 1280x720 that receives a 1920x1080 texture is stopped and
        // restarted at 1920x1080, which also resets both frame counters.
        if (mWidth == 0 && mHeight == 0) {
            start(texWidth, texHeight, mCaptureType, mRgb2YuvUseGL);
        } else if (mWidth != texWidth || mHeight != texHeight) {
            SinkLog.i(TAG, "size changed: " + mWidth + "x" + mHeight + " -> " + texWidth + "x" + texHeight);
            stop();
            start(texWidth, texHeight, mCaptureType, mRgb2YuvUseGL);
        }
        // Negative texture ids are not counted, but they are still passed on to nativeDraw.
        if (texId >= 0) {
            mDrawFrameCount++;
        }
        return nativeDraw(texId, texFmt, rotation, pts, texMatrix);
    }

    /**
     * 设置抓帧监听，仅在回调时刻Buffer引用有效，若要缓存，则需拷贝
     *
     * @param listener 抓帧监听接口
     */
    public void setOnCaptureFrameListener(FrameCaptureListener listener) {
        mOnCaptureFrameListener = listener;
    }

    /**
     * 设置截屏完成监听
     *
     * @param listener 截屏接口
     */
    public void setOnSnapshotListener(SnapshotListener listener) {
        mOnSnapshotListener = listener;
    }

    /**
     * Reached through JNI from native code, never called from Java. The buffer is rewound after
     * the listener returns, so any position it advanced is reset before the buffer goes back to
     * native code.
     */
    private void onCaptureFrameFromNative(ByteBuffer bb, int width, int height, long pts) {
        mCaptureFrameCount++;
        if (mOnCaptureFrameListener != null) {
            mOnCaptureFrameListener.onCaptureFrame(bb, width, height, pts);
        }
        bb.rewind();
    }

    /**
     * Also reached only from native code; snapshots are counted in the same counter as recorded
     * frames.
     */
    private void onSnapshotFromNative(int[] frame, int format, int width, int height) {
        Log.i(TAG, "onSnapshotFromNative stride=" + format + " width=" + width + " height=" + height);
        mCaptureFrameCount++;
        if (mOnSnapshotListener != null) {
            mOnSnapshotListener.onSnapshot(frame, format, width, height);
        }
    }

    private native void nativeInit();

    private native int nativeStart(int width, int height, int captureType, boolean rgb2YuvUseGL);

    private native int nativeStop();

    private native int nativeDraw(int textureId, int format, int rotation, long timestamp, float[] matrix);

}
