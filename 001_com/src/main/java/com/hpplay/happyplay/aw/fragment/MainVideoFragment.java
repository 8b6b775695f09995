/*
 * Runs a TV home screen that holds a list page, a cast-control panel, a side content pager and an
 * optional hotel overlay, and plays cached short videos for the selected entry. Home data from
 * DataManager goes to onDataLoaded, which feeds the side pager and hides the list page. The child
 * fragments call back through switchTableAt, setSecondPos and playVideo, which set table and
 * secondPos. playAt then maps the item's vidurl to an MD5-named file in the AV directory and plays
 * it only if that file exists. Poster and video never show together, and a Handler runs the
 * loading overlay and a key-press counter.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.happyplay.aw.DynamicScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.app.FeedbackActivity;
import com.hpplay.happyplay.aw.event.DeviceNameEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.listener.DeviceListener;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.DataManager;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.DownloadManager;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.aw.manager.UserManager;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.view.LeboVideoView;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;

import java.io.File;

public class MainVideoFragment extends BaseFragment implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        View.OnClickListener, DeviceListener, FragmentListener {

    private static final String TAG = "MainFragment";

    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_HIDE_LOADING = 2;
    private static final int MSG_RESET_COUNTER = 0;
    private static final int MSG_SHOW_HOTEL = 3;

    /**
     * Index into table.sumItem of the item to play; set by switchTableAt and setSecondPos, read by
     * playVideo.
     */
    private int secondPos;
    /**
     * Current table whose sumItem list supplies video URLs; switchTableAt must set it before
     * playVideo, because getVideoUrl reads it without a null check.
     */
    private SubBean.Table table;
    /**
     * Time of the last accepted MSG_UPDATE_PROGRESS, used by isTickReady to drop ticks that come
     * within 50 ms.
     */
    private long lastTickTime;
    /**
     * The three child fragments are built here but only attached in initViews.
     */
    private ListFragment listFragment = new ListFragment();
    private CastInfoFragment controlFragment = new CastInfoFragment();
    private ContentFragment sideFragment = new ContentFragment();
    /**
     * Created lazily by showHotel and reused after removal.
     */
    private HotelTopFragment hotelFragment;
    private FragmentManager fragmentManager;
    private SubBean subBean;

    private View posterContainer;
    private ImageView posterImage;
    private View hintView;
    private TextView actionText;
    private BaseItemFragment callback;
    /**
     * Local file path last given to videoView; startPlayVideo compares against it to avoid
     * reloading the same file.
     */
    private String lastPath;
    /**
     * Remote URL of the item last resolved by playAt, used by onError to download it again.
     */
    private String currentUrl;
    /**
     * Set whenever the player is stopped or its view removed, so the next startPlayVideo reloads
     * the path even when it equals lastPath.
     */
    private boolean needRestart;
    /**
     * Set by suspend, cleared by resume; while true startPlayVideo loads a video but does not
     * start it.
     */
    private boolean paused;
    private View playerContainer;
    private LeboVideoView videoView;
    private RelativeLayout videoLayout;
    private ImageView coverImage;
    private View loadingView;
    private ProgressBar progressBar;
    /**
     * Counts key-up presses of the menu/down keys within the timer window opened by the first
     * press.
     */
    private int keyPressCount;
    private int coverResId = R.drawable.movie;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_video;
    }

    @Override
    public void initViews() {
        Logger.info(TAG, "initView....");

        playerContainer = getView().findViewById(R.id.container_video_player);
        posterContainer = getView().findViewById(R.id.container_poster);
        videoLayout = getView().findViewById(R.id.video_layout);
        // The video view is built in code so stopPlayback and onCompletion can remove it from
        // videoLayout and startPlayVideo can add it back.
        videoView = new LeboVideoView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoLayout.addView(videoView, params);
        // Not focusable, so D-pad focus stays on the fragment's own controls.
        videoView.setFocusable(false);
        videoView.setFocusableInTouchMode(false);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // The info listener, which drives the buffering spinner, is registered only above API
        // level 16.
        if (Build.VERSION.SDK_INT > 16) {
            videoView.setOnInfoListener(this);
        }
        videoView.setOnErrorListener(this);

        coverImage = getView().findViewById(R.id.iv_cover);
        loadingView = getView().findViewById(R.id.rl_progress);
        progressBar = getView().findViewById(R.id.progressBar);
        posterImage = getView().findViewById(R.id.iv_poster);
        hintView = getView().findViewById(R.id.container_hint);
        actionText = getView().findViewById(R.id.info1);
        actionText.setOnClickListener(this);
        actionText.setTag(0);
        // Puts every hint tag into state 0 and clears the QR header before any data arrives.
        onExtraEvent(0, "", "", 0);

        fragmentManager = getChildFragmentManager();
        // Each child is added in its own transaction; committing with state loss allowed avoids an
        // exception if state was already saved.
        fragmentManager.beginTransaction().add(R.id.page0, listFragment).commitAllowingStateLoss();
        fragmentManager.beginTransaction().add(R.id.control_fragment, controlFragment).commitAllowingStateLoss();
        fragmentManager.beginTransaction().add(R.id.container_side, sideFragment).commitAllowingStateLoss();

        listFragment.setListener(this);
        controlFragment.setListener(this);
        sideFragment.setDataCallback(this);
    }



    @Override
    public void loadData() {
        Logger.info(TAG, "initData....");
        loadData2();

        // Registers under this instance's hash code; onDestroy removes the listener with the same
        // key.
        CastServerHelper.createInstance().addListener(hashCode() + "", this);
        CastServerHelper.createInstance().refreshInfoListeners();
        UserManager.getInstance().requestUser(hashCode() + "", null);
    }

    @Override
    public void loadData2() {
        // Shows the loading state first; this fragment is passed as the receiver of the home data
        // result.
        listFragment.showLoading();
        DataManager.getInstance().getData(UrlConfig.getHomeUrl(), this);
    }

    @Override
    public void selectIndex(int index) {
        sideFragment.setPage(index);
    }

    @Override
    public void switchTableAt(int groupId, int index, SubBean.Table table) {
        // Clears the poster and the running video before the new table is stored, so nothing from
        // the old table stays on screen.
        hidePosterIfShown();
        stopPlayback();
        sideFragment.restartAutoScroll();
        this.table = table;
        // 保存二级目录的位置
        this.secondPos = index;

        // Drops queued messages from the previous table; a pending MSG_UPDATE_PROGRESS would
        // otherwise call playAt with an index into the new table.
        handler.removeMessages(MSG_UPDATE_PROGRESS);
        handler.removeMessages(MSG_HIDE_LOADING);
    }

    @Override
    public void switchTable(int groupId, SubBean.Table table) {
        // A plain table switch starts at the first item.
        switchTableAt(groupId, 0, table);
    }

    @Override
    public void onSelectPage(int position) {
        // Only page 1 tears down the poster and video.
        if (position == 1) {
            hidePosterIfShown();
            stopPlayback();
            sideFragment.restartAutoScroll();
        }
    }

    @Override
    public void onDataLoaded(SubBean subBean) {
        // Needs an active fragment and at least one group; the tip text comes from the first item
        // of the first group, and hiding the list page reveals the content.
        if (AppUtils.isFragmentActive(this) && null != subBean && null != subBean.data && subBean.data.size() > 0) {
            this.subBean = subBean;
            if (subBean.data.get(0).sumItem != null && subBean.data.get(0).sumItem.size() > 0) {
                controlFragment.setTipText(subBean.data.get(0).sumItem.get(0).codecopy);
            }
            sideFragment.setData(subBean.data);
            try {
                fragmentManager.beginTransaction().hide(listFragment).commit();
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        } else if (AppUtils.isNetworkAvailable()) {
            listFragment.showConnecting();
        } else {
            listFragment.showError();
        }

        // Runs whatever the data outcome, and only when no custom device name is set.
        if (TextUtils.isEmpty(DeviceNameUtil.getCustomName())) {
            EventBus.getInstance().post(new DeviceNameEvent(DeviceNameUtil.getDeviceName()));
        }
    }

    @Override
    public void setSecondPos(int secondPos) {
        this.secondPos = secondPos;
    }

    @Override
    public void playVideo() {
        Logger.info(TAG, "playVideo");
        // Acts as a toggle: pauses and shows the cover if playing, otherwise plays the item at
        // secondPos.
        if (videoView.isPlaying()) {
            videoView.pause();
            coverImage.setVisibility(View.VISIBLE);
        } else {
            playAt(secondPos);
        }
    }

    @Override
    public void pauseVideo() {
        Logger.info(TAG, "pauseVideo");
        if (videoView.isPlaying()) {
            videoView.pause();
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    public void togglePlayPause() {
        Logger.info(TAG, "pauseVideo");
        if (videoView.isPlaying()) {
            videoView.pause();
            coverImage.setVisibility(View.VISIBLE);
            controlFragment.toggleView(View.VISIBLE);
        } else {
            // Resuming is refused while the player container is hidden; the control panel is shown
            // on pause and hidden on play.
            if (playerContainer == null || !playerContainer.isShown()) {
                return;
            }
            videoView.start();
            coverImage.setVisibility(View.GONE);
            controlFragment.toggleView(View.GONE);
        }
    }

    @Override
    public void showPoster(String url) {
        // The video is stopped and the side auto-scroll paused while the poster is visible;
        // hidePosterIfShown undoes both.
        stopPlayback();
        ImageLoader.createRequest(url).into(posterImage);
        posterContainer.setVisibility(View.VISIBLE);
        posterImage.setVisibility(View.VISIBLE);
        sideFragment.stopAutoScroll();
    }

    /**
     * Returns true only when a visible poster was hidden, which lets BACK consume the key just in
     * that case.
     */
    private boolean hidePosterIfShown() {
        boolean isShown = false;
        if (posterImage != null && posterImage.isShown()) {
            posterContainer.setVisibility(View.GONE);
            posterImage.setVisibility(View.GONE);
            sideFragment.startAutoScroll();
            isShown = true;
        }
        return isShown;
    }

    @Override
    public void onComplete(String title) {
        // Download events reach the item callback only while the fragment is active.
        if (AppUtils.isFragmentActive(this)) {
            callback.setDelay(title);
        }
    }

    @Override
    public void onProgress(String url, long progress, long duration) {
        if (AppUtils.isFragmentActive(this)) {
            callback.updateStats(url, progress, duration);
        }
    }

    @Override
    public void onFailed() {
        if (AppUtils.isFragmentActive(this)) {
            callback.refresh();
        }
    }

    @Override
    public View getHintView() {
        return hintView;
    }

    @Override
    public void onExtraEvent(int state, String qrcode, String codecopy, int codetype) {
        // The pages read their state back from these tags: 0 no QR, 1 QR shown, 2 and 3 the play
        // control.
        for (int id : new int[]{R.id.scan_state1, R.id.tv_tag, R.id.tag_holder, R.id.item_title_stats}) {
            hintView.findViewById(id).setTag(state);
        }
        // States 0 and 1 hand the page's QR header: the copy, and the code unless codetype is 0.
        if (state < 2) {
            TextView header = hintView.findViewById(R.id.scan_state1);
            header.setText(codecopy);
            // The QR drawable also needs state 1 and a non-empty qrcode; in every other case the
            // left drawable is cleared.
            header.setCompoundDrawables(state == 1 && codetype != 0 && !TextUtils.isEmpty(qrcode)
                    ? DynamicScreenUtil.createScaledBackground(qrcode) : null, null, null, null);
        }
    }

    @Override
    public void showCover(int coverUrl) {
        coverResId = coverUrl;
        ImageLoader.createRequest(coverResId).into(coverImage);
    }

    @Override
    public void setCallback(BaseItemFragment callback) {
        this.callback = callback;
    }

    @Override
    public int getDataCount() {
        // Valid only after onDataLoaded has stored subBean.
        return subBean.data.size();
    }

    @Override
    public void removeHotelFragment() {
        fragmentManager.beginTransaction().remove(hotelFragment).commitAllowingStateLoss();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Logger.debug(TAG, "onCompletion mp: " + mediaPlayer);
        // The video view is stopped and removed with needRestart set, so the next play reloads the
        // file from its path.
        coverImage.setVisibility(View.VISIBLE);
        if (videoView != null) {
            videoView.stopPlayback();
            videoLayout.removeAllViews();
            needRestart = true;
        }
        playerContainer.setVisibility(View.GONE);
        controlFragment.toggleView(View.VISIBLE);
        sideFragment.startAutoScroll();
    }

    private void playAt(int secondPos) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        Logger.info(TAG, "startPlayVideo secPos: " + secondPos);
        // For secondPos 2 this reads table.sumItem.get(2).vidurl; an empty URL comes back as null
        // and nothing plays.
        String videoUrl = getVideoUrl(secondPos);
        Logger.info(TAG, "getCurVideoUrl url: " + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)) {
            currentUrl = videoUrl;
            // The cache file name is the MD5 of the remote URL, so the same URL always maps to the
            // same file in the AV directory.
            String path = ContextPath.jointPath(AppUtils.getAvDir(), AppUtils.md5(videoUrl));
            Logger.info(TAG, "path url: " + path);
            File file = new File(path);
            // Plays only an already cached file; when it is missing nothing starts, though
            // currentUrl has already been updated.
            if (file.exists()) {
                // Hashes the whole file just to write it to the log.
                Logger.info(TAG, "video file name: " + file.getName() + " -- size: " + file.length() + " -- md5: " + AppUtils.computeFileMd5(file));
                startPlayVideo(path, secondPos);
            }
        }
    }

    private void startPlayVideo(String url, int secondPos) {
        // Puts the video view back if stopPlayback or onCompletion removed it.
        if (videoLayout.getChildCount() == 0) {
            videoLayout.addView(videoView);
        }

        hidePosterIfShown();

        playerContainer.setVisibility(View.VISIBLE);
        controlFragment.toggleView(View.GONE);
        // A new path or a pending restart reloads the player and shows the loading overlay until
        // onPrepared hides it; otherwise the prepared video just resumes.
        if (!url.equals(lastPath) || needRestart) {
            loadingView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            videoView.stopPlayback();
            videoView.setVideoPath(Uri.parse(url).toString());
            lastPath = url;
        }
        // When paused the path is loaded but not started, and needRestart keeps its value.
        if (!paused) {
            videoView.start();
            Logger.info(TAG, "startPlayVideo mVideoView.start()...");
            needRestart = false;
            coverImage.setVisibility(View.GONE);
            sideFragment.stopAutoScroll();
        }
    }

    /**
     * Undoes startPlayVideo: stops the player, marks needRestart, removes the view and shows the
     * control panel again.
     */
    private void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
            needRestart = true;
        }
        if (videoLayout != null) {
            videoLayout.removeAllViews();
        }
        if (playerContainer != null) {
            playerContainer.setVisibility(View.GONE);
        }
        controlFragment.toggleView(View.VISIBLE);
    }

    private String getVideoUrl(int videoPos) {
        String url = null;
        // videoPos must lie within sumItem, or get throws.
        if (table.sumItem != null && table.sumItem.size() != 0) {
            url = table.sumItem.get(videoPos).vidurl;
            if (TextUtils.isEmpty(url)) url = null;
        }
        return url;
    }

    private boolean isTickReady() {
        long currentTime = System.currentTimeMillis();
        // With lastTickTime 1000, a tick at 1040 is rejected and one at 1060 is accepted.
        if (currentTime - lastTickTime > 50) {
            return true;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug(TAG, "onPrepared mp: " + mp);
        // The progress bar goes at once; the loading overlay is hidden 100 ms later through the
        // handler.
        handler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 100);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.debug(TAG, "onInfo what: " + what + " -- extra: " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                progressBar.setVisibility(View.GONE);
                break;
        }
        // Returning true marks every info event as handled.
        return true;
    }

    public boolean dispatchKey(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Center/Enter key-down is consumed while a poster or video is shown, so the
                    // action runs only on key-up below.
                    if ((posterImage != null && posterImage.isShown())
                            || (playerContainer != null && playerContainer.isShown())) {
                        return true;
                    }
                    break;
            }
        } else {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case 1061:
                    // 连按计数：第三次打开反馈页
                    if (keyPressCount < 2) {
                        if (keyPressCount == 0) {
                            handler.sendEmptyMessageDelayed(MSG_RESET_COUNTER, 1500);
                            handler.sendEmptyMessageDelayed(MSG_SHOW_HOTEL, 500);
                        }
                        ++keyPressCount;
                        return false;
                    } else {
                        handler.removeMessages(MSG_RESET_COUNTER);
                        handler.removeMessages(MSG_SHOW_HOTEL);
                        startActivity(new Intent(getContext(), FeedbackActivity.class));
                        resetCounter();
                        return true;
                    }

                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up is swallowed while the poster covers the screen.
                    if (posterImage != null && posterImage.isShown()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (hidePosterIfShown()) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Key-up toggles playback when the video is visible and is swallowed while the
                    // poster is shown.
                    if (playerContainer != null && playerContainer.isShown()) {
                        togglePlayPause();
                        return true;
                    } else if (posterImage != null && posterImage.isShown()) {
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void showHotel() {
        // A new overlay is created on first use; a reused one returns early if it is already added
        // or a fragment tagged HotelTop exists.
        if (hotelFragment == null) {
            hotelFragment = new HotelTopFragment();
            hotelFragment.setListener(this);
        } else if (hotelFragment.isAdded() || fragmentManager.findFragmentByTag("HotelTop") != null) {
            return;
        }

        // Video stops before the overlay is added, and the side pager resumes scrolling.
        if (playerContainer != null && playerContainer.isShown()) { // 停止视频播放
            stopPlayback();
            sideFragment.startAutoScroll();
        }

        try {
            fragmentManager.beginTransaction().add(R.id.hotel_fragment, hotelFragment, "HotelTop").commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        reportStatus(8);
    }

    @Override
    public void onPause() {
        // Pausing the fragment always tears down playback; playing again reloads the file because
        // needRestart is set.
        stopPlayback();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        stopPlayback();
        // Uses the same hash-code key as loadData.
        CastServerHelper.createInstance().removeListener(hashCode() + "");
        super.onDestroy();
    }

    private void reportStatus(int status) {
        Report report = new Report();
        // Every status report shares this st value; only sn changes with the status passed in.
        report.st = "501";
        report.sn = String.valueOf(status);
        DataReportHelper.reportEvent(report);
    }

    /**
     * On a connectivity change this reloads or shows the error only when no data is held yet; the
     * control panel's network display refreshes either way.
     */
    public void refresh() {
        Logger.info(TAG, "connectivity...");
        if (AppUtils.isFragmentActive(this)) {
            if (AppUtils.isNetworkAvailable()) {
                if (subBean == null || subBean.data == null || subBean.data.size() == 0) {
                    loadData2();
                }
            } else {
                if (subBean == null || subBean.data == null || subBean.data.size() == 0) {
                    listFragment.showError();
                }
            }
            controlFragment.refreshNetwork();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    // Position ticks are throttled to one playAt per 50 ms, taking the index from
                    // arg1.
                    if (isTickReady()) {
                        lastTickTime = System.currentTimeMillis();
                        playAt(msg.arg1);
                    }
                    break;
                case MSG_RESET_COUNTER: // 清除
                    resetCounter();
                    break;
                case MSG_HIDE_LOADING: // 隐藏loading
                    loadingView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case MSG_SHOW_HOTEL:
                    // The overlay opens only if it is not already added, and the counter is reset
                    // in either case.
                    if (keyPressCount < 3 && (hotelFragment == null || !hotelFragment.isAdded())) {
                        showHotel();
                    }
                    resetCounter();
                    break;
            }
        }
    };

    public void suspend() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void onUrlChanged(String url) {
    }

    @Override
    public void onServerStart() {
        // Server start refreshes the app name as well as the title views; stop refreshes only the
        // titles.
        controlFragment.refreshAppName();
        controlFragment.checkTitleViews();
    }

    @Override
    public void onServerStop() {
        controlFragment.checkTitleViews();
    }

    @Override
    public void onServerError() {
    }

    @Override
    public void onConnect(int id, ClientInfo clientInfo) {
        Logger.info(TAG, "onConnect id: " + id + " -- ClientInfo: " + clientInfo);
    }

    @Override
    public void onCast(int id, CastInfo castInfo) {
        Logger.info(TAG, "onCast id: " + id + " -- ClientInfo: " + castInfo);
        // An incoming cast stops local video playback.
        stopPlayback();
    }

    @Override
    public void onPassMessage(PassMsgBean bean) {
        switch (bean.interacttype) {
            case 0: // 视频
                // The received URL goes straight to startPlayVideo, skipping playAt's cache
                // lookup, and becomes lastPath.
                startPlayVideo(bean.url, -100);
                break;
            case 1: // 图片
                showPoster(bean.url);
                break;
        }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.info(TAG, "onError what : " + what + " -- extra: " + extra);
        Logger.info(TAG, "onError mLastPath : " + lastPath);
        // An unknown error deletes the cached file at lastPath and downloads currentUrl again;
        // returning false leaves the error unhandled.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            AppUtils.deleteRecursively(new File(lastPath));
            DownloadManager.getInstance().downloadToDefaultDir(currentUrl, null);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info1:
                // Clicks on the action text are forwarded to the item callback and ignored while
                // none is set.
                if (callback == null) return;
                callback.onClick(v);
                break;
        }
    }

    public boolean onBackPressed() {
        // Back closes the hotel overlay first, then a visible video; otherwise the result comes
        // from the item callback, false when there is none.
        if (hotelFragment != null && hotelFragment.isAdded()) {
            removeHotelFragment();
            return true;
        } else if (playerContainer != null && playerContainer.isShown()) { // 停止视频播放
            stopPlayback();
            sideFragment.startAutoScroll();
            return true;
        } else {
            return callback != null && callback.isSupported();
        }
    }

    private void resetCounter() {
        keyPressCount = 0;
    }

}
