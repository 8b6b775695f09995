/*
 * Runs a timed device check on screen: one row per check item is built, then rows are revealed one
 * by one and filled with device, network and app details, several of which are also written into
 * AppConfig.checkPerformsReport. loadData starts a background ping and fixes the item list. The
 * first onResume builds the rows and starts a worker thread that, once a second, spins a row's
 * icon and posts that row's id and index to messageHandler, which fills the row on the main
 * thread. A final message shows the confirm button and starts a countdown, and either the click or
 * the countdown's end posts CheckFinishedEvent.
 */
package com.hpplay.happyplay.aw.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hpplay.common.utils.DeviceUtil;
import com.hpplay.common.utils.ModelUtil;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.event.CheckFinishedEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.aw.model.PingNetEntity;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PingUtil;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.app.util.ResourceIds2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CheckPerformsDeviceInfoInnerFragment extends BaseFragment implements View.OnClickListener {
    private static final String logTag = "CheckPerformsDeviceInfoInnerFragment";

    private LinearLayout containerLayout;
    private LinearLayout itemsLayout;
    private ScrollView scrollView;
    /**
     * Recomputed by updateItem for each row and only compared with the ScrollView height to decide
     * whether to scroll.
     */
    private int scrollHeight = 0;
    private Button confirmButton;
    private TextView loadingText;
    /**
     * Ordered ids of the rows to show, copied from allItemIds in loadData; each id is a row's
     * label string resource and also selects the branch taken in updateItem.
     */
    private List<Integer> itemIds;
    /**
     * Set in onDestroyView and read from the animation and ping threads, which check it to stop
     * touching the views and the report.
     */
    private boolean viewDestroyed = false;
    private Thread animationThread;
    private Thread pingThread;
    private CountDownTimer countdownTimer;
    /**
     * Default row order; updateItem relies on the screen-ratio row sitting at index 3, because
     * later rows rewrite that row's value with the decode delay.
     */
    private Integer[] allItemIds = {
            R.string.version_prefix, R.string.network, R.string.net_quality,
            R.string.screen_ratio, R.string.hardware_info, R.string.system_info,
            R.string.operating_system, R.string.ip_address, R.string
            .screen_resolution, R.string.app_channel, R.string.app_hid,
            R.string.app_uid};
    /**
     * Copy of AppConfig.checkPerformsReport.avg taken on the animation thread for API 16 and
     * above; an empty value or "0" makes the decode row show a placeholder.
     */
    private String decodeDelayValue;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devcie_info_inner;
    }

    @Override
    public void initViews() {
        scrollView = (ScrollView) getView().findViewById(R.id.schedule_scroll_view);
        confirmButton = (Button) getView().findViewById(R.id.tx_confirm);
        confirmButton.setOnClickListener(this);

        containerLayout = (LinearLayout) getView().findViewById(R.id.checks_container);
        RelativeLayout.LayoutParams itemsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        itemsLayoutParams.setMargins(0, 0, 0, 0);
        // A vertical LinearLayout made in code and added to the container; startChecks fills it,
        // and onResume uses its child count to tell whether the rows already exist.
        itemsLayout = new LinearLayout(getActivity());
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.addView(itemsLayout, itemsLayoutParams);
    }

    @Override
    public void loadData() {
        // The ping runs in parallel with the row reveal, and its result goes only to the report,
        // not to a row.
        startPingTest();
        // A mutable copy is needed because removeUnsupportedItem removes from it, which the
        // fixed-size list from Arrays.asList would not allow.
        itemIds = new ArrayList<>(Arrays.asList(allItemIds));
        removeUnsupportedItem();
    }

    /**
     * Drops the channel row when DeviceUtil2 reports that channel info is hidden, so that row is
     * never built or filled.
     */
    private void removeUnsupportedItem() {
        if (!DeviceUtil2.isChannelInfoShown()) {
            int channelIndex = itemIds.indexOf(R.string.app_channel);
            itemIds.remove(channelIndex);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The rows and the animation thread are created only on the first resume of this view.
        if (itemsLayout.getChildCount() == 0) {
            startChecks();
        }
    }

    /**
     * Builds the rows on the main thread, then hands the timed reveal to a worker thread; rows are
     * built only while the fragment is added, and the worker loops over however many children
     * exist.
     */
    private void startChecks() {
        LinearLayout.LayoutParams singleItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        singleItemLayoutParams.setMargins(0, ResourceIds2.itemTopMargin, 0, 0);
        if (isAdded()) {
            // Every label gets the measured width of the network-quality label text, so the value
            // columns line up across rows.
            int descWidth = AppUtils.measureTextWidth(getActivity(), ResourceIds2.checkTextSize, getString(R.string.net_quality));
            LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(descWidth, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            descLayoutParams.setMargins(ResourceIds2.descLeftMargin, 0, 0, 0);

            LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ResourceIds2
                    .iconSize, ResourceIds2.iconSize);
            LinearLayout tempLayout;
            ImageView imageLoading;
            TextView tvDesc, tvValue;
            //创建模拟列表项
            for (int id : itemIds) {
                //每一行
                tempLayout = new LinearLayout(getActivity());
                tempLayout.setOrientation(LinearLayout.HORIZONTAL);
                tempLayout.setGravity(Gravity.CENTER_VERTICAL);

                //加载图片
                imageLoading = new ImageView(getActivity());
                // Child order in each row is fixed as 0 icon, 1 label, 2 value; the worker thread
                // and updateItem fetch children by these positions.
                tempLayout.addView(imageLoading, imageLayoutParams);

                tvDesc = new TextView(getActivity());
                tvDesc.setTag(id);//记录该行检测项的id
                tvDesc.setSingleLine(true);
                tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceIds2.checkTextSize);
                tvDesc.setTextColor(getResources().getColor(R.color.white_80));
                tvDesc.setText(id);
                tempLayout.addView(tvDesc, descLayoutParams);

                tvValue = new TextView(getActivity());
                tvValue.setSingleLine(true);
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceIds2.checkTextSize);
                tvValue.setTextColor(getResources().getColor(R.color.white_80));
                tempLayout.addView(tvValue, valueLayoutParams);

                itemsLayout.addView(tempLayout, singleItemLayoutParams);
            }
        }
        // The worker thread only reads child views; starting the icon animation is posted to the
        // UI thread, and filling a row goes through messageHandler.
        animationThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // One Animation instance is loaded once and started on each row's icon in
                    // turn.
                    Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), com.hpplay.happyplay.aw.R.anim.loading_icon);
                    operatingAnim.setInterpolator(new LinearInterpolator());
                    int id;
                    LinearLayout tempLayout;
                    ImageView imageLoading;
                    for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                        // Checked once per row, so after onDestroyView the loop stops by the next
                        // row at the latest; pending handler messages are dropped so no row update
                        // runs on a destroyed view.
                        if (viewDestroyed) {
                            if (messageHandler != null) {
                                messageHandler.removeCallbacksAndMessages(null);
                            }
                            return;
                        }
                        tempLayout = (LinearLayout) itemsLayout.getChildAt(i);
                        imageLoading = (ImageView) tempLayout.getChildAt(0);

                        final ImageView finalImageLoading = imageLoading;
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        finalImageLoading.setBackgroundResource(R.drawable.shape_bg_oval);
                                        finalImageLoading.startAnimation(operatingAnim);
                                    } catch (Exception e) {
                                        Logger.warn(logTag, e);
                                    }
                                }
                            });
                        }

                        // The item id comes back from the tag set on the label, and the index
                        // tells updateItem which row to fill.
                        id = (int) ((TextView) tempLayout.getChildAt(1)).getTag();
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFinish", false);
                        bundle.putInt("id", id);
                        bundle.putInt("index", i);
                        message.setData(bundle);
                        // The decode delay is read again before each row, so updateItem uses the
                        // latest report value.
                        if (Build.VERSION.SDK_INT >= 16) {
                            decodeDelayValue = AppConfig.checkPerformsReport.avg;
                        }
                        // Each row stays in its loading state for one second before its result is
                        // posted; SystemClock.sleep keeps sleeping through interrupt(), so
                        // interrupting this thread does not cut the wait short.
                        SystemClock.sleep(1000);
                        if (isAdded()) {
                            messageHandler.sendMessage(message);//通知更新
                            // After the last row, the finish message is posted one more second
                            // later, so that row shows its result before the confirm button
                            // appears; with 12 rows the button appears after about 13 seconds.
                            if (i == itemsLayout.getChildCount() - 1) {
                                message = new Message();
                                bundle = new Bundle();
                                bundle.putBoolean("isFinish", true);
                                message.setData(bundle);
                                messageHandler.sendMessageDelayed(message, 1000);
                                //动画结束
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.warn(logTag, e);
                }
            }
        });
        animationThread.start();
    }

    /**
     * 更新检测项的结果显示
     *
     * @param id
     */
    private void updateItem(int id, int index) {
        try {
            // Whenever a row after index 3 is filled and the report has an average, row 3's value
            // column is rewritten with the decode delay; with the default order, row 3 is the
            // screen-ratio row, which first shows a placeholder.
            if (!TextUtils.isEmpty(AppConfig.checkPerformsReport.avg) && index > 3) {
                //解码耗时
                TextView tvDecodeDesc = (TextView) ((LinearLayout) itemsLayout.getChildAt(3)).getChildAt(2);
                String text;
                String avg = AppConfig.checkPerformsReport.avg;
                if (Build.VERSION.SDK_INT >= 16) {
                    // An empty value or "0" is stored in the report as "-1" and shown as "...",
                    // and any other value is shown in ms and stored as is; below API 16 a
                    // frame-delay text is shown and the report field is not touched.
                    if (TextUtils.isEmpty(decodeDelayValue) || "0".equals(decodeDelayValue)) {
                        AppConfig.checkPerformsReport.deviceInfo.decodeDelay = "-1";
                        text = String.format(Locale.getDefault(), "：%s", "...");
                    } else {
                        AppConfig.checkPerformsReport.deviceInfo.decodeDelay = decodeDelayValue;
                        text = String.format(Locale.getDefault(), "：%sms",
                                decodeDelayValue);
                        text = text + getResources().getString(R.string.time_unit);
                    }
                } else {
                    text = String.format(Locale.getDefault(), "：%s", getString(R.string.frame_delay_supported));
                }
                tvDecodeDesc.setText(text);
            }

            LinearLayout itemLayout = (LinearLayout) itemsLayout.getChildAt(index);
            // Worked example: a row height of 40, a top margin of 10 and index 4 give
            // ((40*4)+(10*2))*4 = 720; if that exceeds the ScrollView height, the view scrolls by
            // 40*2+10 = 90 pixels, while index 0 gives 0 and never scrolls.
            scrollHeight = ((itemLayout.getHeight() * index) + (((LinearLayout.LayoutParams) itemLayout.getLayoutParams
                    ()).topMargin * 2)) * index;
            Logger.info(logTag, "scrollHeight: " + scrollHeight + "== svCheckContent: " + scrollView.getHeight() + "==index: " + index);
            //当要滚动的距离超过了ScrollView的高度
            if (scrollHeight > scrollView.getHeight()) {
                Logger.info(logTag, "===" + (itemLayout.getHeight() * 2 + ((LinearLayout.LayoutParams) itemLayout
                        .getLayoutParams()).topMargin));
                                scrollView.scrollBy(0, (itemLayout.getHeight()*2)+ ((LinearLayout.LayoutParams)
                            itemLayout.getLayoutParams()).topMargin);
            }
            // The spin started from the worker thread is cleared and the icon is swapped for the
            // done icon before the value text is set.
            TextView tvValue = (TextView) itemLayout.getChildAt(2);
            ImageView imageLoading = (ImageView) itemLayout.getChildAt(0);
            String text;
            imageLoading.clearAnimation();
            imageLoading.setBackgroundResource(R.drawable.shape_bg_oval_done);//设置完成加载的Icon
            // Each case formats its value with a leading full-width colon, and some cases also
            // store values in AppConfig.checkPerformsReport.deviceInfo for the report.
            switch (id) {
                case R.string.version_prefix:
                    text = AppUtils.getVersionString();
                    tvValue.setText(String.format(Locale.getDefault(), "：%s", text));
                    tvValue.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                            .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    break;

                case R.string.network:
                    text = NetworkUtil.getNetWorkName(getActivity());
                    //判断网络类别，是无线还是有线
                    if (getString(R.string.net_ethernet).equals(text)
                            || getString(R.string.net_cable).equals(text)) {
                        // For a wired network, the network name itself is stored as the report's
                        // network type.
                        AppConfig.checkPerformsReport.deviceInfo.netWorkType = text;
                    } else {
                        //判断所连Wi-Fi的频段
                        if (NetworkUtil.getWifiType(getActivity()) == 1) {
                            text = "Wi-Fi" + "    " + getString(R.string.is_link_with) + "  5G";
                            AppConfig.checkPerformsReport.deviceInfo.netWorkType = "Wi-Fi/5G";
                        } else {
                            text = "Wi-Fi" + "    " + getString(R.string.is_link_with) + "  2.4G";
                            AppConfig.checkPerformsReport.deviceInfo.netWorkType = "Wi-Fi/2.4G";
                            // Only the 2.4G branch appends the network-status text.
                            text = text + getResources().getString(R.string.net_status);
                        }
                    }
                    tvValue.setText(String.format(Locale.getDefault(), "：%s", text));
                    break;

                case R.string.net_quality:
                    // An empty delay means no measurement is available yet, so a checking text is
                    // shown instead; the status text is appended in both cases.
                    String delay = CastServerHelper.createInstance().getNetDelay();
                    if (!TextUtils.isEmpty(delay)) {
                        text = String.format(Locale.getDefault(), "：%sms", delay);
                    } else {
                        text = String.format(Locale.getDefault(), "：%s", getString(R.string.device_delay_checking));
                    }
                    text = text + getResources().getString(R.string.device_delay_status);
                    tvValue.setText(text);
                    break;

                case R.string.screen_ratio:
                    // The value view is kept in loadingText and left at a placeholder until a
                    // later row writes the decode delay into row 3.
                    loadingText = tvValue;
                    tvValue.setText("：...");
                    break;

                case R.string.hardware_info:
                    int cpuNum = DeviceUtil.getNumCores();
                    String cpuDesp = "";
                    // Fewer than three cores on an API level below KitKat marks the device weak
                    // and clears isSupportMirror; two cores on API 17 is flagged, but two cores on
                    // API 19 or four cores on API 17 is not.
                    if (cpuNum < 3 && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        cpuDesp = "\n " + getString(R.string.x_weak);
                        AppConfig.checkPerformsReport.deviceInfo.isSupportMirror = false;
                    }
                    // Total memory in KB is stored as a string, while the display uses
                    // MemoryInfo's formatted text.
                    AppConfig.checkPerformsReport.deviceInfo.ram = MemoryInfo.getTotalMemoryKb() + "";
                    String cpuName = Build.HARDWARE;
                    String avc = DeviceUtils.getAvcDecoderName();
                    String ram = MemoryInfo.getMemoryText();
                    text = String.format(Locale.getDefault(), "：%s / %s / %s%s / %s %s", cpuName, avc,
                            (cpuNum), getString(R.string.x_core_soc), ram, cpuDesp);
                    tvValue.setText(text);
                    break;

                case R.string.system_info:
                    text = String.format(Locale.getDefault(), "：%s / %s", Build.MANUFACTURER,
                            ModelUtil.getMode());
                    tvValue.setText(text);
                    break;

                case R.string.operating_system:
                    text = String.format(Locale.getDefault(), "：%s / %s", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
                    tvValue.setText(text);
                    break;

                case R.string.ip_address:
                    text = String.format(Locale.getDefault(), "：%s / %s", DeviceUtil.getUniqueMac(getContext()),
                            DeviceUtil.getIPAddress(getContext()));
                    tvValue.setText(text);
                    break;

                case R.string.screen_resolution:
                    int screenWidth, screenHeight;
                    // The displayed size comes from DeviceUtils in TV mode and from ScreenUtil
                    // otherwise, but the report fields below always use DeviceUtils.
                    if (DeviceUtils.isTvMode()) {
                        screenWidth = DeviceUtils.getScreenWidth();
                        screenHeight = DeviceUtils.getScreenHeight();
                    } else {
                        screenWidth = ScreenUtil.getScreenWidth(getContext());
                        screenHeight = ScreenUtil.getScreenHeight(getContext());
                    }
                    text = String.format(Locale.getDefault(), "：%sx%s / %ddpi / %s",
                            screenWidth,
                            screenHeight,
                            ScreenUtil.getDensityDpi(getContext()),
                            ResourceIds.resourceIdA);
                    tvValue.setText(text);
                    //将当前设备的屏幕尺寸配置到数据上报
                    AppConfig.checkPerformsReport.deviceInfo.ratioWidth = DeviceUtils.getScreenWidth();
                    AppConfig.checkPerformsReport.deviceInfo.ratioHeight = DeviceUtils.getScreenHeight();
                    break;

                case R.string.app_channel:
                    // The last two fields are fixed literals and are not read from the build.
                    text = String.format(Locale.getDefault(), "：%s / %s / %s / %s", ChannelUtil.appKey,
                            ChannelUtil.channel, "leboapk", "release");
                    tvValue.setText(text);
                    break;

                case R.string.app_hid:
                    text = String.format(Locale.getDefault(), "：%s", DeviceUtils.getHid());
                    tvValue.setText(text);
                    break;

                case R.string.app_uid:
                    text = String.format(Locale.getDefault(), "：%s", DeviceUtils.getUid());
                    tvValue.setText(text);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            Logger.warn(logTag, e);
        }
    }

    /**
     * Created as a field with no Looper argument, so it uses the looper of the thread that
     * constructs the fragment; handleMessage runs the row updates and the finish step.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                Bundle bundle = msg.getData();
                // Messages without the isFinish flag each fill one row, and the single finish
                // message ends the check.
                if (!bundle.getBoolean("isFinish")) {
                    int id = bundle.getInt("id");
                    int index = bundle.getInt("index");
                    updateItem(id, index);//更新
                } else {
                    //所有检测项目已结束
                    startCountdown();
                    // The confirm button appears only after all rows are filled and takes focus by
                    // default.
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setFocusable(true);
                    confirmButton.requestFocus();//默认聚焦在确认按钮上
                }
            } catch (Exception e) {
                Logger.error(logTag, e);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_confirm:
                // A confirm press finishes the check only while the fragment is still active and
                // attached.
                if (AppUtils.isFragmentActive(this) && isAdded() && !isDetached()) {
                    notifyCheckFinished();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pings a fixed host on a background thread and stores the returned ping time as the report's
     * network delay; nothing on this screen reads that value.
     */
    private void startPingTest() {
        pingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PingNetEntity pingEntity = new PingNetEntity("baidu.com", 3, 5, new StringBuffer());
                    pingEntity = PingUtil.ping(pingEntity);
                    Logger.debug(logTag, "ping time=" + pingEntity.getPingTime());
                    // An empty ping time, or a view destroyed in the meantime, leaves the report
                    // value unchanged.
                    if (pingEntity != null && !TextUtils.isEmpty(pingEntity.getPingTime()) && !viewDestroyed) {
                        AppConfig.checkPerformsReport.net.netDelay = pingEntity.getPingTime();
                    }
                } catch (Exception e) {
                    Logger.warn(logTag, e);
                }
            }
        });
        pingThread.start();
    }

    /**
     * 通知检测完成
     */
    private void notifyCheckFinished() {
        try {
            // Both the confirm click and the countdown's end reach this method, and these guards
            // stop the event from being posted by a fragment that is no longer attached.
            if (AppUtils.isFragmentActive(this) && isAdded() && !isDetached() && isAdded() && !isDetached()) {
                EventBus.getInstance().post(new CheckFinishedEvent());
            }
        } catch (Exception e) {
            Logger.warn(logTag, e);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Six seconds with one-second ticks; onTick shows whole seconds by integer division, so
        // 5999 ms remaining shows as 5.
        countdownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                int sec = (int) (l / 1000);
                try {
                    if (isAdded()) {
                        confirmButton.setText(AppUtils.getStringRes(R.string.ok) + "(" + sec + ")");
                    }
                } catch (Exception e) {
                    Logger.warn(logTag, e);
                }
            }

            @Override
            public void onFinish() {
                //倒计时结束后通知检测完成
                notifyCheckFinished();
            }
        };
        countdownTimer.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null on detach; if the field cannot be found or set, the exception is only logged
            // and detach still completes.
            Class mfClass = Fragment.class;
            Field fmField = mfClass.getDeclaredField("mChildFragmentManager");
            fmField.setAccessible(true);
            fmField.set(this, null);
        } catch (NoSuchFieldException e) {
            Logger.warn(logTag, e);
        } catch (IllegalAccessException e) {
            Logger.warn(logTag, e);
        } catch (Exception e) {
            Logger.warn(logTag, e);
        }
    }

    @Override
    public void onDestroyView() {
        Logger.info(logTag, "onDestroyView...");
        super.onDestroyView();
        // The flag is set before the threads are interrupted: the animation loop exits at its next
        // check of it, and the ping thread skips writing its result.
        viewDestroyed = true;

        if (animationThread != null) {
            animationThread.interrupt();
        }

        if (pingThread != null) {
            pingThread.interrupt();
        }

        if (countdownTimer != null) {
            // Cancelling the countdown stops onFinish from posting CheckFinishedEvent after the
            // view is gone.
            countdownTimer.cancel();
        }
    }
}
