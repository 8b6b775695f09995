/*
 * Shows one settings detail screen, chosen by the integer "type" extra of the launching intent.
 * Most types build a FocusListView of options, mark the current value by putting the
 * text_resolution_current string in front of its entry, and give that entry focus. Choosing an
 * entry in onItemFocus writes the new value through SdkInitUtil, usually sends a status code
 * through DataReportHelper, and closes the activity. Current values come from the cast server's
 * ServerInfo, which is cached in serverInfo, or from PreferenceUtils keys. Types 1 and 8 instead
 * host a fragment in the detail container.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.NetworkStatusEvent;
import com.hpplay.happyplay.aw.fragment.DeviceNameFragment;
import com.hpplay.happyplay.aw.fragment.UpdateFragment;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.SdkInitUtil;
import com.hpplay.happyplay.app.util.ToastUtil;
import com.hpplay.happyplay.aw.view.FocusListView;
import com.hpplay.sdk.sink.api.ServerInfo;

/**
 * Every list builder below runs once from onCreate and replaces listView. Each one's onItemFocus
 * callback reads the option array that the builder captured.
 */
public class DeviceActivity extends BaseActivity {

    private static final String TAG = "DeviceActivity";

    /**
     * Selects the screen. It is read from the intent extra "type". Values 1, 3 to 14 and 16 get
     * content; any other value, including the default 0, leaves only the empty layout.
     */
    private int deviceType;

    //例：画质设置等标题
    private TextView titleView;

    /**
     * 例；1920*1080等描述
     */
    private TextView descView;

    /**
     * 系统服务参数信息
     */
    private ServerInfo serverInfo;

    //例：720P,1080P等描述
    private FocusListView<String> listView;

    /**
     * Both fragments are built when the activity is, but only one is attached: settingsFragment
     * for type 8, resolutionFragment for type 1.
     */
    private UpdateFragment settingsFragment = new UpdateFragment();

