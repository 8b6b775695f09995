/*
 * Lists media servers and their folders found on the local network. On start it sets itself as the
 * DMP listener and calls play on the cast helper; each device or folder reported back is appended
 * as a focusable text row on the UI thread. The refresh button clears the rows before calling stop
 * for a new search, and onDestroy clears the listener before calling pause.
 */
package com.hpplay.happyplay.aw.dmp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.BaseActivity;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.FolderBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;

/**
 * 局域网媒体浏览（DMP）：列出 SDK 搜索到的媒体服务器与目录
 */
public class DMPActivity extends BaseActivity implements OnDMPListener, View.OnClickListener {

    private static final String TAG = "DMPActivity";
    private LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmp);
        listLayout = (LinearLayout) findViewById(R.id.dmp_content_fl);
        findViewById(R.id.dmp_refresh).setOnClickListener(this);
        initData();
    }

    @Override
    protected void initData() {
        CastServerHelper.createInstance().setDMPListener(this);
        // LelinkApi.play, pause and stop send the DMP actions start (8193), stop (8194) and search
        // (8195).
        CastServerHelper.createInstance().play();
    }

    @Override
    public void onClick(View v) {
        // Rows are cleared first so the results of the new search start from an empty list.
        listLayout.removeAllViews();
        // 重新搜索
        CastServerHelper.createInstance().stop();
    }

    @Override
    public void onAddDevice(final DeviceBean device) {
        Logger.info(TAG, "onAddDevice: " + device);
        addItem(device);
    }

    @Override
    public void onRemoveDevice(String json) {
        // Removals are only logged; rows already shown stay in the list.
        Logger.info(TAG, "onRemoveDevice: " + json);
    }

    @Override
    public void onAddFolders(FolderBean[] folders) {
        // A null array adds nothing.
        if (folders != null) {
            for (FolderBean folder : folders) {
                addItem(folder);
            }
        }
    }

    private void addItem(final Object item) {
        // Listener callbacks may come from a non-UI thread, so views are only touched inside
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView view = new TextView(DMPActivity.this);
                // String.valueOf uses the bean's toString and prints "null" for a null item.
                view.setText(String.valueOf(item));
                view.setTextSize(24);
                view.setFocusable(true);
                listLayout.addView(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared first so no later callback adds rows to a destroyed activity.
        CastServerHelper.createInstance().setDMPListener(null);
        CastServerHelper.createInstance().pause();
        super.onDestroy();
    }
}
