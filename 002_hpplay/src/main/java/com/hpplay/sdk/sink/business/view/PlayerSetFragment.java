/*
 * Hosts the player settings menu as a Fragment on a transparent full-screen RelativeLayout.
 * setSettingType must be called before the view is created, because onViewCreated builds a menu
 * controller only for types 1 and 2, and onResume then shows it and notifies the ad bridge. The
 * controller receives a PlayerSetMenuListener bound to this fragment. The package-private setters
 * forward values to the player through LelinkManager's iBPI.setOption under fixed option codes.
 * The menu can be replaced by a preempt device manager view, and closing dismisses the menu before
 * popping the fragment from the back stack.
 */
package com.hpplay.sdk.sink.business.view;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.LelinkManager;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PlayerSetFragment extends Fragment {

    private final String TAG = "PlayerSetFragment";

    private RelativeLayout rootLayout;
    /**
     * The default 0 means no menu is built unless setSettingType stored 1 or 2 before
     * onViewCreated.
     */
    private int settingType;
    private AbsMenuController menuController;
    PlayerChangeListener changePlayerListener;
    Context activityContext;
    /**
     * Used only to delay the fragment pop until after the menu's dismiss.
     */
    private Handler handler = new Handler();
    /**
     * Created with the fragment before any view exists, and handed to the controller in
     * createMenu.
     */
    private PlayerSetMenuCallback menuListener = new PlayerSetMenuListener(this);
    /**
     * Null until showPreemptManager runs. dispatchKeyEvent checks it to decide whether BACK is
     * handled here.
     */
    private PreemptDeviceManagerView preemptManagerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SinkLog.i(TAG, "onCreateView");
        rootLayout = new RelativeLayout(getActivity());
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        SinkLog.i(TAG, "onCreateView end");
        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityContext = getActivity();
        // Any other type leaves menuController null, so onResume, closeSetFragment and
        // onDestroyView skip it.
        if (settingType == 1 || settingType == 2) {
            createMenu(settingType);
        } else {
            SinkLog.w(TAG, "onViewCreated invalid mSettingType" + settingType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (menuController != null) {
            menuController.show();
            Session.getInstance().getAdBridge().onMenuShown();
        }
    }

    public void setSettingType(int settingType) {
        SinkLog.i(TAG, "setSettingType " + settingType);
        this.settingType = settingType;
    }

    private void createMenu(int settingType) {
        // The helper picks the controller class. onSelect gets the same type before the listener
        // is attached and the controller fills the root.
        menuController = CustomControllerHelper.createMenuController(activityContext, settingType);
        menuController.onSelect(settingType);
        menuController.setListener(menuListener);
        rootLayout.addView(menuController, new LinearLayout.LayoutParams(-1, -1));
    }


    /**
     * Backs out of the menu and clears the root before adding a fresh manager view, so the root
     * holds only that view. menuController stays set but detached, so a later closeSetFragment
     * finds it not shown and pops at once.
     */
    final void showPreemptManager(int settingType) {
        if (menuController != null) {
            menuController.onBack();
        }
        rootLayout.removeAllViews();
        preemptManagerView = new PreemptDeviceManagerView(activityContext);
        preemptManagerView.loadDevices(settingType);
        preemptManagerView.setCurrentTab(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(preemptManagerView, params);
    }

    /**
     * Each of these setters wraps its arguments in an Object array and passes them to
     * iBPI.setOption under a fixed code. setPlayerOptionPair sends two values in the order option,
     * key.
     */
    void setResolution(String resolution) {
        LelinkManager.getInstance().iBPI.setOption(65537, new Object[]{resolution});
    }

    final void setPlayerOptionValue(int key) {
        LelinkManager.getInstance().iBPI.setOption(65539, new Object[]{key});
    }

    public void resetMirrorPlayer(int mode) {
        LelinkManager.getInstance().iBPI.setOption(65553, new Object[]{mode});
    }

    final void setPlayerFlag(int flag) {
        LelinkManager.getInstance().iBPI.setOption(65585, new Object[]{flag});
    }

    final void setPlayerOptionPair(int option, int key) {
        LelinkManager.getInstance().iBPI.setOption(65543, new Object[]{option, key});
    }

    final void setPlayerMode(int mode) {
        LelinkManager.getInstance().iBPI.setOption(65584, new Object[]{mode});
    }

    /**
     * Also updates UISession's display mode so the UI matches the value sent to the player.
     */
    final void setPlayerScale(int mode) {
        LelinkManager.getInstance().iBPI.setOption(65542, new Object[]{mode});
        UISession.getInstance().updateDisplayMode(mode);
    }

    /**
     * Persists the show-progress value in Preference and pushes it to UISession without going
     * through iBPI.
     */
    final void savePlayerSetting(int show) {
        Preference.getInstance().saveShowProgress(show);
        UISession.getInstance().updateShowProgress(show);
    }

    /**
     * Consumes only a key-up BACK while the preempt manager is visible. Switch mode 1 is toggled
     * off, and any other mode closes the fragment. Key-down and every other key return false so
     * the caller handles them.
     */
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean res = false;

        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                if (preemptManagerView != null && preemptManagerView.isShown() && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    res = true;
                    int mode = preemptManagerView.getSwitchMode();
                    if (mode == 1) {
                        preemptManagerView.toggleSwitchMode();
                    } else {
                        closeSetFragment();
                    }
                }
                break;
            }
        }

        return res;
    }

    /**
     * When the menu is on screen, it is dismissed and the pop runs 500 ms later through
     * PlayerSetRefreshTask. Otherwise the fragment is popped immediately.
     */
    final void closeSetFragment() {
        if (menuController != null && menuController.isShown()) {
            SinkLog.i(TAG, "closeSetFragment with animation");
            menuController.dismiss();
            if (handler != null) {
                handler.postDelayed(new PlayerSetRefreshTask(this), 500);
            }
        } else {
            SinkLog.i(TAG, "closeSetFragment ");
            popSetFragment();
        }
    }

    /**
     * Does nothing without an attached activity. An exception from popBackStack, such as the
     * IllegalStateException thrown after state is saved, is logged instead of propagating.
     */
    final void popSetFragment() {
        Activity activity = getActivity();
        if (activity != null) {
            try {
                activity.getFragmentManager().popBackStack();
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    public void setOnChangePlayerListener(PlayerChangeListener listener) {
        this.changePlayerListener = listener;
    }

    @Override
    public void onStop() {
        super.onStop();
        SinkLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SinkLog.i(TAG, "onDestroyView");
        if (menuController != null) {
            menuController.onBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SinkLog.i(TAG, "onDestroy");
    }
}
