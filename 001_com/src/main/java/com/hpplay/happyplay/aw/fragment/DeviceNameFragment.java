/*
 * Shows the device-name chooser, in custom mode only when hosted by DeviceActivity, and applies a
 * tip set beforehand.
 */
package com.hpplay.happyplay.aw.fragment;

import android.text.TextUtils;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.DeviceActivity;
import com.hpplay.happyplay.aw.view.ChooseDeviceNameView;

public class DeviceNameFragment extends BaseFragment {
    private ChooseDeviceNameView deviceNameView;
    private String chooseTip;

    @Override
    public int getLayoutId() {
        return R.layout.layout_choose_device_name;
    }

    @Override
    public void initViews() {
        deviceNameView = (ChooseDeviceNameView) getView().findViewById(R.id.choose_device_view);
        // Custom mode depends only on whether the hosting activity is a DeviceActivity.
        if (getActivity() instanceof DeviceActivity) {
            deviceNameView.setCustomMode(true);
        } else {
            deviceNameView.setCustomMode(false);
        }
        // Set after the custom mode, which rebuilds the views. An empty or unset tip leaves the
        // view's own tip in place.
        if (!TextUtils.isEmpty(chooseTip)) {
            deviceNameView.setChooseTip(chooseTip);
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * Only stores the tip. initViews applies it, so a tip set after the views are built does not
     * reach the view.
     */
    public void setChooseTip(String chooseTip) {
        this.chooseTip = chooseTip;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
