/*
 * Shows a cast receiver's connection details: network type and name, device name, server status,
 * pin code, a QR image with a tip, an invitation code and a vendor logo. initViews binds the
 * views, fills them from static config and helper classes, starts the invitation request, and
 * sizes everything through DynamicScreenUtil; loadData separately fetches the logo. After
 * registration with EventBus, events redraw the QR and pin, the invitation code and the status
 * icon. toggleView slides the info panel off and back on screen, using the panel's view tag as its
 * shown/hidden state. onDestroy unregisters from the bus.
 */
package com.hpplay.happyplay.aw.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common.utils.NetworkUtil;
import com.hpplay.happyplay.aw.DynamicScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.InvitationCodeEvent;
import com.hpplay.happyplay.aw.event.MiniProgramQrEvent;
import com.hpplay.happyplay.aw.event.ServerStateEvent;
import com.hpplay.happyplay.aw.event.Subscribe;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.aw.manager.SourceManager;
import com.hpplay.happyplay.aw.model.InvitationBean;
import com.hpplay.happyplay.aw.model.LogoBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.DeviceUtils;
import com.hpplay.happyplay.app.util.DrawableUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.app.util.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment that holds references to every view it updates. Each refresh method checks its views
 * for null, so it does nothing when called before initViews has bound them.
 */
