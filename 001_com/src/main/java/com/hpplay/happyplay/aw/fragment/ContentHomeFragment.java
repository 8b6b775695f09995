/*
 * Shows one home content card: a poster, a play icon that reflects whether the first item's video
 * is cached, a QR image and a download progress overlay. The host hands in a table through
 * bindTable, and initViews binds it again once the views exist, so the card renders whichever call
 * comes first. Download callbacks from the host (updateStats, setDelay, refresh) drive the
 * overlay. A mini program QR listener registered in loadData and cleared in onDestroy supplies the
 * URL that refreshQr turns into a drawable. An int state kept as the tag of the host's hint view
 * decides how keys and clicks act, and updateState reports each change back to the host.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.manager.DownloadManager;
import com.hpplay.happyplay.aw.manager.ImageLoader;
import com.hpplay.happyplay.aw.manager.MemoryInfo;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.aw.view.MProgressbar;
import com.hpplay.sdk.sink.api.IMiniProgramQRListener;

import java.util.Locale;

public class ContentHomeFragment extends BaseItemFragment implements View.OnClickListener, View.OnKeyListener {

    private static final String TAG = "ContentHomeFragment";

    /**
     * Only the first entry of sumItem is used here, for the poster, video, app download and click
     * action.
     */
    private SubBean.Table table;

    private ImageView posterImage;

    private TextView stateView;

    private ImageView qrImage;

    private View clickArea;

    private ImageView playIcon;

    //下载进度

    private View progressLayout;

    private TextView progressText;

    private MProgressbar progressBar;

    private String qrUrl;

    /**
     * Built from qrUrl. It stays null while the URL is empty, so refreshQr tries to build it again
     * on every call.
     */
    private Drawable qrDrawable;

    /**
     * Fades the page in from transparent to opaque, but it is started only in debug builds when
     * the page becomes visible.
     */
    private AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);

    /**
     * Stores the URL and rebuilds the drawable at once; refreshQr then applies it only if the
     * fragment is still active.
     */
    private IMiniProgramQRListener qrListener = new IMiniProgramQRListener() {
        @Override
        public void onMiniProgramQRReady(String qrURL) {
            qrUrl = qrURL;
            qrDrawable = createQrDrawable(qrUrl);
            refreshQr();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.content_home_layout;
    }

    @Override
    public void initViews() {
        posterImage = getView().findViewById(R.id.home_img_view);
        playIcon = getView().findViewById(R.id.home_play_icon);
        // Looked up in the host's hint view, not in this layout. isSupported, onKey and onClick
        // cast its tag to int, so a tag must already be set there, because unboxing a null tag
        // throws.
        stateView = host.getHintView().findViewById(R.id.scan_state1);
        qrImage = getView().findViewById(R.id.qrcode);
        clickArea = getView().findViewById(R.id.view_click);

        clickArea.setOnKeyListener(this);
        clickArea.setOnClickListener(this);

        progressLayout = getView().findViewById(R.id.progress_layout);
        progressText = getView().findViewById(R.id.progress_text);
        progressBar = getView().findViewById(R.id.progress_bar);
        progressBar.setProgressColor(DeviceUtil2.getThemeColor());
        progressBar.setBackColor(Color.parseColor("#80FFFFFF"));

        fadeAnimation.setDuration(AppConfig.pageFadeDuration);

        // A bindTable call made before the views existed only stored the fields (refreshIcon and
        // loadImage skip null views), so the stored table is bound again here.
        bindTable(table, itemPosition);
    }

    @Override
    public void loadData() {
        CastServerHelper.createInstance().setMiniProgramQRListener(qrListener);
    }

    @Override
    public void bindTable(SubBean.Table table, int position) {
        Logger.log(TAG, "refresh ContentSingleFragment: " + hashCode() + " -- table: " + table);
        // A null table is ignored, and the previous binding stays in place.
        if (table != null) {
            this.table = table;
            itemPosition = position;
            if (getView() != null) {
                getView().setTag(itemPosition);
            }
            // An empty item list leaves the poster and icon untouched, which keeps the later
            // get(0) calls from failing.
            if (table.sumItem == null || table.sumItem.size() == 0) {
                return;
            }
            refreshIcon();
            loadImage(posterImage, R.drawable.default_card_bg, table.sumItem.get(0).getItemImg());
        }
    }

    @Override
    public void setDelay(String path) {
        // Handles a path reported by the host. The video URL hides the overlay and refreshes the
        // icon, which can now turn visible. The APK path, built as the app dir joined with the md5
        // of fileUrl, only hides the overlay. Any other path is ignored.
        if (AppUtils.isFragmentActive(this) && hasData() && !TextUtils.isEmpty(path)) {
            if (path.equals(table.sumItem.get(0).vidurl)) {
                progressLayout.setVisibility(View.GONE);
                refreshIcon();
            } else if (path.equals(ContextPath.jointPath(AppUtils.getApkDir(), AppUtils.md5(table.sumItem.get(0).fileUrl)))) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateStats(String url, long currentSize, long fileSize) {
        if (AppUtils.isFragmentActive(this) && hasData()) {
            // The maximum is set before the progress so the bar scales to this file. A video
            // download shows its title in the text, while an app download shows the generic
            // downloading text.
            if (url.equals(table.sumItem.get(0).vidurl)) {
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setText(String.format(Locale.getDefault(), getString(R.string.detail_download), table.sumItem.get(0).title));
                progressBar.setMaxValue(fileSize);
                progressBar.setProgress(currentSize);
            } else if (url.equals(table.sumItem.get(0).fileUrl)) {
                progressLayout.setVisibility(View.VISIBLE);
                progressText.setText(getString(R.string.app_downloading));
                progressBar.setMaxValue(fileSize);
                progressBar.setProgress(currentSize);
            }
        }
    }

    @Override
    public void refresh() {
        if (AppUtils.isFragmentActive(this)) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSupported() {
        // Only state 2 is consumed: it moves to state 3, reports position 4 and returns true.
        // Every other state returns false.
        if ((int) stateView.getTag() == 2) {
            updateState(3);
            reportPosition(4);
            return true;
        }
        return false;
    }

    /**
     * Callers reach this only after checking that sumItem is non-empty. An empty vidurl hides the
     * icon and a cached file shows it. Otherwise the icon is hidden and, only while the page is
     * visible, a fetch starts: page 0 loads asynchronously, and other pages download to the
     * default dir.
     */
    public void refreshIcon() {
        Logger.log(TAG, "refreshIcon mTable: " + table + " -- mPlayIcon: " + playIcon);
        if (table == null || playIcon == null) {
            return;
        }
        progressLayout.setVisibility(View.GONE);
        String vidurl = table.sumItem.get(0).vidurl;
        if (TextUtils.isEmpty(vidurl)) {
            playIcon.setVisibility(View.GONE);
        } else if (AppUtils.isCacheFileExists(vidurl, "")) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
            if (getUserVisibleHint() && itemPosition == 0) {
                AppUtils.loadFileAsync(vidurl, host);
            } else if (getUserVisibleHint()) {
                DownloadManager.getInstance().downloadToDefaultDir(vidurl, host);
            }
        }
    }

    /**
     * An empty path loads just the placeholder resource. Otherwise the request is resized
     * according to memory, with the placeholder shown until the image arrives.
     */
    private void loadImage(ImageView view, int def, String path) {
        if (view != null) {
            if (!TextUtils.isEmpty(path)) {
                MemoryInfo.resizeByMemory(ImageLoader.createRequest(path))
                        .placeholder(def)
                        .into(view);
            } else {
                loadPlaceholder(view, def);
            }
        }
    }

    private void loadPlaceholder(ImageView imageView, int resId) {
        ImageLoader.createRequest(resId)
                .into(imageView);
    }

    /**
     * On show it plays the debug fade and, with data, pushes item 0's QR header, applies the
     * cached QR and refreshes the icon, which may start a download. It then makes this page the
     * host's callback target. On hide it only stops the fade.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null && AppConfig.isDebug) {
                getView().startAnimation(fadeAnimation);
            }
            if (hasData()) {
                //设置二维码内容
                updateQrCode(0);
                refreshQr();
                refreshIcon();
            }
            host.setCallback(this);
        } else {
            if (getView() != null) {
                fadeAnimation.cancel();
                getView().clearAnimation();
            }
        }
    }

    //再次获取二维码
    private void refreshQr() {
        if (AppUtils.isFragmentActive(this) && qrImage != null) {
            if (qrDrawable == null) {
                qrDrawable = createQrDrawable(qrUrl);
            }
            if (qrDrawable != null) {
                qrImage.setImageDrawable(qrDrawable);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Logger.d(TAG, "onKey view: " + view + " -- i: " + keyCode + " -- keyEvent: " + keyEvent);
        // Only key-down events are acted on; key-up returns false so it propagates.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int state = (int) stateView.getTag();
        boolean handle = false;
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is never consumed, so focus can still move after the state change or the
                // report.
                handle = false;
                if (state == 2) {
                    updateState(3);
                } else {
                    reportPosition(1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                handle = false;
                // Down moves states 1 and 3 to 2 and state 2 to 3, and it is not consumed either.
                if (state == 1 || state == 3) {
                    updateState(2);
                } else if (state == 2) {
                    updateState(3);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left is consumed only on the first page, so focus cannot move further left from
                // it.
                if (itemPosition == 0) {
                    handle = true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                switch (view.getId()) {
                    case R.id.view_click:
                        // In state 2, Enter is swallowed without any action, whereas a click in
                        // state 2 moves to state 3.
                        if (state == 2) {
                            handle = true;
                        } else {
                            onItemAction();
                            handle = true;
                        }
                        break;
                }
                break;
        }
        return handle;
    }

    /**
     * State 2 shows the HD quality icon, and every other state shows the play selector. The state
     * number is then passed as the first argument of onExtraEvent.
     */
    private void updateState(int i) {
        if (i == 2) {
            playIcon.setImageResource(R.drawable.icon_quality_hd);
        } else {
            playIcon.setImageResource(R.drawable.home_play_selector);
        }
        if (host != null) {
            host.onExtraEvent(i, "", "", 1);
        }
    }

    /**
     * Called only with position 0. Event 1 carries the code, the copy text and the codetype, while
     * event 0 sends empty values.
     */
    private void updateQrCode(int position) {
        if (host != null) {
            // The default QR content is the SDK's QR payload. Only codetype 2 uses the item's own
            // code string, and the header is hidden entirely when isqrshow is 0.
            String qrcode = AppConfig.qrPayload;
            SubBean.Item item = table.sumItem.get(position);
            int isqrshow = item.isqrshow;
            if (isqrshow != 0) {
                int codetype = item.codetype;//0无二维码，1小程序二维码，2自定义二维码
                if (codetype == 2) {
                    qrcode = item.qrcode;
                }
                host.onExtraEvent(1, qrcode, item.codecopy, codetype);
            } else {
                host.onExtraEvent(0, "", "", 0);
            }
            // The cover is set whether or not the QR header is shown.
            host.showCover(R.drawable.home_play_selector);
        }
    }

    @Override
    public void onClick(View view) {
        int state = (int) stateView.getTag();
        switch (view.getId()) {
            // Toggles the state between 2 and 3 from any other value.
            case R.id.scan_state1:
                if (state == 2) {
                    updateState(3);
                } else {
                    updateState(2);
                }
                break;
            case R.id.view_click:
                if (state == 2) {
                    updateState(3);
                } else {
                    onItemAction();
                }
                break;
        }
    }

    /**
     * Types 0 and 2 play through the host, 3 downloads the app for the first item, 4 opens the
     * media browser and 5 opens the web page with h5Url under the "url" extra. Other types do
     * nothing.
     */
    private void onItemAction() {
        if (hasData()) {
            switch (table.sumItem.get(0).type) {
                case 0:
                case 2:
                    if (host != null) {
                        host.playVideo();
                    }
                    break;
                case 3:
                    AppDownloadTask task = new AppDownloadTask(host, table.sumItem.get(0));
                    task.startDownload();
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), DMPActivity.class));
                    break;
                case 5:
                    Intent intent = new Intent(getActivity(), H5Activity.class);
                    intent.putExtra("url", table.sumItem.get(0).h5Url);
                    startActivity(new Intent(intent));
                    break;
            }
        }
    }

    private boolean hasData() {
        return table != null && table.sumItem != null && table.sumItem.size() > 0;
    }

    /**
     * An empty URL returns null, and refreshQr tries again later. Otherwise a square cropped
     * bitmap of qrCodeSize is drawn, the watermark icon is added, and the bounds are set to the
     * same square size.
     */
    private Drawable createQrDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int qrSize = ResourceIds.qrCodeSize;
        Bitmap bitmap = AppUtils.createQrBitmapCropped(url, qrSize, ResourceIds.qrCodeMargin);
        bitmap = AppUtils.addDrawableWatermark(bitmap, R.drawable.icon_qr_topbooks);
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, qrSize, qrSize);
        return drawable;
    }

    /**
     * Sends event 605 with the position as a string: 1 from the Up key and 4 from isSupported.
     */
    private void reportPosition(int position) {
        Report report = new Report();
        report.st = "605";
        report.pos = "" + position;
        DataReportHelper.reportEvent(report);
    }

    @Override
    public void onDestroy() {
        // The listener is cleared before super.onDestroy so that later QR callbacks do not touch
        // this fragment's views.
        CastServerHelper.createInstance().setMiniProgramQRListener((IMiniProgramQRListener) null);
        super.onDestroy();
    }
}
