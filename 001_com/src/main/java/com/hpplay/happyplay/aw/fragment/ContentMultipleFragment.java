/*
 * Shows one table of a paged screen as a vertical, focusable list of titled rows beside a poster,
 * built in code and placed in the host's hint view. bindTable stores the table and rebuilds the
 * rows through buildItems. When the page becomes visible, setUserVisibleHint moves rootLayout into
 * fl_content, focuses the first row and starts a staggered slide-in driven by the handler. Focus,
 * click and key events lead into selectItem, which updates the poster, QR code, play icon and
 * host, and currentIndex tracks the selected row. Selecting any row other than row 0 is ignored
 * until the entrance animation sets animationDone.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.aw.view.MProgressbar;
import com.hpplay.happyplay.aw.view.MyScrollView;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 多列表的Fragment
 * <p>
 * 数据项：
 * 标题（单独的TextView）
 * 封面图片（海报）
 */

public class ContentMultipleFragment extends BaseItemFragment implements View.OnFocusChangeListener,
        View.OnHoverListener, View.OnKeyListener, Animation.AnimationListener, MyScrollView.OnScrollListener {
    private static final String TAG = "ContentMutipleFragment";
    /**
     * Table whose sumItem list gives one row per entry; most handlers index into it directly, so
     * they rely on bindTable having stored a non-null table.
     */
    private SubBean.Table table;
    /**
     * One holder per row, in sumItem order; a row's position here equals its view id, which is how
     * the focus and key handlers map a view back to its item.
     */
    private List<ItemHolder> itemHolders = new ArrayList<>();
    private ImageView posterImage;
    private ImageView playIcon;
    private LinearLayout contentLayout;
    private MyScrollView scrollView;
    private ImageView topArrow;
    private ImageView bottomArrow;
    /**
     * Index of the selected row; buildItems resets it to 0 and only selectItem changes it
     * afterwards.
     */
    private int currentIndex = 0;
    /**
     * Overlay kept non-focusable whose clicks take the fl_click branch of onClick; buildItems
     * builds no rows while it is null, that is before initViews has run.
     */
    private View clickView;
    /**
     * Made visible with progress by updateStats and hidden again by setDelay, refresh and
     * refreshIcon.
     */
    private View loadingView;
    private TextView loadingText;
    private MProgressbar progressBar;
    /**
     * Its Integer tag holds the play state that onClick, onKey, selectItem and isSupported compare
     * against 2, 1 and 3.
     */
    private TextView actionTag;
    /**
     * Stacks the up arrow, the scroll view and the down arrow; it is detached from fl_content and
     * attached again each time the page is shown or rebuilt.
     */
    private LinearLayout rootLayout;
    /**
     * False while the entrance animation runs; in that time selectItem ignores rows other than 0
     * and onKey consumes key-down events on rows.
     */
    private boolean animationDone;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_multiple;
    }

    /**
     * Looks up the views and then calls bindTable with the stored table, so a table that was bound
     * before the view existed gets its rows built here. createContainer must run first because
     * buildItems adds rows into contentLayout.
     */
    @Override
    public void initViews() {
        createContainer();
        posterImage = (ImageView) getView().findViewById(R.id.iv_poster);
        playIcon = (ImageView) getView().findViewById(R.id.iv_playicon);
        // Comes from the host's hint view, not from this fragment's layout.
        actionTag = (TextView) host.getHintView().findViewById(R.id.tv_tag);
        clickView = getView().findViewById(R.id.fl_click);
        clickView.setFocusable(false);
        clickView.setOnKeyListener(this);
        clickView.setOnClickListener(this);
        loadingView = getView().findViewById(R.id.ll_loading);
        loadingText = (TextView) getView().findViewById(R.id.loading_button);
        progressBar = (MProgressbar) getView().findViewById(R.id.mpb_progress);
        progressBar.setProgressColor(DeviceUtil2.getProgressColor());
        // ARGB string with alpha 0x80, so the progress track is white at about half opacity.
        progressBar.setBackColor(Color.parseColor("#80FFFFFF"));
        // The fade lasts AppConfig.pageFadeDuration milliseconds.
        fadeIn.setDuration(AppConfig.pageFadeDuration);
        bindTable(table, itemPosition);
    }


    /**
     * Builds the list container in code: contentLayout sits inside a scroll view of fixed height
     * ResourceIds.listHeight, with an up arrow above and a down arrow below, both starting
     * invisible. The global layout listener starts the entrance animation once the scroll view has
     * a height, and the scroll listener keeps the arrows in step with the offset.
     */
    private void createContainer() {
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        scrollView = new MyScrollView(getActivity());
        scrollView.setFocusable(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        scrollView.setOnScrollListener(this);
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        topArrow = new ImageView(getActivity());
        topArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        topArrow.setImageResource(R.drawable.icon_up);
        topArrow.setVisibility(View.INVISIBLE);
        bottomArrow = new ImageView(getActivity());
        bottomArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        bottomArrow.setImageResource(R.drawable.icon_down);
        bottomArrow.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams topLP = new LinearLayout.LayoutParams(ResourceIds.arrowWidth, ResourceIds.arrowHeight);
        topLP.gravity = Gravity.CENTER_HORIZONTAL;
        topLP.setMargins(0, 0, 0, ResourceIds.arrowMargin);
        rootLayout.addView(topArrow, topLP);
        // The fixed height means rows that do not fit must be scrolled to.
        rootLayout.addView(scrollView, ViewGroup.LayoutParams.WRAP_CONTENT, ResourceIds.listHeight);
        LinearLayout.LayoutParams bottomLP = new LinearLayout.LayoutParams(ResourceIds.arrowWidth, ResourceIds.arrowHeight);
        bottomLP.gravity = Gravity.CENTER_HORIZONTAL;
        bottomLP.setMargins(0, ResourceIds.arrowMargin, 0, 0);
        rootLayout.addView(bottomArrow, bottomLP);
    }

    @Override
    public void loadData() {
    }

    /**
     * A null table is ignored and the previous table stays. Otherwise it stores the table and
     * position, tags the root view with the position, loads the first item's poster when it has an
     * image URL, and rebuilds the rows.
     */
    @Override
    public void bindTable(SubBean.Table table, int position) {
        Logger.log(TAG, "refresh ContentMutipleFragment: " + hashCode() + " -- table: " + table);
        if (table != null) {
            this.table = table;
            itemPosition = position;
            if (getView() != null) {
                getView().setTag(itemPosition);
            }
            if (table.sumItem != null && table.sumItem.size() > 0 && !TextUtils.isEmpty(table.sumItem.get(0).getItemImg())) {
                loadImage(posterImage, R.drawable.bg_loading_poster,
                        table.sumItem.get(0).getItemImg());
            }
            buildItems();
        }
    }

    /**
     * Gets a finished URL. A match with the selected row's video URL hides the loading view and
     * refreshes the play icon. A match with the path under the APK directory named by the MD5 of
     * the row's file URL only hides the loading view. Any other URL changes nothing.
     */
    @Override
    public void setDelay(String url) {
        if (!AppUtils.isFragmentActive(this)) return;
        if (TextUtils.isEmpty(url)) return;
        if (url.equals(table.sumItem.get(currentIndex).vidurl)) {
            loadingView.setVisibility(View.GONE);
            refreshIcon();
        } else if (url.equals(ContextPath.jointPath(AppUtils.getApkDir(), AppUtils.md5(table.sumItem.get(currentIndex).fileUrl)))) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows progress only for the selected row: a video URL match shows the loading text formatted
     * with the row title, and a file URL match shows the picture sync text. Both set the bar's
     * maximum to durationPosition and its progress to currentPosition.
     */
    @Override
    public void updateStats(String url, long currentPosition, long durationPosition) {
        if (!AppUtils.isFragmentActive(this)) return;
        if (url.equals(table.sumItem.get(currentIndex).vidurl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(String.format(Locale.getDefault(), getString(R.string.loading_video_format),
                    table.sumItem.get(currentIndex).title));
            progressBar.setMaxValue(durationPosition);
            progressBar.setProgress(currentPosition);
        } else if (url.equals(table.sumItem.get(currentIndex).fileUrl)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.synch_picture));
            progressBar.setMaxValue(durationPosition);
            progressBar.setProgress(currentPosition);
        }
    }

    @Override
    public void refresh() {
        if (!AppUtils.isFragmentActive(this)) return;
        loadingView.setVisibility(View.GONE);

    }

    /**
     * When the play state tag is 2, it moves to state 3, highlights the last row, reports position
     * 4 and returns true; any other state returns false with no change.
     */
    @Override
    public boolean isSupported() {
        boolean result = false;
        if (((Integer) actionTag.getTag()) == 2) {
            setPlayState(3);
            highlightItem(itemHolders.size() - 1);
            reportPosition(4);
            result = true;
        }
        return result;
    }

    /**
     * The play icon shows only when the selected row's video is already cached. An uncached,
     * non-empty URL keeps the icon hidden and starts a download to the default directory, passing
     * the host along.
     */
    public void refreshIcon() {
        Logger.log(TAG, "refreshIcon mTable: " + table + " -- mPlayIcon: " + playIcon);
        if (table != null && playIcon != null) {
            loadingView.setVisibility(View.GONE);
            String url = table.sumItem.get(currentIndex).vidurl;
            if (TextUtils.isEmpty(url)) {
                playIcon.setVisibility(View.GONE);
            } else if (AppUtils.isCacheFileExists(url, "")) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.GONE);
                DownloadManager.getInstance().downloadToDefaultDir(url, host);
            }
        }
    }

    /**
     * A non-empty URL is loaded with the placeholder and a memory-based resize, and the view fades
     * in on success; onError does nothing. An empty URL loads only the placeholder resource.
     */
    private void loadImage(ImageView view, int resourceId, String url) {
        if (view == null) return;
        if (!TextUtils.isEmpty(url)) {
            MemoryInfo.resizeByMemory(ImageLoader.createRequest(url))
                    .placeholder(resourceId)
                    .into(view, new Callback() {
                        @Override
                        public void onSuccess() {
                            view.startAnimation(fadeIn);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            loadImageResource(view, resourceId);
        }
    }

    private void loadImageResource(ImageView view, int resourcesId) {
        ImageLoader.createRequest(resourcesId).into(view);
    }

    /**
     * On show it scrolls the list up by one list height, moves rootLayout into fl_content, focuses
     * the first row, restarts the entrance animation, sends row 0's QR settings and registers
     * itself as the host callback. On hide it stops the fade, hides the bottom arrow and empties
     * fl_content, so the shared container holds only the visible page's list.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        FrameLayout flContent = (FrameLayout) host.getHintView().findViewById(R.id.fl_content);
        if (isVisibleToUser) {
            // The page fade plays only in debug builds.
            if (getView() != null && AppConfig.isDebug) {
                getView().startAnimation(fadeIn);
            }
            if (scrollView != null) {
                scrollView.scrollBy(0, -ResourceIds.listHeight);
                flContent.removeAllViews();
                flContent.addView(rootLayout);
                // Focus goes to the first row only when rows exist; scrollView exists once initViews
                // has run.
                if (!itemHolders.isEmpty()) {
                    itemHolders.get(0).itemView.requestFocus();
                }
                startEntranceAnimation();
            }
            if (table.sumItem != null && table.sumItem.size() > 0) {
                updateQrCode(0);
            }
            host.setCallback(this);
        } else {
            if (getView() != null) {
                fadeIn.cancel();
                getView().clearAnimation();
                bottomArrow.setVisibility(View.INVISIBLE);
            }
            flContent.removeAllViews();
        }
    }

    /**
     * Drops pending show messages, then hides each of the first five rows and schedules it 150 ms
     * after the one before: row 0 at 0 ms, row 4 at 600 ms. animationDone stays false until the
     * slide of the row with id 4, or of the last row, ends.
     */
    private void startEntranceAnimation() {
        animationDone = false;
        handler.removeMessages(MSG_SHOW_ITEM);
        for (ItemHolder holder : itemHolders) {
            int index =itemHolders.indexOf(holder);
            // Rows past index 4 are not hidden or animated, and keep their current visibility.
            if (index > 4) break;
            showItemDelayed(holder.itemView, index * 150);
        }
    }

    /**
     * Hides the view at once and posts it as msg.obj, so the handler can show it and slide it in
     * after the delay.
     */
    private void showItemDelayed(View view, long delay) {
        view.setVisibility(View.INVISIBLE);
        Message msg = handler.obtainMessage();
        msg.what = MSG_SHOW_ITEM;
        msg.obj = view;
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Creates one focusable horizontal row per sumItem entry, with its id equal to its index, and
     * a divider between rows but not after the last one. Row 0 starts in the selected style. Does
     * nothing when sumItem is null or empty, or when clickView is still null.
     */
    private void buildItems() {
        itemHolders.clear();
        currentIndex = 0;
        if ((table.sumItem != null && table.sumItem.size() != 0) && clickView != null) {
            LinearLayout.LayoutParams entryLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceIds.itemHeight);
            LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(ResourceIds.textSize, ResourceIds.textSize);
            iconLP.setMargins(0, 0, ResourceIds.titleMarginRight, 0);
            LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceIds.dividerHeight);
            // Starts at WRAP_CONTENT, which is -2, so the first measured width replaces it, even
            // when that width is 0.
            int maxtitleWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            for (int index = 0; index < table.sumItem.size(); index++) {
                LinearLayout item = new LinearLayout(getContext());
                item.setOrientation(LinearLayout.HORIZONTAL);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setFocusable(true);
                item.setId(index);
                contentLayout.addView(item, entryLP);

                SubBean.Item data = table.sumItem.get(index);
                TextView titleView = new TextView(getContext());
                titleView.setText(data.title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceIds.textSize);
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                //获取相同字体大小，最长的字符串
                TextPaint textPaint = titleView.getPaint();
                // Rounds to the nearest pixel: 120.4 becomes 120 and 120.5 becomes 121.
                int width = (int) (textPaint.measureText(titleView.getText().toString()) + 0.5f);
                if (width > maxtitleWidth) {
                    maxtitleWidth = width;
                }
                // While selected, type 3 rows show the install label in place of the title, so the
                // shared width must also fit that text.
                if (data.type == 3) {
                    String text = getString(R.string.install_text);
                    int textWidth = (int) (textPaint.measureText(text) + 0.5f);
                    if (textWidth > maxtitleWidth) {
                        maxtitleWidth = textWidth;
                    }
                }
                item.addView(titleView);
                if (index == 0) {
                    titleView.setTextColor(getResources().getColor(R.color.colorBlack));
                    item.setBackgroundResource(R.drawable.gradient_rectangle_selected);
                } else {
                    titleView.setTextColor(getResources().getColor(R.color.colorWhite));
                    item.setBackgroundResource(R.drawable.gradient_rectangle);
                }
                ItemHolder holder = new ItemHolder(item, titleView, data);
                itemHolders.add(holder);
                item.setOnFocusChangeListener(this);
                item.setOnClickListener(this);
                item.setOnKeyListener(this);

                if (index != table.sumItem.size() - 1) {
                    View divider = new View(getContext());
                    contentLayout.addView(divider, dividerLP);
                }
            }
            // One LayoutParams object for all titles, sized to the widest text, so every row's
            // title column lines up.
            LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(maxtitleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLP.setMargins(ResourceIds.titleMarginLeft, 0, ResourceIds.titleMarginRight, 0);
            for (ItemHolder holder : itemHolders) {
                holder.titleView.setLayoutParams(titleLP);
            }

            // If the page is already visible, the new rows go on screen at once instead of waiting
            // for setUserVisibleHint.
            if (getUserVisibleHint()) {
                FrameLayout flContent = (FrameLayout) host.getHintView().findViewById(R.id.fl_content);
                flContent.removeAllViews();
                flContent.addView(rootLayout);
                itemHolders.get(0).itemView.requestFocus();
                startEntranceAnimation();
            }
        }
    }

    /**
     * When a row gains focus, the previously selected row goes back to the normal style and the
     * focused row is selected by its id; losing focus is ignored.
     */
    @Override
    public void onFocusChange(View v, boolean b) {
        Logger.log(TAG, "onFocusChange view: " + v + " -- b: " + b);
        int position = v.getId();
        if (b) {
            resetItemStyle(currentIndex);
            selectItem(position);

        }
    }

    /**
     * Indexes out of range are ignored. Type 3 rows get their title back in place of the install
     * label.
     */
    private void resetItemStyle(int itemIndex) {
        if (itemIndex >= 0 && itemIndex < itemHolders.size()) {
            ItemHolder holder = itemHolders.get(itemIndex);
            holder.titleView.setTextColor(getResources().getColor(R.color.colorWhite));
            holder.itemView.setBackgroundResource(R.drawable.gradient_rectangle);
            if (table.sumItem.get(itemIndex).type == 3) {
                holder.titleView.setText(table.sumItem.get(itemIndex).title);
            }
        }
    }

    /**
     * Type 3 rows show the install label while highlighted. The play icon is shown when the row's
     * video is cached, but this method never hides it.
     */
    private void highlightItem(int itemIndex) {
        if (itemIndex >= 0 && itemIndex < itemHolders.size()) {
            ItemHolder holder = itemHolders.get(itemIndex);
            holder.titleView.setTextColor(getResources().getColor(R.color.colorBlack));
            holder.itemView.setBackgroundResource(R.drawable.gradient_rectangle_selected);
            if (table.sumItem.get(itemIndex).type == 3) {
                holder.titleView.setText(R.string.install_text);
            }

            String url = table.sumItem.get(itemIndex).vidurl;
            if (!TextUtils.isEmpty(url) && AppUtils.isCacheFileExists(url, "")) {
                playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A click on a row, meaning any view other than the overlay and the tag, selects that row when
     * it is not already current and either the animation is done or it is row 0. The switch then
     * handles the overlay, which goes from state 2 to 3 or else runs the row's action, and the
     * tag, which toggles between states 2 and 3.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.fl_click && v.getId() != R.id.tv_tag) {
            if ((animationDone || v.getId() == 0) && currentIndex != v.getId()) {
                resetItemStyle(currentIndex);
                selectItem(v.getId());
            }
        }
        int playState = (int) actionTag.getTag();
        switch (v.getId()) {
            case R.id.fl_click:
                if (host != null) {
                    if (playState == 2) {
                        setPlayState(3);
                    } else {
                        handleItemClick();
                    }
                }
                break;
            case R.id.tv_tag:
                if (playState == 2) {
                    setPlayState(3);
                } else {
                    setPlayState(2);
                }
                break;
        }
    }

    /**
     * Runs the selected row's action by type: 0 and 2 ask the host to play video, 3 starts the app
     * download task, 4 opens DMPActivity and 5 opens H5Activity with the row's h5Url as the url
     * extra. Any other type does nothing.
     */
    private void handleItemClick() {
        switch (table.sumItem.get(currentIndex).type) {
            case 0:
            case 2:
                if (host != null)
                    host.playVideo();
                break;
            case 3:
                new AppDownloadTask(host, table.sumItem.get(currentIndex)).startDownload();
                break;
            case 4:
                Intent intent = new Intent(getActivity(), DMPActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(getActivity(), H5Activity.class);
                intent.putExtra("url", table.sumItem.get(currentIndex).h5Url);
                // The copy constructor carries over the url extra put on the intent above.
                startActivity(new Intent(intent));
                break;
        }
    }

    /**
     * Ignored for rows other than 0 until animationDone is set. Leaves state 2 for 3, updates the
     * QR code and the poster, and tells the host about the row only when it differs from
     * currentIndex. currentIndex is then stored before refreshIcon and highlightItem run, because
     * refreshIcon reads it.
     */
    private void selectItem(int itemIndex) {
        if (animationDone || itemIndex == 0) {
            if (((Integer) actionTag.getTag()) == 2) {
                setPlayState(3);
            }
            updateQrCode(itemIndex);
            loadImage(posterImage, R.drawable.bg_loading_poster,
                    table.sumItem.get(itemIndex).getItemImg());
            if (host != null && itemIndex != currentIndex) {
                host.switchTableAt(-1, itemIndex, table);
            }
            currentIndex = itemIndex;
            refreshIcon();
            highlightItem(itemIndex);
        }
    }

    /**
     * Key-up events are never consumed. On the last row, up in state 2 returns to state 3; down in
     * state 1 or 3 enters state 2 and removes the row's style, and down in state 2 returns to 3.
     * After that, up on row 0 reports position 1, left and right ask the host for the neighbouring
     * page, and enter on a row runs its action unless the state is 2.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.d(TAG, "onKey view: " + v + " -- i: " + keyCode + " -- keyEvent: " + event);
        boolean consume = false;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return consume;
        }
        // The last row gets the extra up and down handling for the play state.
        View lastView = itemHolders.get(itemHolders.size() - 1).itemView;
        int playState = (int) actionTag.getTag();
        if (v.getId() == lastView.getId()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (playState == 2) {
                        setPlayState(3);
                        highlightItem(itemHolders.size() - 1);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Not consumed here, so the event goes on to the general switch below.
                    if (playState == 3 || playState == 1) {
                        setPlayState(2);
                        lastView.setBackgroundResource(R.drawable.gradient_rectangle);
                        resetItemStyle(itemHolders.size() - 1);
                    } else if (playState == 2) {
                        setPlayState(3);
                        highlightItem(itemHolders.size() - 1);
                        return true;
                    }
                    break;
            }
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (v.getId() == 0) {
                    reportPosition(1);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (host != null) {
                    host.selectIndex(itemPosition - 1);
                }
                consume = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (host != null) {
                    host.selectIndex(itemPosition + 1);
                }
                consume = true;
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (v instanceof LinearLayout) {
                    if (playState == 2) {
                        consume = true;
                    } else {
                        handleItemClick();
                        consume = true;
                    }
                }
                break;
        }
        // Row ids run from 0 to size - 1, so during the entrance animation only row views have
        // their key-down events consumed.
        if (v.getId() > -1 && v.getId() < itemHolders.size() && !animationDone) {
            consume = true;
        }
        return consume;
    }

    /**
     * State 2 puts the play image on the icon and any other state the pause image. The state is
     * sent to the host through onExtraEvent with empty texts and 1 as the last argument.
     */
    private void setPlayState(int state) {
        if (state == 2) {
            playIcon.setImageResource(R.drawable.bg_play);
        } else {
            playIcon.setImageResource(R.drawable.bg_pause);
        }
        if (host != null) {
            host.onExtraEvent(state, "", "", 1);
        }
    }

    /**
     * Sends the row's QR settings to the host and then asks it to show the pause cover; nothing
     * happens when there is no host.
     */
    private void updateQrCode(int position) {
        String qrText;
        if (host != null) {
            SubBean.Item item = table.sumItem.get(position);
            // codetype 2 shows the row's own QR payload; any other type shows the SDK's.
            // isqrshow 0 hides the code.
            if (item.isqrshow != 0) {
                if (item.codetype == 2) {
                    qrText = item.qrcode;
                } else {
                    qrText = AppConfig.qrPayload;
                }
                // Passes 1 together with the payload, the copy text and the code type, while the
                // else branch passes 0 with empty texts.
                host.onExtraEvent(1, qrText, item.codecopy, item.codetype);
            } else {
                host.onExtraEvent(0, "", "", 1);
            }
            host.showCover(R.drawable.bg_pause);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Set only as the listener on the slide of the row with id 4 or of the last row. With more
     * than five rows only row 4 has it, since later rows do not animate, and the down arrow then
     * shows because rows lie below.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        animationDone = true;
        if (table.sumItem.size() > 5) {
            bottomArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Links one row view to its title view and its source item.
     */
    class ItemHolder {
        public View itemView;
        public TextView titleView;
        public SubBean.Item item;

        public ItemHolder(View itemView, TextView titleView, SubBean.Item item) {
            this.itemView = itemView;
            this.titleView = titleView;
            this.item = item;
        }
    }

    /**
     * Entering a view with a hover moves focus to it, which for rows leads to onFocusChange.
     * Returns false so default hover handling still runs.
     */
    @Override
    public boolean onHover(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            view.requestFocus();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
        }
        return false;
    }

    private static final int MSG_SHOW_ITEM = 1;

    /**
     * Shows a row posted by showItemDelayed and slides it in over 300 ms. When the page is no
     * longer visible, it drops every pending message instead, so hidden pages stop animating.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_ITEM:
                    if (!getUserVisibleHint()) {
                        handler.removeCallbacksAndMessages(null);
                        return;
                    }
                    View view = (View) msg.obj;
                    view.setVisibility(View.VISIBLE);
                    // Starts one view width to the left: a 400 px row starts at -400 and moves to
                    // 0.
                    TranslateAnimation animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
                    int id = view.getId();
                    // Only the fifth row or the last row reports its end, which sets
                    // animationDone.
                    if (id == itemHolders.size() - 1 || id == 4) {
                        animation.setAnimationListener(ContentMultipleFragment.this);
                    }
                    animation.setDuration(300);
                    view.startAnimation(animation);
                    break;
            }
        }
    };


    /**
     * Each scroll change updates the arrows.
     */
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        updateScrollArrows();
    }

    /**
     * Acts only when there are more than four rows. The top arrow shows once the offset passes one
     * text size. The bottom arrow shows while the content below the offset is taller than five
     * rows, four dividers and one text size: with itemHeight 80, dividerHeight 2 and textSize 30,
     * the threshold is 400 + 8 + 30 = 438 px.
     */
    private void updateScrollArrows() {
        if (table.sumItem.size() > 4) {
            if (scrollView.getScrollY() > ResourceIds.textSize) {
                topArrow.setVisibility(View.VISIBLE);
            } else {
                topArrow.setVisibility(View.INVISIBLE);
            }
            if ((contentLayout.getHeight() - scrollView.getScrollY()) > (ResourceIds.itemHeight * 5 + ResourceIds.dividerHeight * 4 + ResourceIds.textSize)) {
                bottomArrow.setVisibility(View.VISIBLE);
            } else {
                bottomArrow.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Waits for a layout that gives the scroll view a height, so the slide offsets use real
     * widths, then starts the entrance animation. It removes itself only above SDK 15, because
     * that removal method exists from API 16.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (scrollView.getHeight() > 0) {
                if (Build.VERSION.SDK_INT > 15) {
                    scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
                startEntranceAnimation();
            }
        }
    };

    /**
     * One shared fade from transparent to opaque, used for the poster after each image load and
     * for the page in debug builds.
     */
    private AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Sends a report event with st 605 and the position as text; callers pass 1 for up on row 0
     * and 4 from isSupported.
     */
    private void reportPosition(int pos) {
        Report report = new Report();
        report.st = "605";
        report.pos = pos + "";
        DataReportHelper.reportEvent(report);
    }
}