public class CastInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag passed to Logger for every message from this fragment.
     */
    private static final String TAG = "CastInfoFragment";
    /**
     * Set through setListener and used only when the setting icon is clicked; while null, the
     * click is ignored.
     */
    private FragmentListener listener;
    private ImageView networkImage;
    private TextView networkName;
    private TextView deviceName;
    private ImageView statusImage;
    private ProgressBar progressBar;
    private TextView pinText;
    private TextView qrText;
    private View infoView;
    private TextView titleView;
    private TextView qrTipText;
    /**
     * Last tip text. It is kept even while the QR view is hidden, so a tip set early is shown once
     * refreshQrCode makes the QR visible.
     */
    private String tip;
    private View invitePanel;
    private TextView inviteCodeText;
    /**
     * Used only by toggleView, which clears all of its callbacks before posting, so only the most
     * recent toggle request runs.
     */
    private Handler handler = new Handler();
    private ImageView logoImage;
    private TextView logoText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cast_info;
    }

    @Override
    public void initViews() {
        // Registration happens before the views are bound; the bus handlers rely on the null
        // checks in the refresh methods. onDestroy undoes it.
        EventBus.getInstance().register(this);
        //验证码
        pinText = (TextView) getView().findViewById(R.id.pin_text);
        //网络
        networkImage = (ImageView) getView().findViewById(R.id.network_image);
        networkName = (TextView) getView().findViewById(R.id.network_name_text);
        //服务
        statusImage = (ImageView) getView().findViewById(R.id.status_image);
        progressBar = (ProgressBar) getView().findViewById(R.id.status_progress_bar);
        // Starts from the helper's current server state, so the icon is correct before any
        // ServerStateEvent arrives.
        setStatusIcon(CastServerHelper.createInstance().getServerState());
        //设备名称
        deviceName = (TextView) getView().findViewById(R.id.tv_unique_code);
        deviceName.setText(DeviceNameUtil.getServerDeviceName());
        // Must follow binding pinText, because refreshPinCode skips its work when pinText is null.
        refreshPinCode();
        infoView = getView().findViewById(R.id.ly_info);
        // Tag 0 marks the panel as shown. hideView only acts on tag 0, and showView only on tag
        // -1, so without this initial value the panel could never be hidden.
        infoView.setTag(0);
        titleView = (TextView) getView().findViewById(R.id.tv_desc);
        qrText = (TextView) getView().findViewById(R.id.tv_miniprogram_qr);
        qrTipText = (TextView) getView().findViewById(R.id.tv_miniprogram_qr_tip);
        invitePanel = getView().findViewById(R.id.ly_invitation);
        inviteCodeText = (TextView) getView().findViewById(R.id.tv_invitation_code);
        // Runs after both qrText and qrTipText are bound, since setTipText reads both of them.
        refreshQrCode();
        getView().findViewById(R.id.ly_setting_icon).setOnClickListener(this);

        logoText = (TextView) getView().findViewById(R.id.logo_text);
        logoImage = (ImageView) getView().findViewById(R.id.logo_image);

        refreshNetworkInfo();
        // The partner invitation request is sent only when this channel check returns false.
        // Otherwise the panel can still be filled through InvitationCodeEvent.
        if (!ChannelUtil.isChannelOptionUpperX()) {
            requestInvitation();
        }
        // Runs last, after every view it sizes has been inflated and filled.
        setupLayout();
    }

    /**
     * Maps a server state to the status indicator: 0 or 1 shows the spinner, 2 shows a green dot,
     * 3 shows a red dot, and any other value hides both. The spinner and the image are never
     * visible together.
     */
    private void setStatusIcon(int state) {
        if (progressBar == null || statusImage == null) {
            return;
        }
        switch (state) {
            case 0:
            case 1:
                progressBar.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                break;
            case 2:
                statusImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusImage.setImageDrawable(DrawableUtils.getColorDrawable(Color.GREEN));
                break;
            case 3:
                statusImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusImage.setImageDrawable(DrawableUtils.getColorDrawable(Color.RED));
                break;
            default:
                progressBar.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Passes four localized labels to NetworkUtil and compares the returned name against them. The
     * ethernet label selects the ethernet icon, and the unknown label selects the unknown icon.
     * Any other name, including the wlan and pppoe labels, gets the wifi icon.
     */
    private void refreshNetworkInfo() {
        if (networkImage == null || networkName == null) {
            return;
        }
        String dns = AppUtils.getStringRes(R.string.ethernet);
        String wifi = AppUtils.getStringRes(R.string.wlan);
        String pppoe = AppUtils.getStringRes(R.string.ppoe);
        String defaultName = AppUtils.getStringRes(R.string.unknown_network);
        // This local variable shadows the networkName field, which is why the field is reached
        // through CastInfoFragment.this below.
        String networkName = NetworkUtil.getNetWorkName(getActivity(), dns, wifi, pppoe, defaultName);
        Logger.info(TAG, "setNetworkInfo networkName: " + networkName);
        // An empty or null result is replaced by the unknown label, so it falls into the
        // unknown-icon branch and the text never stays blank.
        if (TextUtils.isEmpty(networkName)) {
            networkName = defaultName;
        }
        if (dns.equals(networkName)) {
            networkImage.setImageResource(R.drawable.network_ethernet);
        } else if (defaultName.equals(networkName)) {
            networkImage.setImageResource(R.drawable.network_unknown);
        } else {
            networkImage.setImageResource(R.drawable.network_wifi);
        }
        CastInfoFragment.this.networkName.setText(networkName);
    }

    /**
     * Loads the logo image asynchronously through ImageLoader and makes both the image and the
     * text visible. Each view is handled on its own, so a missing one does not block the other.
     */
    private void setLogoInfo(String logoUrl, String text) {
        Logger.info(TAG, "setLogoInfo logoUrl: " + logoUrl + " -- context: " + text);
        if (logoImage != null) {
            ImageLoader.createRequest(logoUrl).into(logoImage);
            logoImage.setVisibility(View.VISIBLE);
        }
        if (logoText != null) {
            logoText.setText(text);
            logoText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches logo settings from the server. Only the first entry in data.makes is considered. It
     * is shown only if its logoUrl and name are non-empty and its showType is 1, 2 or 3; otherwise
     * the logo views keep their layout defaults.
     */
    @Override
    public void loadData() {
        AsyncHttpParameter asyncHttpParameter = new AsyncHttpParameter(UrlConfig.getLogoUrl(), "");
        AsyncManager.getInstance().exeHttpTask(asyncHttpParameter, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                Logger.info(TAG, "onRequestResult resultType: " + param.out.result);
                LogoBean logoBean = AppUtils.parseHttpResult(param, LogoBean.class);
                if (logoBean != null && logoBean.data != null && logoBean.data.makes != null && logoBean.data.makes.size() > 0
                        && logoBean.data.makes.get(0) != null &&
                        !TextUtils.isEmpty(logoBean.data.makes.get(0).logoUrl) &&
                        !TextUtils.isEmpty(logoBean.data.makes.get(0).name)
                        && (logoBean.data.makes.get(0).showType == 1
                        || logoBean.data.makes.get(0).showType == 2
                        || logoBean.data.makes.get(0).showType == 3)) {
                    setLogoInfo(logoBean.data.makes.get(0).logoUrl
                            , logoBean.data.makes.get(0).name);
                    // timeSpan is in seconds. For example, timeSpan 5 gives a delay of 5 × 1000 =
                    // 5000 ms before the logo is hidden.
                    final int timer = logoBean.data.makes.get(0).timeSpan;
                    // show type 2: hide the logo again after timeSpan seconds
                    if (logoBean.data.makes.get(0).showType == 2) {
                        // Posted on the app's main handler rather than this fragment's handler, so
                        // toggleView's removeCallbacksAndMessages does not cancel the hide.
                        AppUtils.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (logoImage != null) {
                                    logoImage.setVisibility(View.GONE);
                                }
                                if (logoText != null) {
                                    logoText.setVisibility(View.GONE);
                                }
                            }
                        }, timer * 1000);
                    }
                }
            }
        });
    }


    @Override
    public void onResume() {
        // The device name and background colour are read again on every resume, so changes made
        // while the fragment was hidden appear on return.
        refreshAppName();
        infoView.setBackgroundColor(SourceManager.getInstance().getHomeBgColor());
        super.onResume();
    }


    /**
     * Public so that other components can refresh the device name after it changes. It is a no-op
     * before initViews.
     */
    public void refreshAppName() {
        if (deviceName != null) {
            deviceName.setText(DeviceNameUtil.getServerDeviceName());
        }
    }

    public void checkTitleViews() {
        if (infoView != null && titleView != null) {
        }
    }

    /**
     * Does nothing when the QR payload is empty or qrText is unbound. The drawable goes on the
     * left compound slot, and setCompoundDrawables uses the drawable's own bounds. When no tip has
     * been set yet, the default tip string is used.
     */
    private void refreshQrCode() {
        if (TextUtils.isEmpty(AppConfig.qrPayload) || qrText == null) {
            return;
        }
        Logger.info(TAG, "setQrTxt create...");
        Drawable drawable = DynamicScreenUtil.createScaledBackground(AppConfig.qrPayload);
        qrText.setCompoundDrawables(drawable, null, null, null);
        qrText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(tip)) {
            tip = AppUtils.getStringRes(R.string.tip_utils);
        }
        setTipText(tip);
    }

    /**
     * Always stores the tip. It updates the label only when the tip is non-empty and the QR view
     * is already visible; otherwise refreshQrCode applies the stored tip later.
     */
    public void setTipText(String tip) {
        this.tip = tip;
        if (qrTipText != null && !TextUtils.isEmpty(this.tip) && qrText.getVisibility() == View.VISIBLE) {
            qrTipText.setText(tip);
        }
    }

    /**
     * Builds a QR drawable in steps: a cropped QR bitmap of qrWidth × qrHeight, a watermark from
     * R.drawable.sign, then rounded corners. It gets square bounds of qrDrawableSize, which
     * setCompoundDrawables requires in order to draw it.
     */
    private Drawable createQrDrawable(String url) {
        Bitmap qrBitmap = AppUtils.createQrBitmapCropped(url, ResourceIds.qrWidth,
                ResourceIds.qrHeight);
        Bitmap info = AppUtils.addDrawableWatermark(qrBitmap, R.drawable.sign);
        Bitmap newBitmap = AppUtils.toRoundBitmap(info, (float) ResourceIds.qrCornerRadius);
        Drawable qrDrawable = new BitmapDrawable(newBitmap);
        qrDrawable.setBounds(0, 0, ResourceIds.qrDrawableSize, ResourceIds.qrDrawableSize);
        return qrDrawable;
    }

    /**
     * Chooses among three outputs: blank when the channel check returns true, the formatted pin
     * when one is configured, and a dash placeholder when it is not.
     */
    private void refreshPinCode() {
        if (pinText != null) {
            if (ChannelUtil.isChannelOptionUpperO()) {
                pinText.setText("");
            } else if (!TextUtils.isEmpty(AppConfig.pinCode)) {
                pinText.setText(formatPin());
            } else {
                pinText.setText("- - -  - - -");
            }
        }
    }

    /**
     * Inserts a space before each index that is a nonzero multiple of three, except the last
     * character. For example, "123456" becomes "123 456" (space at i=3, since 3 < 5). "1234" has
     * no space (3 < 3 is false), and "1234567" becomes "123 4567" (i=6 is the last index).
     */
    private String formatPin() {
        char[] chars = AppConfig.pinCode.toCharArray();
        String newStr = "";
        int space = 3;
        for (int i = 0; i < chars.length; i++) {
            if (i != 0 && i % space == 0 && i < chars.length - 1) {
                newStr += " ";
            }
            newStr += String.valueOf(chars[i]);
        }
        return newStr;
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Public entry point so an owner can redraw the network row after connectivity changes.
     */
    public void refreshNetwork() {
        refreshNetworkInfo();
    }

    /**
     * The setting icon is the only view given this listener in initViews, so it is the only case
     * handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_setting_icon:
                if (listener != null) {
                    listener.showHotel();
                }
                break;
        }
    }

    /**
     * Posts a JSON body containing the device uid and app key to the partner info URL. The code
     * appears only when the response parses, has status 200 and a non-empty icode. On any other
     * result, the invitation panel stays as it was.
     */
    private void requestInvitation() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", DeviceUtils.getUid());
        map.put("appid", ChannelUtil.appKey);
        AsyncHttpParameter in = new AsyncHttpParameter(UrlConfig.getPartnerInfoUrl()
                , JsonUtil.toJson(map));
        in.in.requestMethod = 1;
        AsyncManager.getInstance().exeHttpTask(in, new AsyncHttpRequestListener() {
            @Override
            public void onRequestResult(AsyncHttpParameter param) {
                InvitationBean bean = JsonUtil.fromJson(param.out.result, InvitationBean.class);
                if (inviteCodeText != null && bean != null && bean.status == 200 &&
                        !TextUtils.isEmpty(bean.icode)) {
                    // invitePanel is bound in the same initViews pass as inviteCodeText, so the
                    // null check on the text view covers it.
                    inviteCodeText.setText(bean.icode);
                    invitePanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Event code 1 rebuilds the QR view and code 2 redraws the pin; other codes are ignored.
     */
    @Subscribe
    public void onEvent(MiniProgramQrEvent event) {
        switch (event.code) {
            case 1:
                refreshQrCode();
                break;
            case 2:
                refreshPinCode();
                break;
        }
    }

    /**
     * Shows the event's text in the invitation panel, whether or not a code came from
     * requestInvitation. The newest value wins.
     */
    @Subscribe
    public void onEvent(InvitationCodeEvent event) {
        if (inviteCodeText != null) {
            inviteCodeText.setText(event.text);
            invitePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the new server state to setStatusIcon, which applies the same mapping used at
     * start-up.
     */
    @Subscribe
    public void onEvent(ServerStateEvent event) {
        Logger.info(TAG, "onEvent startServer");
        setStatusIcon(event.value);
    }

    /**
     * Type 0 shows the panel after 500 ms, and any other type hides it after 200 ms. Pending
     * toggles are cleared first, so rapid calls collapse to the last one. For example,
     * toggleView(1) followed within 200 ms by toggleView(0) runs only showView, 500 ms after the
     * second call.
     */
    public void toggleView(final int type) {
        handler.removeCallbacksAndMessages(null);
        int delay = 500;
        if (type != 0) {
            delay = 200;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    showView();
                } else {
                    hideView();
                }
            }
        }, delay);
    }

    /**
     * Acts only when the tag is 0, meaning the panel is shown. It slides the panel left by its
     * full width and marks the tag -1.
     */
    private void hideView() {
        Logger.info(TAG, "hideView....");
        if (infoView == null) {
            return;
        }
        // A missing or non-zero tag means the panel is already hidden or hiding, so repeated hide
        // requests do nothing.
        if (infoView.getTag() == null ||
                (Integer) infoView.getTag() != 0) {
            return;
        }
        // The tag is set before the animation starts, so a second call arriving during the slide
        // is rejected.
        infoView.setTag(-1);
        animateView(0, -infoView.getWidth(), -1);
    }

    /**
     * Mirror of hideView: acts only on tag -1 and slides the panel from one width to the left back
     * to its layout position.
     */
    private void showView() {
        if (infoView == null) {
            return;
        }
        if (infoView.getTag() == null ||
                (Integer) infoView.getTag() != -1) {
            return;
        }
        Logger.info(TAG, "showView....");
        infoView.setTag(0);
        animateView(-infoView.getWidth(), 0, 0);
    }

    /**
     * Restarts the slide from a clean state and stores the final tag. fillAfter keeps the panel at
     * its end offset after 200 ms, because a TranslateAnimation moves only the drawing and not the
     * view's layout bounds.
     */
    private void animateView(int fromX, float toX, final int endTag) {
        Logger.info(TAG, "animation fromX: " + fromX + " -- toX: " + toX);
        infoView.clearAnimation();
        infoView.setTag(endTag);
        // Offsets are in pixels relative to the view's layout position, with no vertical movement.
        Animation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        infoView.startAnimation(animation);
    }

    /**
     * Each block fills a ViewParams with a target view and its size, margins, padding or text
     * size, then hands it to DynamicScreenUtil.scaleViewParams to apply. Every numeric value here
     * is passed to that scaler, while MATCH_PARENT and WRAP_CONTENT are passed as given.
     */
    private void setupLayout() {
        DynamicScreenUtil.ViewParams vp0 = new DynamicScreenUtil.ViewParams();
        vp0.view = getView().findViewById(R.id.layout_left);
        vp0.width = 550;
        vp0.height = ViewGroup.LayoutParams.MATCH_PARENT;
        DynamicScreenUtil.scaleViewParams(vp0);
        // description text
        DynamicScreenUtil.ViewParams vp00 = new DynamicScreenUtil.ViewParams();
        vp00.view = getView().findViewById(R.id.tv_desc);
        vp00.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp00.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp00.paddingTop = 20;
        vp00.paddingRight = 120;
        vp00.paddingBottom = 20;
        vp00.textSize = 36;
        DynamicScreenUtil.scaleViewParams(vp00);
        // info
        DynamicScreenUtil.ViewParams vp1 = new DynamicScreenUtil.ViewParams();
        vp1.view = getView().findViewById(R.id.ly_info);
        vp1.width = 550;
        vp1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        vp1.paddingTop = 20;
        DynamicScreenUtil.scaleViewParams(vp1);
        // main title
        DynamicScreenUtil.ViewParams vp2 = new DynamicScreenUtil.ViewParams();
        vp2.view = getView().findViewById(R.id.layout_title);
        vp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp2.height = 35;
        DynamicScreenUtil.scaleViewParams(vp2);
        // logo image
        DynamicScreenUtil.ViewParams vp3 = new DynamicScreenUtil.ViewParams();
        vp3.view = getView().findViewById(R.id.logo_image);
        vp3.width = 26;
        vp3.height = 26;
        vp3.marginLeft = 26;
        DynamicScreenUtil.scaleViewParams(vp3);
        // logo text
        DynamicScreenUtil.ViewParams vp4 = new DynamicScreenUtil.ViewParams();
        vp4.view = getView().findViewById(R.id.logo_text);
        vp4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp4.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp4.marginLeft = 10;
        vp4.textSize = 24;
        DynamicScreenUtil.scaleViewParams(vp4);
        // network layout
        DynamicScreenUtil.ViewParams vp5 = new DynamicScreenUtil.ViewParams();
        vp5.view = getView().findViewById(R.id.ly_network);
        vp5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        DynamicScreenUtil.scaleViewParams(vp5);
        // Square network icon beside the network name.
        DynamicScreenUtil.ViewParams vp6 = new DynamicScreenUtil.ViewParams();
        vp6.view = getView().findViewById(R.id.network_image);
        vp6.width = 31;
        vp6.height = 31;
        DynamicScreenUtil.scaleViewParams(vp6);
        DynamicScreenUtil.ViewParams vp7 = new DynamicScreenUtil.ViewParams();
        vp7.view = getView().findViewById(R.id.network_name_text);
        vp7.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp7.height = 31;
        vp7.marginLeft = 10;
        vp7.marginRight = 26;
        vp7.textSize = 20;
        DynamicScreenUtil.scaleViewParams(vp7);

        // service layout
        DynamicScreenUtil.ViewParams vp8 = new DynamicScreenUtil.ViewParams();
        vp8.view = getView().findViewById(R.id.layout_unique_code);
        vp8.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp8.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp8.marginTop = 57;
        vp8.textSize = 24;
        DynamicScreenUtil.scaleViewParams(vp8);
        // Status row holding the state indicator, placed below the device name.
        DynamicScreenUtil.ViewParams vp9 = new DynamicScreenUtil.ViewParams();
        vp9.view = getView().findViewById(R.id.layout_status);
        vp9.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp9.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp9.marginTop = 22;
        DynamicScreenUtil.scaleViewParams(vp9);
        DynamicScreenUtil.ViewParams vp10 = new DynamicScreenUtil.ViewParams();
        vp10.view = getView().findViewById(R.id.status_text);
        vp10.width = 30;
        vp10.height = 30;
        vp10.marginRight = 10;
        DynamicScreenUtil.scaleViewParams(vp10);
        DynamicScreenUtil.ViewParams vp11 = new DynamicScreenUtil.ViewParams();
        vp11.view = getView().findViewById(R.id.status_progress_bar);
        vp11.width = 30;
        vp11.height = 30;
        DynamicScreenUtil.scaleViewParams(vp11);
        DynamicScreenUtil.ViewParams vp12 = new DynamicScreenUtil.ViewParams();
        vp12.view = getView().findViewById(R.id.status_image);
        vp12.width = 30;
        vp12.height = 30;
        DynamicScreenUtil.scaleViewParams(vp12);
        // Device name text, the largest text in the service block.
        DynamicScreenUtil.ViewParams vp13 = new DynamicScreenUtil.ViewParams();
        vp13.view = getView().findViewById(R.id.tv_unique_code);
        vp13.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp13.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp13.textSize = 41;
        DynamicScreenUtil.scaleViewParams(vp13);

        // pin layout
        DynamicScreenUtil.ViewParams vp14 = new DynamicScreenUtil.ViewParams();
        vp14.view = getView().findViewById(R.id.layout_pin);
        vp14.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp14.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp14.marginTop = 37;
        vp14.textSize = 24;
        DynamicScreenUtil.scaleViewParams(vp14);
        // Pin digits, the largest text size on the panel.
        DynamicScreenUtil.ViewParams vp15 = new DynamicScreenUtil.ViewParams();
        vp15.view = getView().findViewById(R.id.pin_text);
        vp15.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp15.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp15.textSize = 64;
        DynamicScreenUtil.scaleViewParams(vp15);
        // divide
        DynamicScreenUtil.ViewParams vp16 = new DynamicScreenUtil.ViewParams();
        vp16.view = getView().findViewById(R.id.desc_divide);
        vp16.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vp16.height = 1;
        vp16.marginTop = 55;
        DynamicScreenUtil.scaleViewParams(vp16);
        // mp qr layout
        DynamicScreenUtil.ViewParams vp17 = new DynamicScreenUtil.ViewParams();
        vp17.view = getView().findViewById(R.id.ly_miniprogram);
        vp17.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vp17.height = 392;
        vp17.marginTop = 59;
        DynamicScreenUtil.scaleViewParams(vp17);
        // mp qr image
        DynamicScreenUtil.ViewParams vp18 = new DynamicScreenUtil.ViewParams();
        vp18.view = getView().findViewById(R.id.tv_miniprogram_qr);
        vp18.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp18.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp18.paddingTop = 5;
        vp18.paddingBottom = 5;
        vp18.paddingRight = 5;
        vp18.paddingLeft = 5;
        DynamicScreenUtil.scaleViewParams(vp18);
        // mp qr text
        DynamicScreenUtil.ViewParams vp19 = new DynamicScreenUtil.ViewParams();
        vp19.view = getView().findViewById(R.id.tv_miniprogram_qr_tip);
        vp19.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp19.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp19.marginTop = 20;
        vp19.textSize = 40;
        DynamicScreenUtil.scaleViewParams(vp19);
        // invitation
        DynamicScreenUtil.ViewParams vp20 = new DynamicScreenUtil.ViewParams();
        vp20.view = getView().findViewById(R.id.ly_invitation);
        vp20.width = 259;
        vp20.height = 64;
        vp20.marginTop = 37;
        DynamicScreenUtil.scaleViewParams(vp20);
        // invitation code
        DynamicScreenUtil.ViewParams vp21 = new DynamicScreenUtil.ViewParams();
        vp21.view = getView().findViewById(R.id.tv_invitation_code);
        vp21.width = 167;
        vp21.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp21.marginLeft = 70;
        vp21.textSize = 28;
        DynamicScreenUtil.scaleViewParams(vp21);
        // setting icon
        DynamicScreenUtil.ViewParams vp22 = new DynamicScreenUtil.ViewParams();
        vp22.view = getView().findViewById(R.id.ly_setting_icon);
        vp22.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp22.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp22.paddingBottom = 30;
        DynamicScreenUtil.scaleViewParams(vp22);
        // setting text
        DynamicScreenUtil.ViewParams vp23 = new DynamicScreenUtil.ViewParams();
        vp23.view = getView().findViewById(R.id.tv_setting);
        vp23.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp23.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp23.textSize = 24;
        DynamicScreenUtil.scaleViewParams(vp23);
        // setting icon text
        DynamicScreenUtil.ViewParams vp24 = new DynamicScreenUtil.ViewParams();
        vp24.view = getView().findViewById(R.id.setting_icon_text);
        vp24.width = 30;
        vp24.height = 20;
        vp24.marginLeft = 5;
        vp24.marginRight = 5;
        vp24.marginBottom = 5;
        DynamicScreenUtil.scaleViewParams(vp24);
        // Setting tip label, with the same text size as the setting text above.
        DynamicScreenUtil.ViewParams vp26 = new DynamicScreenUtil.ViewParams();
        vp26.view = getView().findViewById(R.id.tv_setting_tip);
        vp26.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp26.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        vp26.textSize = 24;
        DynamicScreenUtil.scaleViewParams(vp26);
    }

    /**
     * Unregisters so the bus stops delivering events to this fragment, then stops any running
     * slide on the info panel.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // infoView is bound in initViews, so this assumes initViews ran before the fragment is
        // destroyed.
        infoView.clearAnimation();
        super.onDestroy();
    }
}
