/*
 * Hosts a single-item content page whose first table item drives a poster, a play icon, a QR hint
 * and one click action. The host pushes a table through bindTable, and initViews binds it again
 * once the views exist. Becoming visible registers the page as the host's callback, reports its QR
 * state and fetches the item's media if it is not cached. The host then drives the loading bar
 * through updateStats, setDelay and refresh. Key and click handling read a tag kept on a view in
 * the host's hint area and switch the play icon between states 2 and 3.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.H5Activity;
import com.hpplay.happyplay.aw.dmp.DMPActivity;
import com.hpplay.happyplay.aw.manager.AppDownloadTask;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.DownloadManager;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.aw.view.MProgressbar;

import java.util.Locale;

public class ContentSingleFragment extends BaseItemFragment implements View.OnClickListener, View.OnKeyListener {
    private static final String TAG = "ContentSingleFragment";
    /**
     * The table from the last non-null bindTable call. Only its first item (index 0) is used for
     * the poster, media, QR state and click action.
     */
    private SubBean.Table mTable;
    private ImageView mPosterView;
    private ImageView mPlayIcon;
    /**
     * Belongs to the host's hint view, not to this page. Its tag is cast to int in onKey, onClick
     * and isSupported, so a tag must be set on it before any of these run.
     */
    private TextView mTagHolder;
    private View mFocusView;

    /**
     * Shown by updateStats while a download is in progress. Hidden by setDelay, refresh and
     * refreshPlayState.
     */
    private View mLoadingView;
    private TextView mPercent;
    private MProgressbar mProgress;
    /**
     * Fade-in from transparent to opaque, run when the page becomes visible; its length is taken
     * from AppConfig.pageFadeDuration.
     */
    private AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    /**
     * Created on the thread that constructs the fragment and used only by scheduleFadeIn to post
     * the delayed fade-in.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_single;
    }

    @Override
    public void initViews() {
        mPosterView = (ImageView) getView().findViewById(R.id.img_poster);
        mPlayIcon = (ImageView) getView().findViewById(R.id.img_single_icon);

        mTagHolder = (TextView) host.getHintView().findViewById(R.id.tag_holder);
        mFocusView = getView().findViewById(R.id.rl_header_icon);
        mFocusView.setOnKeyListener(this);
        mFocusView.setOnClickListener(this);

        mLoadingView = getView().findViewById(R.id.ll_download_progress);
        mPercent = (TextView) getView().findViewById(R.id.tv_progress_percent);
        mProgress = (MProgressbar) getView().findViewById(R.id.pb_download);
        mProgress.setProgressColor(DeviceUtil.getThemeColor());
        mProgress.setBackColor(Color.parseColor("#80FFFFFF"));
        mAlphaAnimation.setDuration(AppConfig.pageFadeDuration);
        // Binds again the table that the host may have passed before the view existed; if none was
        // passed, bindTable returns at once on null.
        bindTable(mTable, itemPosition);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindTable(SubBean.Table table, int position) {
        // A null table leaves the previous binding and views untouched.
        if (table == null) {
            return;
        }
        mTable = table;
        itemPosition = position;
        if (getView() != null) {
            getView().setTag(itemPosition);
        }
        // With no items, the table and position are still stored, but the poster and play state
        // are not changed.
        if (table.sumItem == null || table.sumItem.size() == 0) {
            return;
        }
        refreshPlayState();
        loadPoster(mPosterView, R.mipmap.background, table.sumItem.get(0).getItemImg());
    }

    /**
     * Compares the key with the first item's media URL and then with the APK path derived from its
     * file URL. A media match also re-evaluates the play icon; an APK match only hides the loading
     * bar. Nothing happens when the fragment is inactive, has no items or gets an empty key.
     */
    @Override
    public void setDelay(String item) {
        if (!AppUtils.isFragmentActive(this) || !hasItems() || TextUtils.isEmpty(item)) {
            return;
        }
        if (item.equals(mTable.sumItem.get(0).vidurl)) {
            mLoadingView.setVisibility(View.GONE);
            refreshPlayState();
        } else if (item.equals(ContextPath.jointPath(AppUtils.getApkDir(), AppUtils.md5(mTable.sumItem.get(0).fileUrl)))) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows download progress only when the key matches the first item's media URL (label includes
     * its title) or its file URL (fixed label). For example, current 30 and total 120 set the
     * bar's maximum to 120 and its progress to 30. Any other key is ignored.
     */
    @Override
    public void updateStats(String key, long current, long total) {
        if (!AppUtils.isFragmentActive(this) || !hasItems()) {
            return;
        }
        if (key.equals(mTable.sumItem.get(0).vidurl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mPercent.setText(String.format(Locale.getDefault(), getString(R.string.preloading), mTable.sumItem.get(0).title));
            mProgress.setMaxValue(total);
            mProgress.setProgress(current);
        } else if (key.equals(mTable.sumItem.get(0).fileUrl)) {
            mLoadingView.setVisibility(View.VISIBLE);
            mPercent.setText(getString(R.string.preloading_dlna));
            mProgress.setMaxValue(total);
            mProgress.setProgress(current);
        }
    }

    @Override
    public void refresh() {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Tag 2 switches the icon to state 3 and returns true; any other tag returns false and changes
     * nothing.
     */
    @Override
    public boolean isSupported() {
        int tag = (int) mTagHolder.getTag();
        if (tag == 2) {
            updatePlayIcon(3);
            return true;
        }
        return false;
    }

    /**
     * Hides the loading bar, then shows the play icon only when the first item has a media URL
     * whose file is already cached. Otherwise the icon is hidden and, if this page is visible, a
     * fetch of the media is started. It returns early until both a table is bound and the views
     * exist.
     */
    public void refreshPlayState() {
        if (mTable == null || mPlayIcon == null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        String mediaUrl = mTable.sumItem.get(0).vidurl;
        if (TextUtils.isEmpty(mediaUrl)) {
            mPlayIcon.setVisibility(View.GONE);
        } else {
            if (AppUtils.isCacheFileExists(mediaUrl, "")) {
                mPlayIcon.setVisibility(View.VISIBLE);
            } else {
                mPlayIcon.setVisibility(View.GONE);
                // Only the visible page starts fetching the media
                if (getUserVisibleHint()) {
                    // Page 0 loads through AppUtils.loadFileAsync; any other page downloads into
                    // the default directory. Both are handed the host.
                    if (itemPosition == 0) {
                        AppUtils.loadFileAsync(mediaUrl, host);
                    } else {
                        DownloadManager.getInstance().downloadToDefaultDir(mediaUrl, host);
                    }
                }
            }
        }
    }

    /**
     * A non-empty URL loads an image scaled by MemoryInfo, with the placeholder shown meanwhile. A
     * null or empty URL loads only the placeholder. A null view does nothing.
     */
    private void loadPoster(ImageView imageView, int placeHolder, String url) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                MemoryInfo.resizeByMemory(ImageLoader.createRequest(url)).placeholder(placeHolder).into(imageView);
            } else {
                loadPlaceholder(imageView, placeHolder);
            }
        }
    }

    private void loadPlaceholder(ImageView imageView, int placeHolder) {
        ImageLoader.createRequest(placeHolder).into(imageView);
    }

    /**
     * On show, runs the fade-in (only when AppConfig.isDebug is set), publishes QR state,
     * refreshes play state and becomes the host's callback. On hide, any running fade is stopped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                if (AppConfig.isDebug) {
                    getView().startAnimation(mAlphaAnimation);
                }
            } else {
                // No view yet, so the fade-in is posted to run after the current message finishes.
                scheduleFadeIn();
            }
            if (hasItems()) {
                updateQrState(0);
                refreshPlayState();
            }
            // Set on every show and never cleared on hide, so the page shown most recently stays
            // the callback target.
            host.setCallback(this);
        } else {
            if (getView() != null) {
                // Cancels and clears the animation so a half-done fade does not resume when the
                // page is shown again.
                mAlphaAnimation.cancel();
                getView().clearAnimation();
            }
        }
    }

    /**
     * Checks the view, the debug flag and visibility again when the runnable runs, since any of
     * them may change between post and run.
     */
    private void scheduleFadeIn() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getView() != null && AppConfig.isDebug && getUserVisibleHint()) {
                    getView().startAnimation(mAlphaAnimation);
                }
            }
        });
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        Logger.d(TAG, "onKey view: " + view + " -- i: " + i + " -- keyEvent: " + keyEvent);
        boolean processed = false;
        // Only key-down events are handled; key-up returns false so it passes on.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int tag = (int) mTagHolder.getTag();
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                switch (view.getId()) {
                    case R.id.rl_header_icon:
                        // With tag 2, Enter on the header icon is consumed without starting the
                        // item action.
                        if (tag != 2) {
                            onItemAction();
                        }
                        processed = true;
                        break;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Wrap around from the last page to the first
                if (host != null && itemPosition == host.getDataCount() - 1) {
                    // Example: with getDataCount() 5, RIGHT on page 4 selects page 0. On pages 0–3
                    // it is not consumed, and focus moves on normally.
                    host.selectIndex(0);
                    processed = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Wrap around from the first page to the last
                if (host != null && itemPosition == 0) {
                    host.selectIndex(host.getDataCount() - 1);
                    processed = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP and DOWN only change the icon state and are never consumed. DOWN turns tag 1
                // or 3 into 2, and tag 2 into 3.
                if (tag == 2) {
                    updatePlayIcon(3);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (tag == 3 || tag == 1) {
                    updatePlayIcon(2);
                } else if (tag == 2) {
                    updatePlayIcon(3);
                }
                break;
        }
        return processed;
    }

    /**
     * State 2 shows the play image and any other value shows the PC background. The state is
     * passed to the host as the first onExtraEvent argument with type 1.
     */
    private void updatePlayIcon(int tag) {
        if (tag == 2) {
            mPlayIcon.setImageResource(R.mipmap.ic_video_play);
        } else {
            mPlayIcon.setImageResource(R.drawable.bg_content_pc);
        }
        if (host != null) {
            host.onExtraEvent(tag, "", "", 1);
        }
    }

    /**
     * For the item at the given position, sends onExtraEvent(1, code, codecopy, codetype) when
     * isqrshow is non-zero, otherwise onExtraEvent(0) with empty strings. The host shows the PC
     * cover in both cases.
     */
    private void updateQrState(int position) {
        if (host == null) {
            return;
        }
        // The SDK's QR payload is the code by default; only codetype 2 uses the item's own qrcode.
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
        int tag = (int) mTagHolder.getTag();
        switch (v.getId()) {
            // Clicking the tag holder toggles between states: 2 becomes 3, and anything else
            // becomes 2.
            case R.id.tag_holder:
                if (tag == 2) {
                    updatePlayIcon(3);
                } else {
                    updatePlayIcon(2);
                }
                break;
            case R.id.rl_header_icon:
                if (tag == 2) {
                    updatePlayIcon(3);
                } else {
                    onItemAction();
                }
                break;
        }
    }

    /**
     * Runs by the first item's type: 0 or 2 plays video through the host, 3 starts an app
     * download, 4 opens DMPActivity and 5 opens H5Activity with the item's h5Url as "url". Other
     * types do nothing.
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
            // The "604" report is sent whenever items exist, including for types that matched no
            // case.
            DataReportHelper.reportStatusWithType("604", mTable.sumItem.get(0).id);
        }
    }

    /**
     * True only when a table is bound and its item list is non-null and non-empty.
     */
    private boolean hasItems() {
        return mTable != null && mTable.sumItem != null && mTable.sumItem.size() > 0;
    }
}
