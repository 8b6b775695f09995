/*
 * Hosts the video performance check in one child container and swaps which child fills it: the
 * play step comes first, then a ratio step or a result step when a child calls the
 * CheckPerformsListener methods this class implements. initViews commits the play child. loadData
 * fills the video list and posts MSG_INIT, so the handler starts playback on a later message.
 * Children get stream URLs from findVideoByRatio, which matches a ratio and codec flags against
 * fixed file names. The end of the check reaches the rest of the app as a BusEvent posted on the
 * shared EventBus.
 */
package com.hpplay.happyplay.aw.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.event.BusEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.listener.CheckPerformsListener;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckPerformsVideoFragment extends BaseFragment implements CheckPerformsListener {
    private static final String TAG = "CheckPerformsVideoFragment";
    private FragmentManager fragmentManager;
    private static final String videoDir = AppUtils.getCheckPerformsDir();
    private static final int MSG_INIT = 0;
    private int ratioHeight = 1080;
    /**
     * Each name starts with the height and may carry a -B or -H265 marker. findVideoByRatio
     * matches on these substrings, so a new file must follow the same pattern to be selectable.
     */
    private String[] videoNames = {"720P-B.MP4", "720P-H265.MP4", "720P.MP4", "1080P-B.MP4",
            "1080P-H265.MP4", "1080P.MP4", "3840P-B.MP4", "3840P-H265.MP4", "3840P.MP4", "JX60.MP4"};
    private List<String> videoList = new ArrayList<String>();

    private FragmentTransaction transaction;
    private CheckPerformsVideoPlayFragment playFragment;
    private CheckPerformsFragment ratioFragment;
    private CheckPerformsVideoResultFragment resultFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perform_check_video;
    }

    @Override
    public void initViews() {
        // A positive height from the shared report replaces the 1080 default; a null report, null
        // device info or zero height keeps it.
        if (AppConfig.checkPerformsReport != null && AppConfig.checkPerformsReport.deviceInfo != null
                && AppConfig.checkPerformsReport.deviceInfo.ratioHeight > 0) {
            ratioHeight = AppConfig.checkPerformsReport.deviceInfo.ratioHeight;
        }

        try {
            playFragment = new CheckPerformsVideoPlayFragment();
            playFragment.setListener(this);
            // The child manager is kept in a field because showRatioFragment and
            // showResultFragment reuse it for later swaps in the same container.
            fragmentManager = getChildFragmentManager();
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, playFragment);
            // commitAllowingStateLoss lets the swap run even after state has been saved, but that
            // change is not restored with saved state.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void loadData() {
        initVideos();
    }

    private void initVideos() {
        Logger.d(TAG, "initVideos...");
        // Arrays.asList gives a fixed-size view of videoNames and replaces the empty list the
        // field started with.
        videoList = Arrays.asList(videoNames);
        // Playback starts from a handler message rather than directly, so it runs on a later pass
        // of this thread's looper.
        handler.sendEmptyMessage(MSG_INIT);
    }

    /**
     * Returns the first entry whose name contains the ratio digits and whose markers fit the mode.
     * H265 takes priority over B-frame, and with neither flag set the name must carry no marker.
     * For ratio 1080 with the B-frame flag, the loop skips the three 720 names and returns the
     * 1080P-B file. For 720 in plain mode, it skips 720P-B and 720P-H265 and returns 720P.MP4.
     * With no match it returns the base URL with no file name.
     */
    @Override
    public String findVideoByRatio(int ratio, boolean ratioH265, boolean ratioBFrame) {
        Logger.d(TAG, "findVideoByRatio ratio: " + ratio + " isH265: " + ratioH265 + " isBFrame: " + ratioBFrame);
        if (videoList != null && videoList.size() > 0) {
            boolean isB;
            boolean fitsRatio;
            boolean isH265;
            for (String name : videoList) {
                fitsRatio = name.contains(ratio + "");
                isH265 = name.contains("H265");
                // The check is case sensitive, and the MP4 extension has no capital B, so only the
                // -B marker sets this.
                isB = name.contains("B");

                if (ratioH265) {
                    if (fitsRatio && isH265) {
                        Logger.d(TAG, "play h265 video");
                        return "http://videos.example/demo/" + name;
                    }
                } else if (ratioBFrame) {
                    if (fitsRatio && isB) {
                        Logger.d(TAG, "play b frame video");
                        return "http://videos.example/demo/" + name;
                    }
                } else {
                    if (fitsRatio && !isH265 && !isB) {
                        Logger.d(TAG, "play normal video");
                        return "http://videos.example/demo/" + name;
                    }
                }
            }
        }
        return "http://videos.example/demo/";
    }

    @Override
    public void showRatioFragment(int ratio) {
        try {
            transaction = fragmentManager.beginTransaction();
            ratioFragment = new CheckPerformsFragment();
            ratioFragment.setListener(this);
            ratioFragment.setRatio(ratio);
            transaction.replace(R.id.container, ratioFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void showResultFragment() {
        try {
            transaction = fragmentManager.beginTransaction();
            resultFragment = new CheckPerformsVideoResultFragment();
            resultFragment.setListener(this);
            transaction.replace(R.id.container, resultFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void notifyCheckFinished() {
        // The event is posted only while this fragment is active and attached, so a finish
        // reported by a child after teardown sends nothing.
        if (AppUtils.isFragmentActive(this)
                && isAdded() && !isDetached()) {
            EventBus.getInstance().post(new BusEvent());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support library's child fragment manager after detaching
        try {
            // Clears the support Fragment's private child manager field after detach. If the field
            // cannot be found or set, the error is only logged and detach still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Logger.e(TAG, e);
        } catch (IllegalAccessException e) {
            Logger.e(TAG, e);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public boolean videoExists(String ratio) {
        // The argument is used as a file name inside the check directory, so the result says
        // whether that file is present on disk.
        File file = new File(videoDir, ratio);
        return file.exists();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_INIT:
                    // playFragment stays null if its creation in initViews threw, and then nothing
                    // is played.
                    if (playFragment != null) {
                        playFragment.playVideo();
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView...");
        // Dropping pending messages keeps a queued MSG_INIT from starting playback after the view
        // is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