    private DeviceNameFragment resolutionFragment = new DeviceNameFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_detail);
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        descView = (TextView) findViewById(R.id.desc_settings_detail);
        // A missing extra yields 0, which matches no branch below.
        deviceType = getIntent().getIntExtra("type", 0);
        // Fetched once here so that the list builders read an existing ServerInfo; getServerInfo
        // retries the fetch later if this returns null.
        serverInfo = CastServerHelper.createInstance().getServerInfo();
        if (deviceType == 1) {
            // The tip must be set before the fragment is added so that it is in place when the
            // fragment shows.
            resolutionFragment.setChooseTip(getString(R.string.need_peer_reboot_all_refresh));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_detail_container, resolutionFragment).commit();
        } else if (deviceType == 2) {
            // type 2 needs no setup here
        } else if (deviceType == 3) {
            initResolutionList();
        } else if (deviceType == 4) {
            initFpsDisplayList();
        } else if (deviceType == 5) {
            initSurfaceTypeList();
        } else if (deviceType == 6) {
            initMaxFpsList();
        } else if (deviceType == 7) {
            initSimpleList();
        } else if (deviceType == 8) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.settings_detail_container, settingsFragment).commit();
        } else if (deviceType == 9) {
            initForceResetList();
        } else if (deviceType == 10) {
            initPlayerTypeList();
        } else if (deviceType == 11) {
            initMirrorSourceList();
        } else if (deviceType == 12) {
            initSdkDomainList();
        } else if (deviceType == 13) {
            initAirplayHelperList();
        } else if (deviceType == 14) {
            initMirrorStandardList();
        } else if (deviceType == 16) {
            initVideoSurfaceList();
        }
    }

    @Override
    protected void initData() {
    }

    private void initPlayerTypeList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.playertype);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // The new player type is only written, and only reported, when it differs from the
                // server's current value or when there is no ServerInfo to compare against; the
                // activity closes either way.
                if (getServerInfo() == null || getServerInfo().playerType != index) {
                    SdkInitUtil.setPlayerType(index);
                    // Positions 1 and 2 have their own report codes; position 0 and any other
                    // position share the last one.
                    if (index == 1) {
                        DataReportHelper.reportStatus(8211);
                    } else if (index == 2) {
                        DataReportHelper.reportStatus(8212);
                    } else {
                        DataReportHelper.reportStatus(8213);
                    }

                }
                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] playerList = getResources().getStringArray(R.array.playerlist);
        // With no ServerInfo, position 0 is treated as current. Otherwise the server's playerType
        // is used directly as the array position.
        int pIndex = 0;
        if (getServerInfo() != null) {
            pIndex = getServerInfo().playerType;
        }
        // The marker is written into the array that is then handed to the list, so the displayed
        // label of the current entry carries the prefix.
        playerList[pIndex] = getString(R.string.text_resolution_current) + playerList[pIndex];
        listView.setDataArrayWithFocus(playerList, pIndex);
    }

    private void initSurfaceTypeList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.surfacetype);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // List positions 0 to 2 are stored as the same number. Position 3 is stored as
                // surface type 4, and it sends no report.
                if (getServerInfo() == null || getServerInfo().surfaceType != index) {
                    if (index == 0) {
                        SdkInitUtil.setSurfaceType(index);
                        DataReportHelper.reportStatus(8323);
                    } else if (index == 1) {
                        SdkInitUtil.setSurfaceType(index);
                        DataReportHelper.reportStatus(8321);
                    } else if (index == 2) {
                        SdkInitUtil.setSurfaceType(index);
                        DataReportHelper.reportStatus(8322);
                    } else if (index == 3) {
                        SdkInitUtil.setSurfaceType(4);
                    }
                }
                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] resList = getResources().getStringArray(R.array.surfacelist);
        // The device default from DeviceUtil2 is used only when ServerInfo is missing.
        int resIndex = DeviceUtil2.getDefaultSurfaceType();
        if (getServerInfo() != null) {
            resIndex = getServerInfo().surfaceType;
            // This reverses the write mapping: a stored surface type of 4 is shown at list
            // position 3, for example stored 4 gives resIndex 3.
            if (resIndex == 4) {
                resIndex = resIndex - 1;
            }
        }
        resList[resIndex] = getString(R.string.text_resolution_current) + resList[resIndex];
        listView.setDataArrayWithFocus(resList, resIndex);
    }

    private void initResolutionList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.video_resolution);
        // The array is final because onItemFocus reads it later. At that point the current entry
        // already carries the marker, which is why the marker is stripped there.
        final String[] resolutions = getResources().getStringArray(
                R.array.resolutionlist);
        String tmp = getString(R.string.resolution_default);
        if (getServerInfo() != null) {
            tmp = getServerInfo().resolution;
        }
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        // Without ServerInfo the resolution_default string stands in as the current value for both
        // the marking and the change check.
        final String currentResolution = tmp;
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // Removing the marker turns "current + 1080P"-style labels back into the plain
                // value. Without this, choosing the marked entry would never equal
                // currentResolution and would rewrite the same resolution.
                String res = resolutions[index].replace(getString(R.string.text_resolution_current), "");
                if (currentResolution.equals(res)) {
                    finish();
                } else {
                    // The plain string from the array is what SdkInitUtil receives as the
                    // resolution.
                    SdkInitUtil.setResolution(res);
                    if (index == 1) {
                        DataReportHelper.reportStatus(8412);
                    } else if (index == 2) {
                        DataReportHelper.reportStatus(8413);
                    } else {
                        DataReportHelper.reportStatus(8411);
                    }
                    finish();
                }
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        int showBCurrent = -1;
        int index_res = 0;
        // The comparison runs against the unmarked labels, since marking happens after the loop.
        // If several entries are equal, the last match wins.
        for (int i = 0; i < resolutions.length; i++) {
            if (currentResolution.equals(resolutions[i])) {
                Logger.debug(TAG, i + "~~~~~~~~~~~~~" + resolutions[i]);
                index_res = i;
                showBCurrent = i;
            }
        }
        // When no entry matches the current resolution, the marker goes on entry 1 while focus
        // stays on index_res, which is still 0.
        if (showBCurrent == -1) {
            resolutions[1] = getString(R.string.text_resolution_current) + resolutions[1];
        } else {
            resolutions[showBCurrent] = getString(R.string.text_resolution_current) + resolutions[showBCurrent];
        }
        listView.setDataArrayWithFocus(resolutions, index_res);
    }

    private void initFpsDisplayList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.fps_top_display);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // Position 0 turns the fps display on; every other position turns it off.
                if (index == 0) {
                    SdkInitUtil.setShowFps(true);
                    DataReportHelper.reportStatus(8811);
                } else {
                    SdkInitUtil.setShowFps(false);
                    DataReportHelper.reportStatus(8812);
                }
                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] fpsList = getResources().getStringArray(R.array.fpslist);
        // showFps true maps to position 0, and false or a missing ServerInfo maps to position 1,
        // mirroring the write mapping in onItemFocus.
        int index = 0;
        if (getServerInfo() != null) {
            if (getServerInfo().showFps)
                index = 0;
            else
                index = 1;
        } else {
            index = 1;
        }
        fpsList[index] = getString(R.string.text_resolution_current) + fpsList[index];
        listView.setDataArrayWithFocus(fpsList, index);
    }

    private void initMaxFpsList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.max_fps);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {
                // Positions map to max fps values 0, 30 and 60. Any position past 1 also writes
                // 60.
                if (index == 0) {
                    SdkInitUtil.setMaxFps(0);
                    DataReportHelper.reportStatus(8513);
                } else if (index == 1) {
                    SdkInitUtil.setMaxFps(30);
                    DataReportHelper.reportStatus(8511);
                } else {
                    SdkInitUtil.setMaxFps(60);
                    DataReportHelper.reportStatus(8512);
                }

                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] fpsList = getResources().getStringArray(R.array.maxorigin_list);
        int index = 0;
        // 30 is assumed as the current maximum when ServerInfo is missing.
        int showBCurrent = 30;
        if (getServerInfo() != null) {
            showBCurrent = getServerInfo().maxFps;
        }
        // Stored 0 marks entry 0 and keeps focus at 0. Otherwise the first label whose text
        // contains the number is marked, so a stored 60 matches a label containing "60". If
        // nothing matches, nothing is marked and focus stays at 0.
        for (int i = 0; i < fpsList.length; i++) {
            if (showBCurrent == 0) {
                fpsList[0] = getString(R.string.text_resolution_current) + fpsList[0];
                break;
            }
            if (fpsList[i].contains("" + showBCurrent)) {
                fpsList[i] = getString(R.string.text_resolution_current) + fpsList[i];
                index = i;
                break;
            }
        }
        listView.setDataArrayWithFocus(fpsList, index);
    }

    private void initForceResetList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.accept_mirroring_pusher);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // The position is stored unchanged as the force-reset value, and the reading code
                // below uses the stored value directly as a position.
                SdkInitUtil.setForceResetMirrorPlayer(index);
                if (index == 1) {
                    DataReportHelper.reportStatus(8611);
                } else if (index == 2) {
                    DataReportHelper.reportStatus(8612);
                } else {
                    DataReportHelper.reportStatus(8613);
                }
                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] resetPlayer = getResources().getStringArray(R.array.forcereset);
        int index = 0;
        if (getServerInfo() != null) {
            // The server value is used as an array position as it is, so it must lie within the
            // forcereset array.
            index = getServerInfo().forceResetMirrorPlayer;
        }
        resetPlayer[index] = getString(R.string.text_resolution_current) + resetPlayer[index];
        listView.setDataArrayWithFocus(resetPlayer, index);
    }

    private void initMirrorSourceList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.mirror_source);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // The position is stored as the mirror source. It is read back below from the
                // "mirror_source" preference rather than from ServerInfo.
                SdkInitUtil.setMirrorSource(index);
                if (index == 1) {
                    DataReportHelper.reportStatus(8192);
                } else {
                    DataReportHelper.reportStatus(8193);
                }
                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        // The labels for this list come from the same fpslist resource that the fps display screen
        // uses.
        String[] sourceList = getResources().getStringArray(R.array.fpslist);
        // The stored value is used as the array position, so it must be 0 or 1 to fit a two-entry
        // array.
        int index = PreferenceUtils.getInt("mirror_source", 0);
        sourceList[index] = getString(R.string.text_resolution_current) + sourceList[index];
        listView.setDataArrayWithFocus(sourceList, index);
    }

    private void initSimpleList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.sdcard_options);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);

        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {
                // Only position 0 does work: it restarts the cast server, refreshes the device
                // name, shows a toast and reports. Position 1 only reports and closes.
                if (1 == index) {//打开
                    DataReportHelper.reportStatus(8912);
                    finish();
                } else {//关闭
                    SdkInitUtil.restartServer();
                    DeviceNameUtil.refreshDeviceName();
                    ToastUtil.showToast(R.string.reboradcast_donetips);
                    DataReportHelper.reportStatus(8911);
                    finish();
                }
            }

            @Override
            public void onItemClick(int index, String itemData) {
                // Clicking, unlike focusing, only updates the description text and keeps the
                // screen open.
                switch (index) {
                    case 0:
                        descView.setText(R.string.sdcard_off);
                        break;
                    case 1:
                        descView.setText(R.string.sdcard_on);
                        break;
                    default:
                        break;
                }
            }
        };
        listContainer.addView(listView);
        // The two labels are built here rather than from a resource. setDataArr is given no focus
        // position and no entry gets the current marker.
        String[] data = {getResources().getString(R.string.sdcard_off),
                getResources().getString(R.string.sdcard_on)};
        listView.setDataArr(data);
    }

    /**
     * 初始化设置域名列表
     */
    private void initSdkDomainList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText("设置域名");
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {
                // The position itself is passed as the domain type, along with true. The list
                // below reads it back from "key_sdk_domain_type".
                SdkInitUtil.setSdkDomainType(index, true);
                finish();
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);
        // Three fixed labels, so a stored domain type outside 0 to 2 would not index into this
        // array.
        String[] resList = {"默认", "测试域名", "开发域名"};
        int pIndex = PreferenceUtils.getInt("key_sdk_domain_type", 0);
        resList[pIndex] = getString(R.string.text_resolution_current) + resList[pIndex];
        listView.setDataArrayWithFocus(resList, pIndex);
    }

    private void initAirplayHelperList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.surfacetype);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {

                // 当前状态 0：未开启 1：开启
                int oldAirplayHelper = PreferenceUtils.getInt("key_airplay_helper_status", -1);
                // Stored 1 is shown at position 0 and stored 0 at position 1, so these two pairs
                // mean the focused entry is the current state. The shortcut only applies when
                // ServerInfo exists.
                if (getServerInfo() != null && ((oldAirplayHelper == 1 && index == 0) || (oldAirplayHelper == 0 && index == 1))) {
                    //未切换
                    finish();
                } else {
                    // The write inverts the position the same way: position 0 stores 1 and
                    // position 1 stores 0.
                    if (index == 0) {
                        SdkInitUtil.setAirplayHelperStatus(1);
                    } else if (index == 1) {
                        SdkInitUtil.setAirplayHelperStatus(0);
                    }
                    // Posts a NetworkStatusEvent through EventBus after every write, so whatever
                    // subscribes to that event runs again with the new setting.
                    EventBus.getInstance().post(new NetworkStatusEvent());
                    finish();
                }
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] stringArray = getResources().getStringArray(R.array.airplay_helper);
        int index = 0;
        // Stored 1 and an unset value (-1) both put the marker on position 0; only stored 0
        // selects position 1.
        int airplayType = PreferenceUtils.getInt("key_airplay_helper_status", -1);
        if (airplayType == 1) {
            index = 0;
        } else if (airplayType == 0) {
            index = 1;
        } else {
            index = 0;
        }
        stringArray[index] = getString(R.string.text_resolution_current) + stringArray[index];
        listView.setDataArrayWithFocus(stringArray, index);
    }

    /**
     * 初始化视频渲染方式列表
     */
    private void initVideoSurfaceList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.video_surface_type);
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {
                // The position is stored unchanged and read back from "key_video_surface_type"
                // when the screen is next built.
                SdkInitUtil.setVideoSurfaceType(index);

                // The switch has only a default branch, so every position closes the activity.
                switch (index) {
                    default:
                        finish();
                        break;
                }
            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] stringArray = getResources().getStringArray(R.array.video_surface_type);

        // Defaults to 0 when unset. The stored value is used directly as the array position.
        int surfaceType = PreferenceUtils.getInt("key_video_surface_type", 0);
        stringArray[surfaceType] = getString(R.string.text_resolution_current) + stringArray[surfaceType];
        listView.setDataArrayWithFocus(stringArray, surfaceType);
    }

    /**
     * 镜像传输协议
     */
    private void initMirrorStandardList() {
        titleView = (TextView) findViewById(R.id.title_settings_detail);
        titleView.setText(R.string.mirror_standard);

        // list position -> stored mirror standard value
        final int[] mTypeList = new int[]{0, 1, 3};
        LinearLayout listContainer = (LinearLayout) findViewById(R.id.settings_detail_list_container);
        listView = new FocusListView<String>(this) {
            @Override
            public void onBindItem(TextView item, int position, String itemData) {
                item.setText(itemData);
            }

            @Override
            public void onItemFocus(int index, String itemData) {
                // Converts the list position to the stored value, for example position 2 stores 3.
                SdkInitUtil.setMirrorStandard(mTypeList[index]);
                finish();

            }

            @Override
            public void onItemClick(int index, String itemData) {

            }
        };
        listContainer.addView(listView);

        String[] stringArray = getResources().getStringArray(R.array.mirror_standard);
        int mirrorStandard = PreferenceUtils.getInt("mirror_standard", 0);

        int index = 0;
        // Reverse lookup from the stored value to a position, for example stored 3 gives position
        // 2. A stored value not in mTypeList leaves position 0 marked.
        for (int i = 0; i < mTypeList.length; i++) {
            if (mirrorStandard == mTypeList[i]) {
                index = i;
                break;
            }
        }
        stringArray[index] = getString(R.string.text_resolution_current) + stringArray[index];
        listView.setDataArrayWithFocus(stringArray, index);
    }

    /**
     * Fetches ServerInfo from CastServerHelper only while the cached value is null. A non-null
     * value is kept for the life of the activity, so later server changes are not seen here.
     */
    private ServerInfo getServerInfo() {
        if (serverInfo == null) {
            serverInfo = CastServerHelper.createInstance().getServerInfo();
        }
        return serverInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
