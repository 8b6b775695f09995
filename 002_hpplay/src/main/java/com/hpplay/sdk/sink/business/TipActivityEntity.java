/*
 * Shows a tip screen picked by the intent's type extra: a harass report view, a connected-device
 * manager, or a cast-disconnected hint. onCreate only builds the root layout. init runs on every
 * onResume, clears the root and rebuilds the view from the current intent, and an unknown type
 * finishes the activity. For the disconnected type, onResume also stops reverse control, the music
 * player and type-1 UI sessions. In that case onPause finishes the activity, and Back must be
 * pressed twice within two seconds to leave.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.business.controller.ConnectUserController;
import com.hpplay.sdk.sink.business.controller.HarassController;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.widget.ToastHelper;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.TimeFormatter;

import java.net.URLDecoder;

public class TipActivityEntity extends BaseActivity {
    private static final String TAG = "TipActivityEntity";
    public static final int TYPE_HARASS = 1;
    public static final int TYPE_USER_MANAGER = 3;
    public static final int TYPE_CAST_REJECT = 4;//投屏已断开
    private Activity mActivity;
    private FrameLayout rootView;
    /**
     * Stays -1 until init reads the type extra; a missing extra also reads as -1, which takes the
     * finish branch.
     */
    private int mType = -1;
    private HarassController mHarassController;
    private ConnectUserController mUserController;
    /**
     * Time of the last Back release that showed the exit toast; its start value of 0 makes the
     * first press show the toast.
     */
    private long mLastBackTime = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mActivity = getActivity();
        rootView = new FrameLayout(mActivity);
        rootView.setBackgroundColor(Color.parseColor("#10000000"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(layoutParams);
        mActivity.setContentView(rootView);
    }

    /**
     * Called from onResume, so each return to the activity drops the old views and rebuilds them
     * from the intent it holds at that moment.
     */
    private void init() {
        SinkLog.i(TAG, "init");
        rootView.removeAllViews();
        mType = mActivity.getIntent().getIntExtra("type", -1);
        SinkLog.i(TAG, "init mType: " + mType);
        String idString;
        int idType;
        switch (mType) {
            case TYPE_HARASS:
                idString = mActivity.getIntent().getStringExtra("id");
                // On partner channels the id extra is URL-decoded as UTF-8; if decoding fails the
                // raw value is kept.
                if (FeatureUtil.IS_PARTNER_CHANNEL) {
                    SinkLog.i(TAG, "init TYPE_HARASS acmetv");
                    try {
                        idString = URLDecoder.decode(idString, "utf-8");
                    } catch (Exception e) {
                        SinkLog.w(TAG, e);
                    }
                }
                idType = mActivity.getIntent().getIntExtra("idType", -1);
                mHarassController = new HarassController(mActivity);
                mHarassController.setReport(idString, idType);
                rootView.addView(mHarassController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                break;
            case TYPE_USER_MANAGER:
                int netType = mActivity.getIntent().getIntExtra("netType", 100);
                mUserController = new ConnectUserController(mActivity);
                mUserController.showDeviceManager(netType);
                rootView.addView(mUserController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                break;
            case TYPE_CAST_REJECT:
                String result = mActivity.getIntent().getStringExtra("reason");
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.addView(TimeFormatter.createHintView(mActivity, result), layoutParams);
                break;
            default:
                // Unknown types close the activity without adding a view.
                mActivity.finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from init is logged and swallowed, so onResume continues, and mType keeps
        // whatever value init had set before the failure.
        try {
            init();
        } catch (Exception e) {
            SinkLog.w(TAG, "maybe security failed?");
        }
        if (mType == TYPE_CAST_REJECT) {
            closeAllPlayer();
        }
    }

    /**
     * Stops reverse control when present and the audio player when present, then destroys UI
     * sessions of type 1.
     */
    private void closeAllPlayer() {
        Session session = Session.getInstance();
        if (session != null && session.getReverseControl() != null) {
            session.getReverseControl().stop();
        }
        UISession uiSession = UISession.getInstance();
        AudioPlayerWrapper audioPlayer = Session.getInstance().getAudioPlayer();
        if (audioPlayer != null) {
            audioPlayer.stopMusicPlayer(false, true);
        }
        uiSession.destroyWithType(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing notifies the harass view and closes the device manager. For the disconnected
        // hint, the activity also finishes so the hint is not shown again on return.
        if (mHarassController != null) mHarassController.onPause();
        if (mUserController != null) mUserController.finishActivity();
        if (mType == TYPE_CAST_REJECT) {
            mActivity.finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A shown harass view receives every key, and its answer is final.
        if (mHarassController != null && mHarassController.isShown()) {
            return mHarassController.handleKeyEvent(event);
        }
        if (mType == TYPE_CAST_REJECT) {
            // Only key-up events are checked, so the matching key-down goes to the base class.
            // Example: Back released at t=10000 with mLastBackTime 0 shows the toast and stores
            // 10000. A second Back at t=11500 is 1500 ms later, under 2000, so the activity
            // finishes; at t=12500 it would show the toast again instead.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - mLastBackTime >= 2 * 1000) {
                            ToastHelper.show(mActivity, Resource.getString("back_exit"), 1);
                            mLastBackTime = currentTime;
                        } else {
                            mActivity.finish();
                        }
                        return true;
                    default:
                        break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
