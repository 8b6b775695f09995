/*
 * Measures how fast the device's hardware H.264 decoder can render a test clip and reports the
 * result on screen. Once a SurfaceView or TextureView surface exists, handler message 0 starts one
 * automatic run: a worker thread fetches the clip into the app's files directory if it is absent,
 * then message 3 starts a decode thread. That thread reads length-prefixed frames, configures
 * MediaCodec from the first frame, and feeds the rest, while a drain thread renders output and
 * records per-frame latency. Worker threads publish text through mOutText and handler messages,
 * and the `stopped` flag ends both codec loops. Two fragments in one container are toggled by
 * radio buttons or D-pad keys.
 */
package com.hpplay.happyplay.aw.app;

import android.annotation.SuppressLint;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.CastCheckBasicFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsReportFragment;
import com.hpplay.happyplay.app.util.AppConfig;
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

@SuppressLint("SdCardPath")
public class CastCheckActivity extends BaseActivity implements
		TextureView.SurfaceTextureListener {
	private static final String TAG4 = "CastCheckActivity";
	private static final boolean DEBUG_ENABLED = true;
	private static final int TIMEOUT_MS = 3000;

	private static final boolean LOW_LATENCY = true;
	private static final int RETRY_LIMIT = 6;

	private int videoWidth;
	private int videoHeight;

	private Context appContext;
	private CheckBox resolutionCheckBox;
	private SurfaceView surfaceView;
	private TextureView textureView;
	private TextView outputText;
	private Button button30;
	private Button button5;
	private Button button10;
	private Button button15;
	private RadioButton radioLeft;
	private RadioButton radioRight;

	private Surface surface;
	private MediaCodec decoder;
	private Thread checkThread;
	private Thread decodeThread;
	private boolean drawing;
	private ByteBuffer[] inputBuffers;
	private ByteBuffer[] outputBuffers;
	private int mFrameCount = 0;
	/**
	 * Loop flag shared by the feeder in runDecodeTest and the drain loop in drawFrames; set by
	 * onStop, end of input or errors.
	 */
	private boolean stopped = false;
	private boolean playing = false;
	/**
	 * Written by worker threads and shown on the UI thread when message 2 or 4 arrives.
	 */
	private String mOutText = "";
	private int mDecodeCount = 0;
	/**
	 * Milliseconds to sleep after each non-blocking feed; the buttons set 5, 10, 15 or 30, and the
	 * automatic first run uses 15.
	 */
	private int frameDelay = 0;
	/**
	 * Caps a run at 300 fed frames; the feeder stores each frame's feed time (ms since startTime)
	 * and drawFrames overwrites it with that frame's feed-to-render latency.
	 */
	private long[] frameTimes = new long[300];
	private long startTime = 0;
	/**
	 * Last output pts divided by the decoded count, in milliseconds.
	 */
	private int presentationMs = 0;
	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	/**
	 * Becomes true on the first message 0, so the automatic run happens only once and later
	 * message 0s re-enable the buttons.
	 */
	private boolean mbStarted = false;

	/**
	 * When true, stops downloadFile from retrying.
	 */
	private boolean mbCancel = false;
	/**
	 * startTime3 is when the first frame was queued without waiting; avgDecodeMs is the elapsed
	 * time since then divided by the decoded count, used to cap the reported latency.
	 */
	private long startTime3 = 0;
	private int avgDecodeMs = 0;

	/**
	 * Both fragments live in the same container at once, and only their visibility is switched.
	 */
	private CastCheckBasicFragment fragmentLeft = new CastCheckBasicFragment();
	private CheckPerformsReportFragment fragmentRight = new CheckPerformsReportFragment();

	/**
	 * Reacts only to the button being checked, so the unchecked event from the other radio button
	 * does not switch fragments again.
	 */
	private CompoundButton.OnCheckedChangeListener radioListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				switchFragment(buttonView.getId());
			}
		}
	};

	private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			Logger.d(TAG4, "SurfaceHolder Created");
			holder.setKeepScreenOn(true);
			// Keeps the surface for decoder.configure; message 0 then starts the first test, so
			// the decoder never starts before a surface exists.
			surface = holder.getSurface();
			handler.sendEmptyMessage(0);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Logger.d(TAG4, "SurfaceHolder Destroyed");
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Logger.d(TAG4,
					"video SurfaceHolder Size Changed to " + width + "x"
							+ height);
			videoWidth = width;
			videoHeight = height;
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cast_check_fragment);
		Logger.d(TAG4, "onCreate");

		findViews();
		initData();

		try {
			// Both fragments are added at once, and the radio selection in onResume decides which
			// one is shown.
			mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();

			mFragmentTransaction.add(R.id.fragment_container, fragmentLeft);
			mFragmentTransaction.add(R.id.fragment_container, fragmentRight);
			mFragmentTransaction.commit();
		} catch (Exception e) {
			Logger.e(TAG4, e);
		}
	}

	@Override
	protected void initData() {
		radioLeft = (RadioButton) findViewById(R.id.radioLeft);
		radioRight = (RadioButton) findViewById(R.id.radioRight);
		radioLeft.setOnCheckedChangeListener(radioListener);
		radioRight.setOnCheckedChangeListener(radioListener);
	}

	private void switchFragment(int id) {
		try {
			// 开启事物
			mFragmentTransaction = mFragmentManager.beginTransaction();
			// Shows one fragment and hides the other, committing with state loss allowed so it
			// does not throw after state has been saved; an unknown id commits an empty
			// transaction.
			if (R.id.radioLeft == id) {
				mFragmentTransaction.show(fragmentLeft).hide(fragmentRight);
			} else if (R.id.radioRight == id) {
				mFragmentTransaction.show(fragmentRight).hide(fragmentLeft);
			}
			// 提交操作
			mFragmentTransaction.commitAllowingStateLoss();
		} catch (Exception e) {
			Logger.e(TAG4, e);
		}
	}

	/**
	 * Skipping super means the fragment manager keeps no fragment state, so a recreated activity
	 * does not restore fragments that onCreate then adds a second time.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is deliberately not saved.
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checking the left radio fires radioListener, which shows the basic fragment.
		radioLeft.setChecked(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d(TAG4, "destory  --    end");
	}

	private void findViews() {
		findViewById(R.id.rl_cast_check_root);
		surfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
		textureView = (TextureView) this.findViewById(R.id.textureview);
		// Picks one rendering view per channel option; each path registers the callback that later
		// supplies `surface` and sends message 0.
		if (ChannelUtil.isChannelOptionUpperK()) {
			surfaceView.setVisibility(View.GONE);
			textureView.setVisibility(View.VISIBLE);
			textureView.setSurfaceTextureListener(this);
		} else {
			surfaceView.setVisibility(View.VISIBLE);
			textureView.setVisibility(View.GONE);
			surfaceView.getHolder().addCallback(surfaceCallback);
		}
		outputText = (TextView) this.findViewById(R.id.videoText);

		button30 = (Button) findViewById(R.id.buttonSend30);
		button5 = (Button) findViewById(R.id.buttonSend5);
		button10 = (Button) findViewById(R.id.buttonSend10);
		button15 = (Button) findViewById(R.id.buttonSend15);

		appContext = this.getApplicationContext();

		resolutionCheckBox=(CheckBox)findViewById(R.id.checkBox1);

		button30.setOnClickListener(click30);
		button5.setOnClickListener(click5);
		button10.setOnClickListener(click10);
		button15.setOnClickListener(click15);

		// Buttons stay disabled until message 0 arrives after the automatic run has started.
		setButtonsEnabled(false);
	}

	private void setButtonsEnabled(boolean enabled) {
		button30.setEnabled(enabled);
		button5.setEnabled(enabled);
		button10.setEnabled(enabled);
		button15.setEnabled(enabled);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onStop() {
		Logger.d(TAG4, "onStop");
		super.onStop();
		
		// Setting `stopped` ends the feed and drain loops, and the interrupts cut short any sleep
		// in them; message 2 then clears the displayed text.
		stopped = true;
		if (checkThread != null) {
			checkThread.interrupt();
			mOutText = "";
			handler.sendEmptyMessage(2);
		}
		if (decodeThread != null) {
			decodeThread.interrupt();
		}
	}

	/**
	 * Each of the four buttons sets its own frameDelay and runs prepareTestFile on a new thread,
	 * which reuses the clip if it is already downloaded.
	 */
	private View.OnClickListener click30 = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			frameDelay = 30;
			checkThread = new Thread() {
				@Override
				public void run() {
					prepareTestFile(true);
				}
			};
			checkThread.start();
		}
	};

	private View.OnClickListener click5 = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			frameDelay = 5;
			checkThread = new Thread() {
				@Override
				public void run() {
					prepareTestFile(true);
				}
			};
			checkThread.start();
		}
	};

	private View.OnClickListener click10 = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			frameDelay = 10;
			checkThread = new Thread() {
				@Override
				public void run() {
					prepareTestFile(true);
				}
			};
			checkThread.start();
		}
	};

	private View.OnClickListener click15 = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			frameDelay = 15;
			checkThread = new Thread() {
				@Override
				public void run() {
					prepareTestFile(true);
				}
			};
			checkThread.start();
		}
	};

	/**
	 * Sizes the TextureView to the reported size, centred, and wraps the texture in the Surface
	 * the decoder renders to.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
			int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
		textureView.setLayoutParams(params);
		surface = new Surface(surfaceTexture);
		handler.sendEmptyMessage(0);
		videoWidth = width;
		videoHeight = height;
		Logger.d(TAG4, "onSurfaceTextureAvailable Created");
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		Logger.d(TAG4, "onSurfaceTextureDestroyed Destroyed");
		// Returning true lets the view release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
			int height) {
		Logger.d(TAG4, "onSurfaceTextureSizeChanged " + width + "," + height);
		button30.setEnabled(false);
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		// Runs only on the TextureView path and counts frames actually drawn.
		++mFrameCount;
		outputText.setText("Out Frame Count: " + mFrameCount);
	}

	/**
	 * Drain loop running on its own thread, started by runDecodeTest after the first frame is
	 * queued; it polls for output every 10 ms (10000 µs) until `stopped` is set.
	 */
	private void drawFrames() {
		Logger.d(TAG4, "started drawFrame...");
		drawing = true;
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		while (!stopped) {
			try {
				int i = decoder.dequeueOutputBuffer(info, 10000);

				switch (i) {
				case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
					outputBuffers = decoder.getOutputBuffers();
					break;
				case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
					Logger.d(TAG4,
							"MediaCodec outputformat Changed  "
									+ decoder.getOutputFormat());
					videoWidth = 1920;
					videoHeight = 1080;
					handler.sendEmptyMessage(1);
					break;
				case MediaCodec.INFO_TRY_AGAIN_LATER:
					break;
				default:
					if (i >= 0) {
						// Passing true renders the buffer to the configured surface.
						decoder.releaseOutputBuffer(i, true);
						if (mDecodeCount < frameTimes.length) {
							// Indexes by decoded count, so this assumes output comes in feed
							// order; for example, a frame fed at 40 ms and rendered at 95 ms
							// stores 55.
							frameTimes[mDecodeCount] = (System.currentTimeMillis() - startTime)
									- frameTimes[mDecodeCount];
							++mDecodeCount;
							// The cast binds to presentationTimeUs before the division; for
							// example, a pts of 3,000,000 µs at count 100 gives 30000 µs, then 30
							// ms.
							presentationMs = (int) info.presentationTimeUs / mDecodeCount;
							presentationMs /= 1000;
							avgDecodeMs = (int) (System.currentTimeMillis() - startTime3) / mDecodeCount;
						}
					}
					break;
				}
			} catch (NullPointerException ex) {
				Logger.e(TAG4, ex);
				try {
					// A null or stopped decoder makes the loop pause 10 seconds before it checks
					// `stopped` again.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					Logger.e(TAG4, e);
				}
			} catch (IllegalStateException e) {
				Logger.e(TAG4, e);
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e1) {
					Logger.e(TAG4, e1);
				}
			} catch (Exception ex) {
				Logger.e(TAG4, ex);
			}
		}
		Logger.d(TAG4, "exited drawFrame...");
	}

	private void runDecodeTest() {
		// The name is only displayed; the decoder below is created by MIME type.
		String decodeName = findDecoderName();
		MediaFormat mediaformat;
		mDecodeCount = 0;
		mOutText = decodeName;
		handler.sendEmptyMessage(2);

		byte[] iSize = new byte[4];
		byte[] iFrame = new byte[1024 * 1024];

		File outFile = new File(
				appContext.getFilesDir().getAbsolutePath() + "/out1080.264");
		mFrameCount = 0;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(outFile, "r");
		} catch (FileNotFoundException ex) {
			Logger.e(TAG4, ex);
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					Logger.e(TAG4, e);
				}
			}
			return;
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					Logger.e(TAG4, e);
				}
			}
			return;
		}
		try {
			raf.read(iSize, 0, 4);
		} catch (IOException ex) {
			Logger.e(TAG4, ex);
			try {
				raf.close();
			} catch (IOException e) {
				Logger.e(TAG4, e);
			}
			mOutText = networkErrorMsg;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(0);
			return;
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
		}
		// Each record in the clip starts with a 4-byte little-endian length; for example, bytes
		// 0x10 0x27 0x00 0x00 give 10000.
		int iFrameLen = iSize[3] & 0xFF;
		iFrameLen = (iFrameLen << 8) | (iSize[2] & 0xFF);
		iFrameLen = (iFrameLen << 8) | (iSize[1] & 0xFF);
		iFrameLen = (iFrameLen << 8) | (iSize[0] & 0xFF);
		Logger.d(TAG4, "iFrameLen=" + iFrameLen);
		// A negative length (high bit set) or one over the 1 MB buffer aborts with the
		// network-error message.
		if (iFrameLen < 0 || iFrameLen > iFrame.length) {
			try {
				raf.close();
			} catch (IOException e) {
				Logger.e(TAG4, e);
			}
			mOutText = networkErrorMsg;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(0);
			return;
		}

		try {
			raf.read(iFrame, 0, iFrameLen);
		} catch (IOException ex) {
			Logger.e(TAG4, ex);
			mOutText = networkErrorMsg;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(0);
			return;
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
		}

		// Find the start code that separates SPS from PPS in the first frame
		int iSPPS;
		int iIPPS = 0;
		for (iSPPS = 1; iSPPS < (iFrameLen - 4); iSPPS++) {
			if (iFrame[iSPPS] == 0 && iFrame[iSPPS + 1] == 0
					&& iFrame[iSPPS + 2] == 0 && iFrame[iSPPS + 3] == 1) {
				break;
			}
		}
		// Bytes before the second start code become csd-0 (SPS) and the rest csd-1 (PPS); for
		// example, with a 30-byte record and the code at index 18, csd-1 is 12 bytes. If no code
		// is found, the split falls where the loop ends.
		iIPPS = iFrameLen - iSPPS;

		try {
			decoder = MediaCodec.createDecoderByType("video/avc");
		} catch (IOException ex) {
			Logger.e(TAG4, ex);
			mOutText = unsupportedMsg;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(0);
			return;
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
		}
		Logger.d(TAG4, "createDecoderByType");

		// The checkbox picks the declared size: unchecked gives 1920x1080, checked gives 1280x720.
		if (!resolutionCheckBox.isChecked()) {
			mediaformat = MediaFormat.createVideoFormat("video/avc",
					1920, 1080);
		} else {
			mediaformat = MediaFormat.createVideoFormat("video/avc",
					1280, 720);
		}
		mediaformat.setByteBuffer("csd-0", ByteBuffer.wrap(iFrame, 0, iSPPS));
		mediaformat.setByteBuffer("csd-1",
				ByteBuffer.wrap(iFrame, iSPPS,iIPPS));

		mediaformat.setInteger("low-latency", 1);
		mediaformat.setInteger("vdec-lowlatency", 1);
		
		try {
			decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			// Renders straight into the surface delivered by the view callbacks.
			decoder.configure(mediaformat, surface, null, 0);
			decoder.start();
		} catch (IllegalStateException ex) {
			Logger.e(TAG4, ex);
			try {
				raf.close();
			} catch (IOException e) {
				Logger.e(TAG4, e);
			}
			mOutText = unsupportedMsg;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(0);
			return;
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
			return;
		}
		try {
			Thread.sleep(300);
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
		}

		Logger.d(TAG4, "start ok");
		try {
			inputBuffers = decoder.getInputBuffers();
		} catch (IllegalStateException ex) {
			Logger.e(TAG4, ex);
			try {
				raf.close();
			} catch (Exception e) {
				Logger.e(TAG4, e);
			}
			try {
				decoder.stop();
			} catch (Exception e) {
				Logger.e(TAG4, e);
			}
			try {
				decoder.release();
				decoder = null;
			} catch (Exception e) {
				Logger.e(TAG4, e);
			}
			mOutText = unsupportedMsg;
			handler.sendEmptyMessage(2);
			handler.sendEmptyMessage(0);
			return;
		} catch (Exception ex) {
			Logger.e(TAG4, ex);
			return;
		}

		// The first record is used only as codec config and is never queued; feeding starts from
		// the second record.
		stopped = false;
		startTime = System.currentTimeMillis();
		long timeStamp = 0;
		boolean thread2Start = false;
		int k = 0;
		while (!stopped) {
			try {
				// A negative read means end of file, which ends the run normally.
				int read = raf.read(iSize, 0, 4);
				if (read < 0) {
					stopped = true;
					break;
				}
			}catch (Exception ex) {
				Logger.e(TAG4, ex);
				try {
					raf.close();
				} catch (Exception e) {
					Logger.e(TAG4, e);
				}

				stopped = true;
				return;
			} 

			iFrameLen = iSize[3] & 0xFF;
			iFrameLen = (iFrameLen << 8) | (iSize[2] & 0xFF);
			iFrameLen = (iFrameLen << 8) | (iSize[1] & 0xFF);
			iFrameLen = (iFrameLen << 8) | (iSize[0] & 0xFF);
			if (iFrameLen < 0 || iFrameLen > iFrame.length) {
				stopped = true;
				break;
			}
			// Stops after 300 frames so frameTimes is never indexed past its end.
			if (k >= frameTimes.length) {
				stopped = true;
				break;
			}
			
			try {
				int iSize2 = raf.read(iFrame, 0, iFrameLen);
				if(iSize2<0){
					stopped = true;
					break;
				}
				// A short read is topped up by a single second read.
				if(iFrameLen>iSize2){
					iSize2 += raf.read(iFrame, iSize2, iFrameLen-iSize2);
				}
			} catch (IOException ex) {
				Logger.e(TAG4, ex);
				stopped = true;
				break;
			}catch (Exception ex) {
				Logger.e(TAG4, ex);
				break;
			}

			try {
				// Waits up to 5 s for an input buffer; on timeout it keeps polling every 16 ms
				// (1000 / 60 in integer math).
				int index = decoder.dequeueInputBuffer(5000000L);
				if (index < 0) {
					while (index < 0) {
						try {
							Thread.sleep(1000 / 60);
						} catch (Exception e) {
							Logger.e(TAG4, e);
							stopped = true;
							break;
						}
						index = decoder.dequeueInputBuffer(5000000L);
					}
					inputBuffers[index].clear();
					inputBuffers[index].put(iFrame, 0, iFrameLen);
					// The pts is milliseconds since startTime converted to microseconds, and the
					// same milliseconds are kept in frameTimes for the latency calculation.
					int initTime = (int) (System.currentTimeMillis() - startTime);
					timeStamp = initTime * 1000L;
					frameTimes[k] = initTime;
					decoder.queueInputBuffer(index, 0, iFrameLen, timeStamp, 0);
					k++;
					Logger.d(TAG4, "timeout Feed H264 Frame With Size = "
							+ iFrameLen + ",Count = " + k + ", pts = " + timeStamp);
				} else {
					inputBuffers[index].clear();
					inputBuffers[index].put(iFrame, 0, iFrameLen);
					int initTime = (int) (System.currentTimeMillis() - startTime);
					timeStamp = initTime * 1000L;
					frameTimes[k] = initTime;
					decoder.queueInputBuffer(index, 0, iFrameLen, timeStamp, 0);
					// frameDelay and startTime3 apply only on this branch, not when the feed had
					// to wait for a buffer.
					if (k == 0) {
						startTime3 = System.currentTimeMillis();
					}
					k++;
					if (frameDelay > 0) {
						try {
							Thread.sleep(frameDelay);
						} catch (Exception e) {
							Logger.e(TAG4, e);
						}
					}
				}

				// The drain thread starts once, only after the first frame has been queued.
				if (!thread2Start) {
					thread2Start = true;
					new Thread() {
						@Override
						public void run() {
							drawFrames();
						}
					}.start();
				}
			} catch (Exception ex) {
				Logger.e(TAG4, ex);
				stopped = true;
				break;
			}
		}

		try {
			// Gives the drain thread a moment to release the remaining output before the counts
			// are read.
			Thread.sleep(100);
		} catch (Exception e) {
			Logger.e(TAG4, e);
		}

		// Decoded frames per second of feed time; for example, 300 frames with a last pts of
		// 6,000,000 µs (6000 ms) gives 50 fps.
		double fps = mDecodeCount * 1000.0 / (timeStamp / 1000);
		double avg = 0;
		for (int i = 0; i < mDecodeCount; i++) {
			avg += frameTimes[i];
		}
		avg /= mDecodeCount;
		// Frames still buffered in the decoder add one frameDelay to the mean latency.
		if (k > mDecodeCount)
			avg += frameDelay;

		// A mean more than 50 ms above avgDecodeMs is replaced by it; for example, 120 against 60
		// reports 60.
		if ((avg - avgDecodeMs) > 50) {
			avg = avgDecodeMs;
		}

		// Message 2 parses this text by splitting on commas and then spaces, so "avg: <ms>" must
		// stay a comma-delimited field with the number after a single space.
		if (!resolutionCheckBox.isChecked()) {
			mOutText = (int) fps + "fps(1080p), feed " + k + ",decode "
					+ mDecodeCount + ",avg: " + ((int) avg) + ",buf "
					+ (k - mDecodeCount) + "," + presentationMs + ",";

		}else{
			mOutText = (int) fps + "fps(720p), feed " + k + ",decode "
					+ mDecodeCount + ",avg: " + ((int) avg) + ",buf "
					+ (k - mDecodeCount) + "," + presentationMs + ",";

		}
		handler.sendEmptyMessage(2);

		try {
			raf.close();
		} catch (Exception e) {
			Logger.e(TAG4, e);
		}

		try {
			decoder.stop();
		} catch (Exception e) {
			Logger.e(TAG4, e);
		}
		try {
			decoder.release();
		} catch (Exception e) {
			Logger.e(TAG4, e);
		}
		decoder = null;
		// Message 0 re-enables the buttons because mbStarted is already true.
		handler.sendEmptyMessage(0);
	}

	/**
	 * Returns the first non-encoder AVC codec whose name lacks the "OMX.google." prefix, or an
	 * empty string if none is found or the API is below 16.
	 */
	@TargetApi(21)
	private String findDecoderName() {
		String decodeName = "";
		if (Build.VERSION.SDK_INT >= 21) {

			try {
				MediaCodecList mediaCodecList = new MediaCodecList(
						MediaCodecList.ALL_CODECS);
				boolean ok = false;
				MediaCodecInfo[] mediaCodecInfoList = mediaCodecList
						.getCodecInfos();
				int num = 0;
				int codecIndex = 0;
				for (int j = 0; j < mediaCodecInfoList.length; j++) {
					MediaCodecInfo mci = mediaCodecInfoList[j];
					if (!mci.isEncoder()) {
						if (!mci.getName().startsWith("OMX.google.")) {
							for (String type : mci.getSupportedTypes()) {
								if (type.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
									ok = true;
									++num;
									codecIndex = j;
								}
							}
						}
					}
					// Stops at the first match, so codecIndex points at that codec.
					if (ok)
						break;
				}
				if (ok) {
					decodeName = mediaCodecInfoList[codecIndex].getName();
				} else {
					decodeName = "";
				}
			} catch (IllegalArgumentException ex) {
				Logger.e(TAG4, ex);
				// Fallback asks the platform for a 720p AVC decoder and also rejects null or
				// "OMX.google." names.
				MediaCodecList mMediaCodecList = new MediaCodecList(
						MediaCodecList.ALL_CODECS);
				decodeName = mMediaCodecList.findDecoderForFormat(MediaFormat
						.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
								1280, 720));
				if (decodeName == null) {
					decodeName = "";
				} else if (decodeName.startsWith("OMX.google.")) {
					decodeName = "";
				}
			} catch (NoClassDefFoundError ex) {
				Logger.e(TAG4, ex);
			} catch (Exception ex) {
				Logger.e(TAG4, ex);
			}
			return decodeName;
		} else if (Build.VERSION.SDK_INT >= 16) {
			try {
				boolean ok = false;
				int codecCount = MediaCodecList.getCodecCount();
				int i = 0;
				for (i = 0; i < codecCount; i++) {
					MediaCodecInfo mci = MediaCodecList.getCodecInfoAt(i);
					if (!mci.isEncoder()) {
						if (!mci.getName().startsWith("OMX.google.")) {
							String[] types = mci.getSupportedTypes();
							for (String type : types) {
								if (type.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
									ok = true;
									break;
								}
							}
						}
					}
					if (ok)
						break;
				}
				if (ok) {
					decodeName = MediaCodecList.getCodecInfoAt(i).getName();
				} else {
					decodeName = "";
				}
			} catch (NoClassDefFoundError ex) {
				Logger.e(TAG4, ex);
			}
			return decodeName;
		} else {
			return decodeName;
		}
	}

	/**
	 * Returns -1 when the package lookup fails.
	 */
	public int getAppUid() {
		int uid = -1;
		try {
			PackageManager packageManager = appContext.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
					appContext.getPackageName(),
					PackageManager.GET_ACTIVITIES);

			uid = applicationInfo.uid;

		} catch (Exception ex) {
			Logger.e(TAG4, ex);
		}

		return uid;
	}

	/**
	 * Built on the thread that constructs the activity, so every case runs on the UI thread and
	 * may touch views.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg2) {

			// Messages arriving while the activity is finishing are dropped.
			if (isFinishing())
				return;
			switch (msg2.what) {
			// Surface ready or a run finished: buttons enable only after the first automatic run
			// has begun, or always below API 16, where no test runs.
			case 0:
				Logger.d(TAG4, "msg=" + msg2);
				setButtonsEnabled(mbStarted || Build.VERSION.SDK_INT < 16);
				Logger.d(TAG4, "mOutText  0  start_check");

				if (!mbStarted && Build.VERSION.SDK_INT >= 16) {
					mbStarted = true;
					frameDelay = 15;
					checkThread = new Thread() {
						@Override
						public void run() {
							prepareTestFile(true);
						}
					};
					checkThread.start();
				}
				break;

			// Shows the result and passes the number after "avg:" to the basic fragment and the
			// shared report.
			case 2:
				outputText.setText(mOutText);
				Logger.d(TAG4, "mOutText  2  " + mOutText);
				
				if (mOutText.contains("avg")) {
					String[] strArray = mOutText.split(",");

					if (strArray != null && strArray.length > 0) {
						for (String string : strArray) {
							if (!TextUtils.isEmpty(string) && string.contains("avg")) {
								String[] strArray1 = string.split(" ");
								if (strArray1 != null && strArray1.length > 1) {
									String string2 = strArray1[1];
									Logger.d(TAG4, "mOutText  avg  " + string2);
									if (fragmentLeft != null && fragmentLeft.isAdded()) {
										fragmentLeft.setDelay(string2);
									}
									AppConfig.checkPerformsReport.avg = string2;
								}
							}
						}
					}
				
				}

				if (!networkErrorMsg.equals(mOutText)
						&& unsupportedMsg.equals(mOutText)) {
				}
				break;
			// Shows download progress or error text without parsing it.
			case 4:
				outputText.setText(mOutText);
				Logger.d(TAG4, "mOutText 4  " + mOutText);

				if (!networkErrorMsg.equals(mOutText)
						&& unsupportedMsg.equals(mOutText)) {
				}
				break;
			// Clip ready: disables the buttons and runs the test off the UI thread;
			// NoClassDefFoundError is caught because codec classes can be missing on old devices.
			case 3:
				if(Build.VERSION.SDK_INT >= 16){
					setButtonsEnabled(false);
					decodeThread = new Thread() {
						@Override
						public void run() {
							try {
								runDecodeTest();
							} catch (Exception ex) {
								Logger.e(TAG4, ex);
							} catch (NoClassDefFoundError ex) {
								Logger.e(TAG4, ex);
							}
						}
					};
					decodeThread.start();
				}
				break;

			default:
				break;
			}
		}

	};

	private String networkErrorMsg = "请联网后重试！";
	private String unsupportedMsg = "不支持屏幕同屏功能";

	/**
	 * Downloads the clip only when it is absent; more than 1 byte saved triggers message 3,
	 * otherwise the partial file is deleted and the error is shown.
	 */
	private void prepareTestFile(boolean error) {
		File outFile = new File(
				appContext.getFilesDir().getAbsolutePath() + "/out1080.264");
		if (!outFile.exists()) {
			/* Set file Read,Write Access mode */
			outFile.setReadable(true, false);
			outFile.setWritable(true, false);

			String url = "http://cdn.castcheck.example/out/out1080.264";
			long ret = downloadFile(url, outFile, false);
			Logger.d(TAG4, "fs = " + ret);
			if (ret > 1) {
				handler.sendEmptyMessage(3);
			} else {
				outFile.delete();
				mOutText = networkErrorMsg;
				handler.sendEmptyMessage(0);
				handler.sendEmptyMessage(4);
			}
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	/**
	 * Makes up to 3 attempts and returns the bytes saved, or 0 when the count does not match the
	 * reported content length; progress and the final "total->read" text go out as message 4.
	 */
	public long downloadFile(String apkUrl, File saveFile, boolean resumable) {
		boolean reDownload = false;
		long total = 0, totalRead = 0;

		// If resumable, we don't remove the file.
		if (!resumable) {
			// A non-resumable download starts from an empty file, and the stream below opens in
			// overwrite mode.
			if (saveFile.exists() && saveFile.isFile()) {
				saveFile.delete();
			}
		}
		for (int i = 0; i < 3; i++) {
			HttpURLConnection conn = null;
			long startTime = System.currentTimeMillis();
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				URL url = new URL(apkUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.setUseCaches(false);
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestMethod("GET");
				// Accepts both a full (200) and a partial (206) response.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
						|| conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
					// connect to the server
					is = conn.getInputStream();

					total = conn.getContentLength();
					if (conn.getContentEncoding() != null) {
						if (conn.getContentEncoding().equals("gzip")) {
							is = new GZIPInputStream(is);
						}
					}

					try {
						fos = new FileOutputStream(saveFile, resumable);
					} catch (Exception ex) {
						Logger.e(TAG4, ex);
						continue;
					}

					int sdCount = 0;
					int readSize = 0;
					byte buffer[] = new byte[8192];
					while ((readSize = is.read(buffer, 0, 8192)) > 0) {
						Logger.d(TAG4, "readSize =" + readSize);
						totalRead += readSize;

						fos.write(buffer, 0, readSize);
						// download progress bar operation
						sdCount += readSize;
						// Reports progress after each 512 KB or more read since the last report.
						if (sdCount / (1024 * 512) >= 1) {
							double usedSecond = System.currentTimeMillis()
									- startTime;
							// Bytes per millisecond, shown as KBps; for example, 1,048,576 bytes
							// in 2000 ms shows 524.
							double fr = totalRead / usedSecond;
							sdCount = 0;
							// Send message
							mOutText = "" + total + "->" + totalRead + "("
									+ (int) (fr) + "KBps)";
							handler.sendEmptyMessage(4);
						}
					}
					fos.flush();
					// A missing or gzip-changed length (-1) or a short body counts as failure.
					if (totalRead <= 0 || total != totalRead) {
						totalRead = 0;
					}
				}
			} catch (NullPointerException ex) {
				Logger.e(TAG4, ex);
			} catch (IOException ex) {
				Logger.e(TAG4, ex);
				totalRead = 0;
				// retry after a pause unless cancelled
				if (mbCancel || i >= 3) {
					break;
				}
				// Only an I/O error marks the attempt for retry.
				reDownload = true;
			} catch (Exception ex) {
				Logger.e(TAG4, ex);
			} finally {
				if (null != fos) {
					try {
						fos.close();
					} catch (Exception ex) {
						Logger.e(TAG4, ex);
					}
				}
				if (null != is) {
					try {
						is.close();
					} catch (Exception ex) {
						Logger.e(TAG4, ex);
					}
				}
			}

			if (conn != null) {
				conn.disconnect();
				// After a connection was made, a retry happens only for an I/O error, after a
				// 2-second pause and only if not cancelled.
				if (!reDownload) {
					break;
				}
				reDownload = false;

				try {
					Thread.sleep(2000);
				} catch (Exception e) {
					Logger.e(TAG4, e);
					break;
				}

				if (mbCancel) {
					break;
				}
			} else if (totalRead > 0) {
				// Without a connection, the loop ends only when data was already read.
				break;
			}
		}
		mOutText = "" + total + "->" + totalRead;
		handler.sendEmptyMessage(4);
		return totalRead;
	}

	/**
	 * D-pad left and right pick a fragment through the radio buttons; down focuses the report
	 * fragment's button when it is showing, and handled keys return true.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SOFT_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:// 监听按键
			radioRight.setChecked(true);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:// 监听按键
			radioLeft.setChecked(true);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (fragmentRight.isAdded() && fragmentRight.isVisible()) {
				fragmentRight.focusButton();
				break;
			}
			return super.onKeyDown(keyCode, event);
		// The surface view is hidden before the default back handling runs.
		case KeyEvent.KEYCODE_BACK:
			hideSurfaceView();
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public void hideSurfaceView() {
		surfaceView.setVisibility(View.GONE);
	}
}
