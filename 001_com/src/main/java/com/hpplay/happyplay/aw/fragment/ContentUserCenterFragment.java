/*
 * Shows a user-center page made of a cover image, an ad button and an account area that switches
 * between a profile view and a login button. Binding a table loads the images and asks UserManager
 * for the user under a key made from this fragment's hash code. The reply arrives in onUserResult,
 * which sets the views. Login and logout messages on the EventBus store the session, force a new
 * request or log out. The fragment registers with the EventBus in initViews and unregisters in
 * onDestroy.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.H5Activity;
import com.hpplay.happyplay.aw.dmp.DMPActivity;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.MessageEvent;
import com.hpplay.happyplay.aw.event.Subscribe;
import com.hpplay.happyplay.aw.manager.AppDownloadTask;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.aw.manager.SourceManager;
import com.hpplay.happyplay.aw.manager.UserManager;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.aw.model.UserBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContentUserCenterFragment extends BaseItemFragment implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, UserManager.UserCallback {
    private static final String TAG = "ContentUserCenterFragment";
    private ImageView mCoverView;
    private ImageView mButtonView;
    private ImageView mIconView;
    private TextView mName;
    private TextView mExpire;
    private TextView mLogin;
    private View mAccount;
    /**
     * Table from the last non-null bindTable call; only its first item is used.
     */
    private SubBean.Table mTable;
    private AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Last user result delivered, stored even when the views do not exist yet.
     */
    private UserBean mUserBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_user_center;
    }

    @Override
    public void initViews() {
        // Paired with the unregister call in onDestroy; onEvent receives messages only between the
        // two.
        EventBus.getInstance().register(this);
        mCoverView = (ImageView) getView().findViewById(R.id.img_poster);

        mButtonView = (ImageView) getView().findViewById(R.id.btn_ad);
        mButtonView.setBackgroundDrawable(DeviceUtil.getAdBackground());
        mIconView = (ImageView) getView().findViewById(R.id.iv_user_icon);
        mButtonView.setOnClickListener(this);
        mButtonView.setOnFocusChangeListener(this);

        mAccount = getView().findViewById(R.id.ll_user_center);
        mAccount.setBackgroundDrawable(DeviceUtil.getUserCenterBackground());
        mAccount.setOnClickListener(this);
        mAccount.setOnFocusChangeListener(this);

        mName = (TextView) getView().findViewById(R.id.tv_user_name);
        mExpire = (TextView) getView().findViewById(R.id.tv_expire);
        mLogin = (TextView) getView().findViewById(R.id.btn_login);
        mLogin.setBackgroundDrawable(DeviceUtil.getLoginBackground());
        mLogin.setOnClickListener(this);

        mAlphaAnimation.setDuration(AppConfig.pageFadeDuration);
        // Binds again any table that the host passed before the view existed, which also requests
        // the user.
        bindTable(mTable, itemPosition);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindTable(SubBean.Table table, int position) {
        Logger.f(TAG, "refresh ContentUserCenterFragment: " + hashCode() + " -- table: " + table);
        if (table == null) {
            return;
        }
        mTable = table;
        itemPosition = position;
        if (getView() != null) {
            getView().setTag(itemPosition);
        }
        if (table.sumItem == null || table.sumItem.size() == 0) {
            return;
        }
        loadImage(mCoverView, R.mipmap.background, table.sumItem.get(0).getItemImg());
        loadAdImage(mButtonView, R.mipmap.background, table.sumItem.get(0).adimgurl);
        // The key is this fragment's hash code as a string, the same key onEvent uses for its
        // forced requests.
        UserManager.getInstance().requestUser(hashCode() + "", this);
    }

    @Override
    public void onUserResult(UserBean user) {
        Logger.f(TAG, "userBean: " + user);
        mUserBean = user;
        if (mName == null || mExpire == null) {
            return;
        }
        // Counts as logged in only when the user, its data and the success flag are all present.
        if (user != null && user.data != null && user.success) {
            mName.setVisibility(View.VISIBLE);
            mExpire.setVisibility(View.VISIBLE);
            mAccount.setFocusable(true);
            // Move focus away from the login button before hiding it
            if (mLogin.hasFocus()) {
                mAccount.requestFocus();
            }
            // Hidden only after focus has moved off it, so the focused view is not removed.
            mLogin.setVisibility(View.GONE);
            mLogin.setFocusable(false);
            if (!TextUtils.isEmpty(user.data.icon)) {
                loadAdImage(mIconView, R.mipmap.ic_launcher, user.data.icon);
            }
            mName.setText(user.data.name);

            String expire = getString(R.string.un_vip);
            // Expiry is shown only when isvip is 1 and an expiry string exists; otherwise the
            // un_vip text stays.
            if (user.data.isvip == 1 && !TextUtils.isEmpty(user.data.expireTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date = sdf.parse(user.data.expireTime);
                    // %tF prints only the year-month-day part of the parsed time. A ParseException
                    // leaves the un_vip text in place.
                    expire = getString(R.string.expire_time) + String.format("%tF", date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mExpire.setText(expire);
        } else {

            // Logged-out layout: the login button becomes focusable and the account area does not,
            // so focus cannot land on the hidden profile.
            mName.setVisibility(View.GONE);
            mExpire.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
            mLogin.setFocusable(true);
            mAccount.setFocusable(false);
            // A null URL makes loadAdImage show only the launcher placeholder.
            loadAdImage(mIconView, R.mipmap.ic_launcher, null);
        }
    }

    @Override
    public void setDelay(String path) {

    }

    @Override
    public void updateStats(String path, long current, long total) {

    }

    @Override
    public void refresh() {

    }

    /**
     * Handles a message by its what value: 1 with a non-empty title saves the title under
     * "key_session" and forces a user request. 2 only forces the request. Any other value logs out
     * and shows the logged-out layout. A null message is ignored.
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {
            if (messageEvent.what == 1 && !TextUtils.isEmpty(messageEvent.title)) {
                PreferenceUtils.putString("key_session", messageEvent.title);
                UserManager.getInstance().requestUser(hashCode() + "", this, true);
            } else if (messageEvent.what == 2) {
                UserManager.getInstance().requestUser(hashCode() + "", this, true);
            } else {
                UserManager.getInstance().logout();
                onUserResult(null);
            }
        }
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    // Loads the image resized for the available memory
    private void loadImage(ImageView imageView, int placeHolder, String url) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                MemoryInfo.resizeByMemory(ImageLoader.createRequest(url)).placeholder(placeHolder).into(imageView);
            } else {
                loadPlaceholder(imageView, placeHolder);
            }
        }
    }

    // Loads the image at its original size
    private void loadAdImage(ImageView imageView, int placeHolder, String url) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.createRequest(url).placeholder(placeHolder).into(imageView);
            } else {
                loadPlaceholder(imageView, placeHolder);
            }
        }
    }

    private void loadPlaceholder(ImageView imageView, int placeHolder) {
        ImageLoader.createRequest(placeHolder).into(imageView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.f(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser) {
            // The fade-in runs only when AppConfig.isDebug is set; the icon and ad views are then
            // invalidated so they redraw.
            if (getView() != null && AppConfig.isDebug) {
                getView().startAnimation(mAlphaAnimation);
                mIconView.invalidate();
                mButtonView.invalidate();
            }
            if (hasItems()) {
                // QR state is published for the first item each time the page is shown.
                updateQrState(0);
            }
            host.setCallback(this);
        } else {
            if (getView() != null) {
                mAlphaAnimation.cancel();
                getView().clearAnimation();
            }
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        Logger.d(TAG, "onKey view: " + view + " -- i: " + i + " -- keyEvent: " + keyEvent);
        boolean processed = false;
        // Only key-down events are handled; key-up passes on unconsumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                processed = false;
                // UP sends a "605" click report for position 1 but is not consumed, so focus still
                // moves up.
                reportClick(1);
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // LEFT is consumed only on page 0, so focus cannot leave the first page to the
                // left.
                if (itemPosition == 0) {
                    processed = true;
                }
                break;
        }
        return processed;
    }

    /**
     * Same rule as in the single-item page: QR event 1 with the code when isqrshow is non-zero,
     * event 0 otherwise, and the PC cover in both cases.
     */
    private void updateQrState(int position) {
        if (host == null) {
            return;
        }
        String code = AppConfig.qrPayload;
        SubBean.Item item = mTable.sumItem.get(position);
        if (item.isqrshow != 0) {
            if (item.codetype == 2) {
                code = item.qrcode;
            }
            host.onExtraEvent(1, code, item.codecopy, item.codetype);
        } else {
            host.onExtraEvent(0, "", "", 0);
        }
        host.showCover(R.drawable.bg_content_pc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ad:
                onItemAction();
                break;
            case R.id.btn_login:
                SourceManager.getInstance().showLogin(getActivity());
                break;
        }
    }

    /**
     * Maps the first item's type to an action as in the single-item page, but sends no report
     * here.
     */
    private void onItemAction() {
        if (hasItems()) {
            switch (mTable.sumItem.get(0).type) {
                case 0:
                case 2:
                    if (host != null) {
                        host.playVideo();
                    }
                    break;
                case 3:
                    new AppDownloadTask(host, mTable.sumItem.get(0)).startDownload();
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), DMPActivity.class));
                    break;
                case 5:
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    intent.putExtra("url", mTable.sumItem.get(0).h5Url);
                    startActivity(new Intent(intent));
                    break;
            }
        }
    }

    private boolean hasItems() {
        return mTable != null && mTable.sumItem != null && mTable.sumItem.size() > 0;
    }

    /**
     * Sends a "605" event whose pos is the given number as a string.
     */
    private void reportClick(int position) {
        Report report = new Report();
        report.st = "605";
        report.pos = position + "";
        DataReportHelper.reportEvent(report);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.ll_user_center:
                if (b) {
                    mIconView.setBackgroundResource(R.mipmap.bg_user_icon);
                } else {
                    mIconView.setBackgroundColor(getResources().getColor(R.color.transparent_Co));
                }
                break;
            case R.id.btn_ad:
                AppUtils.scaleView(view, b ? 1.03f : 1.0f);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no further events reach this fragment.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
