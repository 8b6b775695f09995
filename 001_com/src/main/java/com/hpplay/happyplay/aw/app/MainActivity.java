/*
 * Home screen that hosts the main video fragment, which gets the first chance at key events and
 * back presses and is resumed and suspended with the activity. On creation it starts the cast
 * server, checks for updates and listens for connectivity changes, refreshing the fragment on each
 * one. A back press the fragment does not consume needs a second press within two seconds to close
 * the screen.
 */
package com.hpplay.happyplay.aw.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.MainVideoFragment;
import com.hpplay.happyplay.aw.manager.UpdateManager;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ToastUtil;

/**
 * 首页：承载 MainVideoFragment，启动投屏服务并检查更新
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Milliseconds allowed between two back presses for the second one to exit.
     */
    private static final long EXIT_INTERVAL = 2000;

    private MainVideoFragment mainFragment;
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Logger.info(TAG, "onCreate...");
        initData();
    }

    @Override
    protected void initData() {
        mainFragment = new MainVideoFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content_fl, mainFragment).commitAllowingStateLoss();
        AppUtils.startServer();
        UpdateManager.getInstance().checkUpdate(this, true, null);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainFragment.resume();
    }

    @Override
    protected void onPause() {
        mainFragment.suspend();
        super.onPause();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // isAdded guards against forwarding keys before the fragment is attached, since initData
        // only queues the add.
        if (mainFragment.isAdded() && mainFragment.dispatchKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        if (mainFragment.isAdded() && mainFragment.onBackPressed()) {
            return;
        }
        handleBackPress();
    }

    /**
     * 再按一次退出
     */
    public void handleBackPress() {
        long now = System.currentTimeMillis();
        // lastBackTime starts at 0, so the first press always shows the toast; e.g. presses at
        // 10000 and 11500 ms are 1500 apart, within 2000, so the second one finishes, while a
        // second press at 12500 would only restart the wait.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtil.showToast(R.string.one_more_back_exit);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from initData; the update dialog is dismissed so it does not
        // outlive the activity.
        unregisterReceiver(networkReceiver);
        UpdateManager.getInstance().dismissDialog();
        super.onDestroy();
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires on every connectivity broadcast, including the sticky one delivered right
            // after registration.
            mainFragment.refresh();
        }
    };
}
