/*
 * Builds the basic-information page of the cast check: a vertical list of label/value rows for
 * version, network, delays, hardware, brand, OS, MAC/IP, resolution and identifiers, plus an
 * optional notice and footer hint. initViews sizes everything from the display through
 * computeSizes and adds an empty container to the layout's root. loadData must follow initViews,
 * because it fills that container. The A/V delay row's value view is kept so that setDelay can
 * rewrite it later, and onResume rescales the root view each time the page resumes.
 */
package com.hpplay.happyplay.aw.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.ModelUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.happyplay.aw.DynamicScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.DimenScale;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.app.util.ResourceIds2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 投屏检测-基本信息
 */
public class CastCheckBasicFragment extends BaseFragment {
    private static final String TAG = "CastCheckBasicFragment";
    private LinearLayout container;
    private RelativeLayout root;
    /**
     * Reference width that every text size and margin is derived from; computeSizes sets it once
     * from a DimenScale value and the screen's aspect ratio.
     */
    private float baseWidth;
    private int marginStart;
    private int labelWidth;
    private int valueTextSize;
    private int textSize;
    private int smallTextSize;
    private int captionSize;
    private int iconSize;
    private int unusedSize;
    /**
     * Wrap width for the notice text: the screen's longer side divided by 2.72, about 37% of it.
     */
    private int maxWidth;
    /**
     * Value view of the A/V delay row, set when fillRow handles that row; it stays null until
     * then, so setDelay does nothing before loadData.
     */
    private TextView valueView;
    /**
     * Rows appear on screen in this order. Each id is both the label text and the key that fillRow
     * switches on.
     */
    private Integer[] itemIds = new Integer[]{
            R.string.version_info_color, R.string.network_type_color,
            R.string.network_delay_color,
            R.string.av_delay_color, R.string.hardware_info_color, R.string.phone_brand_color,
            R.string.os_info_color, R.string.mac_info_color, R.string.resolution_info_color, R.string.appkey, R.string.hide_channel, R.string.udid
    };
    private List<Integer> items;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cast_check_basic;
    }

    @Override
    public void initViews() {
        // Sizes must exist first, because addItemRows and both hint builders read them.
        computeSizes();
        root =  getView().findViewById(R.id.root);
        // The container fills root apart from its top and bottom margins; the footer hint is later
        // added to root itself, not to this container.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootParams.setMargins(0, DimenScale.dimen35px, 0, DimenScale.dimen19px);
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        root.addView(container, rootParams);
    }

    @Override
    public void loadData() {
        // A fresh ArrayList is needed because the list from Arrays.asList is fixed-size, and
        // removeDebugItem removes from it.
        items = new ArrayList<>(Arrays.asList(itemIds));
        // Filtering must happen before addItemRows, which creates one row for each remaining id.
        removeDebugItem();
        addItemRows();
        // The notice and the footer hint are added only when shouldShowHints allows; otherwise the
        // page shows just the rows.
        if (DeviceUtil2.shouldShowHints()) {
            addNoticeText();
            addFooterHint();
        }
    }

    /**
     * 不满足条件时去掉appkey一项
     */
    private void removeDebugItem() {
        // Outside debug builds the appkey row is dropped, so only debug builds show the app key
        // and channel line.
        if (!DeviceUtil2.isDebug()) {
            int index = items.indexOf(R.string.appkey);
            items.remove(index);
        }
    }

    private void computeSizes() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;
        // The ratio is taken before the portrait swap below, so in portrait it is under 1 and the
        // shrink step always applies.
        float ratio = screenWidth / screenHeight;
        if (screenWidth > screenHeight) {
            baseWidth = DimenScale.dimen755px;
        } else {
            baseWidth = DimenScale.dimen1000px;
            // In portrait the longer side is used as screenWidth, so maxWidth still scales with
            // the long edge.
            screenWidth = screenHeight;
        }
        if (ratio < 16f / 9) {
            // Screens narrower than 16:9 shrink the base. For example, 1440x1080 gives a ratio of
            // 1.333 and a divisor of 1 + 0.444 * 3/8 = 1.167, so a base of 700 becomes 600.
            baseWidth /= (1f + (16f / 9 - ratio) * 3 / 8);
        }
        // Each size is baseWidth over a fixed divisor, rounded to nearest by adding 0.5 before the
        // int cast. With a base of 600, marginStart is (int)(55.56 + 0.5) = 56 and valueTextSize
        // is (int)(27.9 + 0.5) = 28.
        marginStart = (int) (baseWidth / 10.8f + 0.5f);
        valueTextSize = (int) (baseWidth / 21.5f + 0.5f);
        textSize = (int) (baseWidth / 27.7f + 0.5f);
        smallTextSize = (int) (baseWidth / 24.7f + 0.5f);
        captionSize = (int) (baseWidth / 37.0f + 0.5f);
        iconSize = (int) (baseWidth / 4.0f + 0.5f);
        maxWidth = (int) (screenWidth / 2.72f + 0.5f);
        // Every label gets the measured width of the network delay label plus 10 px, so the value
        // column lines up across rows.
        labelWidth = AppUtils.measureTextWidth(getActivity(), textSize,
                getString(R.string.network_delay_color));
        labelWidth += 10;
    }

    private void addItemRows() {
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(marginStart, 0, 0, 0);
        // Every row shares these label and value params objects; only the version row swaps in its
        // own value params inside fillRow.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (Integer item : items) {
            LinearLayout itemLayout = new LinearLayout(getActivity());
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            TextView labelView = new TextView(getActivity());
            labelView.setSingleLine(true);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            labelView.setTextColor(getResources().getColor(R.color.white_100));
            labelView.setText(item);
            itemLayout.addView(labelView, labelParams);
            TextView valueView = new TextView(getActivity());
            valueView.setSingleLine(true);
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            valueView.setTextColor(getResources().getColor(R.color.white_100));
            itemLayout.addView(valueView, valueParams);
            // The row is attached before fillRow runs, so if filling throws, the label still shows
            // with an empty value.
            container.addView(itemLayout, containerParams);
            try {
                fillRow(item, labelView, valueView);
            } catch (Exception e) {
                Logger.warn(TAG, e);
            }
        }
    }

    private void fillRow(int item, TextView label, TextView valueView) {
        switch (item) {
            case R.string.version_info_color:
                String versionInfo = AppUtils.getVersionString();
                valueView.setText(String.format(Locale.getDefault(), "：%s", versionInfo));
                // The version row uses the larger valueTextSize for both label and value, plus a
                // bottom margin of that same size to set it off from the rows below.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
                LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                valueParams.setMargins(0, 0, 0, valueTextSize);
                valueView.setLayoutParams(valueParams);
                break;
            case R.string.network_type_color:
                String networkName = NetworkUtil.getNetWorkName(getActivity());
                // Any name other than the wired and no-network strings is treated as Wi-Fi and
                // replaced by a band text. Type 1 means 5G and anything else means 2.4G; only the
                // 2.4G text gets the blue divider appended.
                if (!getString(R.string.net_work_wire).equals(networkName)
                        && !getString(R.string.net_work_false).equals(networkName)) {
                    if (NetworkUtil.getWifiType(getActivity()) == 1) {
                        networkName = "Wi-Fi    " + getString(R.string.wifi_band) + "  5G";
                    } else {
                        networkName = "Wi-Fi    " + getString(R.string.wifi_band) + "  2.4G";
                        networkName = networkName + getResources().getString(R.string.blue_divider);
                    }
                }
                valueView.setText(String.format(Locale.getDefault(), "：%s", networkName));
                break;
            case R.string.network_delay_color:
                String delay = CastServerHelper.createInstance().getNetDelay();
                String delayInfo = "";
                // An empty delay shows the not-available text; otherwise the number gets an ms
                // suffix, e.g. "42" becomes "：42ms". Both forms end with the delay divider.
                if (TextUtils.isEmpty(delay)) {
                    delayInfo = String.format(Locale.getDefault(), "：%s", getString(R.string.delay_na));
                } else {
                    delayInfo = String.format(Locale.getDefault(), "：%sms", delay);
                }
                delayInfo = delayInfo + getResources().getString(R.string.net_delay_divider);
                valueView.setText(delayInfo);
                break;
            case R.string.av_delay_color:
                // 该行的延迟数值稍后由 setDelay 更新
                this.valueView = valueView;
                String avDelay;
                // On API 16 and above the row shows a checking text until setDelay replaces it;
                // older versions show the unsupported text.
                if (Build.VERSION.SDK_INT >= 16) {
                    avDelay = String.format(Locale.getDefault(), "：%s", getString(R.string.av_delay_checking));
                } else {
                    avDelay = String.format(Locale.getDefault(), "：%s", getString(R.string.av_delay_unsupported));
                }
                valueView.setText(avDelay + getResources().getString(R.string.treble_divider));
                break;
            case R.string.os_info_color:
                String os = Build.VERSION.RELEASE;
                int sdk = Build.VERSION.SDK_INT;
                os = String.format(Locale.getDefault(), "：%s / %s", os, sdk);
                valueView.setText(os);
                break;
            case R.string.hardware_info_color:
                String hardware = Build.HARDWARE;
                String decoder = DeviceUtils.getAvcDecoderName();
                int processors = DeviceUtil.getNumCores();
                String memory = MemoryInfo.getMemoryText();
                String cpuTips = "";
                // A low-CPU note is appended on its own line only below API 19 with fewer than 3
                // cores.
                if (Build.VERSION.SDK_INT < 19 && processors < 3) {
                    cpuTips = "\n " + getString(R.string.low_cpu);
                }
                hardware = String.format(Locale.getDefault(), "：%s / %s / %s%s / %s %s", hardware, decoder,
                        processors, getString(R.string.cpu_core), memory, cpuTips);
                valueView.setText(hardware);
                break;
            case R.string.phone_brand_color:
                String phone = Build.MANUFACTURER;
                String mode = ModelUtil.getMode();
                phone = String.format(Locale.getDefault(), "：%s / %s", phone, mode);
                valueView.setText(phone);
                break;
            case R.string.mac_info_color:
                String mac = DeviceUtil.getUniqueMac(getContext());
                String ip = DeviceUtil.getIPAddress(getContext());
                mac = String.format(Locale.getDefault(), "：%s / %s", mac, ip);
                valueView.setText(mac);
                break;
            case R.string.resolution_info_color:
                int realDpi = ScreenUtil.getDensityDpi(getContext());
                // Integer density is the dpi over 160, so 320 dpi gives 2 and 240 gives 1. Below
                // 160 the result would be 0, so it is forced to 1 to keep the division below from
                // failing.
                int density = realDpi / 160;
                if (density == 0) {
                    density = 1;
                }
                String resolution = String.format(Locale.getDefault(), "：%sx%s / %ddpi / %s / %s",
                        ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext()),
                        ScreenUtil.getDensityDpi(getContext()),
                        ResourceIds.resourceIdA,
                        ResourceIds2.resId2131232722 / density);
                valueView.setText(resolution);
                break;
            case R.string.appkey:
                // This row is reached only in debug builds, since removeDebugItem drops its id
                // otherwise.
                String appkey = String.format(Locale.getDefault(), "：%s / %s / %s / %s",
                        ChannelUtil.appKey, ChannelUtil.channel, "leboapk",
                        "release");
                valueView.setText(appkey);
                break;
            case R.string.udid:
                String udid = String.format(Locale.getDefault(), "：%s", DeviceUtils.getHid());
                valueView.setText(udid);
                break;
            case R.string.hide_channel:
                String hideChannel = String.format(Locale.getDefault(), "：%s", DeviceUtils.getUid());
                valueView.setText(hideChannel);
                break;
        }
    }

    private void addNoticeText() {
        TextView noticeView = new TextView(getActivity());
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        noticeView.setTextColor(getResources().getColor(R.color.white_100));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The notice sits below the rows with the row text size as its top gap, and maxWidth makes
        // long notices wrap.
        params.setMargins(marginStart, textSize, 0, 0);
        container.addView(noticeView, params);
        noticeView.setMaxWidth(maxWidth);
        if (DeviceUtil2.isTvDevice()) {
            noticeView.setText(R.string.notice_check_d2);
        } else {
            noticeView.setText(R.string.notice_check_cast);
        }
    }

    private void addFooterHint() {
        TextView hintView = new TextView(getActivity());
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionSize);
        hintView.setTextColor(getResources().getColor(R.color.white_100));
        hintView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // dpToPx scales by textSize; with a textSize of 20, the right margin is 72 px and the
        // bottom margin is 84 px.
        params.setMargins(0, 0, dpToPx(3.6f), dpToPx(4.2f));
        // The hint is anchored to root's bottom-right corner, outside the row container, so it
        // stays in place however many rows there are.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(hintView, params);
        if (DeviceUtil2.isTvDevice()) {
            // TV devices get the remote-control icon and text, and other devices get the mouse
            // ones. Both branches put an iconSize square icon above the text, with a quarter of
            // textSize as padding.
            hintView.setCompoundDrawablePadding(textSize / 4);
            Drawable icon = getResources().getDrawable(R.drawable.icon_check_key_help);
            icon.setBounds(0, 0, iconSize, iconSize);
            hintView.setCompoundDrawables(null, icon, null, null);
            hintView.setText(R.string.use_key_or_remote_control);
        } else {
            hintView.setCompoundDrawablePadding(textSize / 4);
            Drawable icon = getResources().getDrawable(R.drawable.icon_check_mouse_help);
            icon.setBounds(0, 0, iconSize, iconSize);
            hintView.setCompoundDrawables(null, icon, null, null);
            hintView.setText(R.string.use_key_or_mouse);
        }
    }

    /**
     * Rewrites the A/V delay row as "：<delay>ms" followed by the treble divider, so "35" shows
     * "：35ms". Calls made before that row is filled are dropped, not queued.
     */
    public void setDelay(String delay) {
        if (valueView != null) {
            delay = String.format(Locale.getDefault(), "：%sms", delay);
            delay = delay + getResources().getString(R.string.treble_divider);
            valueView.setText(delay);
        }
    }

    /**
     * 配置本窗口在当前分辨率下的尺寸、边距
     */
    private void configureWindow() {
        DynamicScreenUtil.ViewParams viewParams = new DynamicScreenUtil.ViewParams();
        viewParams.view = getView().findViewById(R.id.root);
        // -1 equals MATCH_PARENT for both dimensions; the root view and these fixed margins go to
        // DynamicScreenUtil.scaleViewParams.
        viewParams.width = -1;
        viewParams.height = -1;
        viewParams.marginLeft = 320;
        viewParams.marginRight = 320;
        viewParams.marginTop = 64;
        viewParams.marginBottom = 113;
        DynamicScreenUtil.scaleViewParams(viewParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, after the view exists, since configureWindow looks up root
        // through getView().
        configureWindow();
    }

    private int dpToPx(float dp) {
        // Takes dp as a multiple of textSize rather than of screen density, rounding to nearest by
        // adding 0.5.
        return (int) ((dp * textSize) + 0.5f);
    }
}
