/*
 * Shows the device name from DeviceNameUtil and the current network type as an icon and a label.
 * initViews binds the views and fills both. onResume refreshes the name, and refreshNetwork
 * re-reads the network type. Each of these does nothing until the views are bound.
 */
package com.hpplay.happyplay.aw.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.LogUtil;

/**
 * 显示网络状态和设备信息的页面
 */
public class InfoFragment extends BaseFragment {
    private static final String TAG = "InfoFragment";
    private ImageView networkIcon;
    private TextView networkName;
    private TextView appVersion;
    private View networkContainer;
    private TextView logoText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void initViews() {
        networkIcon = (ImageView) getView().findViewById(R.id.iv_net_state_icon);
        networkName = (TextView) getView().findViewById(R.id.tv_net_state);
        appVersion = (TextView) getView().findViewById(R.id.tv_version_name);
        // The view held as appVersion shows the server device name, not a version string.
        appVersion.setText(DeviceNameUtil.getServerDeviceName());
        networkContainer = getView().findViewById(R.id.ll_panel_content_net_state);
        logoText = (TextView) getView().findViewById(R.id.tv_logo_text);
        updateNetworkInfo();
    }

    private void updateNetworkInfo() {
        // Returns early until initViews has bound the icon and the label.
        if (networkIcon == null || networkName == null) {
            return;
        }
        String wifiString = AppUtils.getStringRes(R.string.network_panel_wifi);
        String wiredString = AppUtils.getStringRes(R.string.network_panel_wired);
        String dataString = AppUtils.getStringRes(R.string.network_panel_data);
        String unknownString = AppUtils.getStringRes(R.string.network_panel_unknown);


        // The four localized labels are passed in, and the returned name is compared with them by
        // equals below. The icon choice therefore depends on NetworkUtil returning one of these
        // exact strings.
        String nameStr = NetworkUtil.getNetWorkName(getActivity(), wiredString, wifiString, dataString, unknownString);
        LogUtil.info(TAG, "setNetworkInfo networkName: " + nameStr);
        // A null or empty name is treated as unknown.
        if (TextUtils.isEmpty(nameStr)) {
            nameStr = unknownString;
        }
        // Wi-Fi and unknown get their own icons. Every other name, including the mobile-data
        // label, shows the wired icon.
        if (wifiString.equals(nameStr)) {
            networkIcon.setImageResource(R.drawable.ic_panel_item_wifi);
        } else if (unknownString.equals(nameStr)) {
            networkIcon.setImageResource(R.drawable.ic_panel_item_unknown);
        } else {
            networkIcon.setImageResource(R.drawable.ic_panel_item_wired);
        }
        networkName.setText(nameStr);

    }

    /**
     * Loads logoUrl into the logo image with ImageLoader, sets the text, and makes both views
     * visible. It needs the fragment's view to exist.
     */
    private void setLogoInfo(String logoUrl, String text) {
        LogUtil.info(TAG, "setLogoInfo logoUrl: " + logoUrl + " -- context: " + text);
        ImageView logoImage = (ImageView) getView().findViewById(R.id.iv_logo_load_image);
        ImageLoader.createRequest(logoUrl).into(logoImage);
        logoImage.setVisibility(View.VISIBLE);
        TextView tv = (TextView) getView().findViewById(R.id.tv_logo_context);
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {

    }

    public void setSubtitle(String title) {


    }

    @Override
    public void onResume() {
        // Re-reads the name before super.onResume, so a name changed elsewhere while the fragment
        // was paused is shown on return.
        refreshAppVersion();
        super.onResume();
    }

    public void refreshAppVersion() {
        // Does nothing before initViews has bound the view.
        if (appVersion != null) {
            appVersion.setText(DeviceNameUtil.getServerDeviceName());
        }
    }

    public void onRefresh() {

    }

    public void refreshNetwork() {
        updateNetworkInfo();
    }


}
