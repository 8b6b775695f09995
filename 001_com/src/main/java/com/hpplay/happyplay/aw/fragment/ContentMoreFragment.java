/*
 * Lists a table's items in a vertical RecyclerView, with a dot indicator that follows the first
 * visible item or the selected one. bindTable stores the table and, once the adapter exists,
 * pushes the items and sets the dot count; initViews creates the adapter and then binds again.
 * Selecting an item moves the indicator, reports a view event when the position changes and passes
 * the position to the host. Clicking an item launches an action by type and reports a click event.
 * The download and state callbacks do nothing on this page.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.adapter.GridSpacingDecoration;
import com.hpplay.happyplay.aw.adapter.RecyclerAdapter;
import com.hpplay.happyplay.aw.dmp.DMPActivity;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.listener.ItemSelectedListener;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.aw.view.IndicatorView;

public class ContentMoreFragment extends BaseItemFragment implements View.OnKeyListener, RecyclerAdapter.OnItemClickListener, ItemSelectedListener {

    private static final String TAG = "ContentMoreFragment";

    private SubBean.Table table;

    private RecyclerView recyclerView;

    private IndicatorView indicator;

    private RecyclerAdapter adapter;

    /**
     * Last reported selection. Because it starts at 0, the first selection of item 0 is not
     * reported.
     */
    private int selectedPosition = 0;

    private AlphaAnimation fadeAnimation = new AlphaAnimation(0, 1);

    @Override
    public int getLayoutId() {
        return R.layout.content_more_layout;
    }

    @Override
    public void initViews() {
        recyclerView = getView().findViewById(R.id.list_view);
        indicator = getView().findViewById(R.id.indicator);

        indicator.setFollowTouch(false);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        decoration.setOffsets(0, 0, 0, ResourceIds.itemSpacing);
        recyclerView.addItemDecoration(decoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        adapter = new RecyclerAdapter(getContext());
        adapter.setOnKeyListener(this);
        adapter.setScaleStatus2(-1);
        adapter.setBorderStatus2(-1);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemSelectedListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);

        fadeAnimation.setDuration(AppConfig.pageFadeDuration);

        // A bindTable call before this point had no adapter and only stored the table, so it is
        // applied here.
        bindTable(table, itemPosition);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindTable(SubBean.Table table, int position) {
        Logger.log(TAG, "refresh ContentMoreFragment: " + hashCode() + " -- table: " + table);
        if (table != null) {
            this.table = table;
            itemPosition = position;
            if (getView() != null) {
                getView().setTag(itemPosition);
            }
            // The adapter is null until initViews, so an earlier call only stores the table and
            // position.
            if (adapter != null) {
                adapter.setItems(this.table.sumItem);
                adapter.notifyDataSetChanged();
                indicator.setCircleCount(table.sumItem.size());
            }
        }
    }

    @Override
    public void setDelay(String path) {

    }

    @Override
    public void updateStats(String url, long currentSize, long fileSize) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isSupported() {
        return false;
    }

    public void refreshIcon() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.log(TAG, "setUserVisibleHint isVisibleToUser: " + isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null && AppConfig.isDebug) {
                getView().startAnimation(fadeAnimation);
            }
            // Puts focus on the first attached row when the page becomes visible, then sends event
            // 0 with empty strings to the host.
            if (recyclerView != null && recyclerView.getChildAt(0) != null) {
                recyclerView.getChildAt(0).requestFocus();
            }
            if (host != null) {
                host.onExtraEvent(0, "", "", 1);
            }
        } else {
            if (getView() != null) {
                fadeAnimation.cancel();
            }
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        Logger.d(TAG, "onKey view: " + view + " -- i: " + i + " -- keyEvent: " + keyEvent);
        // Nothing is consumed here; it always returns false, so the list's default key handling
        // applies.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
        } else {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    break;
            }
        }
        return false;
    }

    /**
     * The indicator is refreshed on every scroll step and again when scrolling goes idle, using
     * the first visible item.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            Logger.d(TAG, "onScrollStateChanged newState: " + newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateIndicator();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            Logger.d(TAG, "onScrolled dx: " + dx + " -- dy: " + dy);
            updateIndicator();
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        Logger.d(TAG, "onItemClick position: " + position);
        // Type 2 plays through the host and type 4 opens the media browser. Every click is
        // reported, whatever the type.
        switch (table.sumItem.get(position).type) {
            case 2://跳转至扫码页面
                host.playVideo();
                break;
            case 4://dmp
                startActivity(new Intent(getActivity(), DMPActivity.class));
                break;
        }
        reportItem(position, true);
    }

    @Override
    public void onItemSelected(View view, int position) {
        // The indicator always follows the selection, and the host always receives the position,
        // but a report is sent only when the position differs from the last one.
        indicator.setCurrentIndex(position);
        Logger.d(TAG, "OnItemSelected position: " + position);
        if (selectedPosition != position) {
            reportItem(position, false);
        }
        selectedPosition = position;
        host.setSecondPos(position);
    }

    /**
     * Event 603 is a click and 501 a selection. sn is the table id, and pos is the item's own id,
     * not its list index.
     */
    private void reportItem(int position, boolean isClick) {
        Report report = new Report();
        if (isClick) {
            report.st = "603";
        } else {
            report.st = "501";
        }
        report.sn = "" + table.id;
        report.pos = "" + table.sumItem.get(position).id;
        DataReportHelper.reportEvent(report);
    }

    private void updateIndicator() {
        // Returns -1 when no item is laid out, and that value is passed to the indicator
        // unchanged.
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        indicator.setCurrentIndex(position);
    }
}
