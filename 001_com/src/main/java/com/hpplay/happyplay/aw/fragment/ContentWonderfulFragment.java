/*
 * Shows a table's items as a grid whose first two cells are wider than the rest. bindTable hands
 * the item list to the adapter once the views exist, and initViews binds again any table that came
 * earlier. Item clicks act by item type through the host and always send a "603" report. Selection
 * changes are passed to the host as its second position.
 */
package com.hpplay.happyplay.aw.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.adapter.GridSpacingDecoration;
import com.hpplay.happyplay.aw.adapter.RecyclerAdapter;
import com.hpplay.happyplay.aw.listener.ItemSelectedListener;
import com.hpplay.happyplay.aw.manager.DataReportHelper;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.aw.view.ItemView;

public class ContentWonderfulFragment extends BaseItemFragment implements View.OnKeyListener, RecyclerAdapter.OnItemClickListener, ItemSelectedListener {
    private static final String TAG = "ContentWonderfulFragment";
    /**
     * Table from the last non-null bindTable call; its items fill the adapter by index.
     */
    private SubBean.Table mTable;

    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content_wonderful;
    }

    @Override
    public void initViews() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rv_content);
        GridSpacingDecoration decoration = new GridSpacingDecoration();
        decoration.setOffsets(20, 20, 20, 20);
        mRecyclerView.addItemDecoration(decoration);
        // Ten spans per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 10);
        // The first two items take half a row, the rest a fifth
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: items 0 and 1 take 5 spans each and fill the first row. Items 2–6 take
                // 2 spans each and fill the next.
                if (position == 0 || position == 1) {
                    return 5;
                } else {
                    return 2;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RecyclerAdapter(getContext());
        mAdapter.setOnKeyListener(this);
        // Every item fills its cell's width and gets the height from
        // ResourceIds.contentItemHeight.
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceIds.contentItemHeight);
        mAdapter.setItemLayoutParams(itemParams);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemSelectedListener(this);
        mRecyclerView.setAdapter(mAdapter);
        bindTable(mTable, itemPosition);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindTable(SubBean.Table table, int position) {
        Logger.f(TAG, "refresh ContentWonderfulFragment: " + hashCode() + " -- table: " + table);
        if (table == null) {
            return;
        }
        mTable = table;
        itemPosition = position;
        if (getView() != null) {
            getView().setTag(itemPosition);
        }
        if (mAdapter != null) {
            mAdapter.setItems(mTable.sumItem);
            mAdapter.notifyDataSetChanged();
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

    @Override
    public boolean isSupported() {
        return false;
    }

    public void refreshAdapter() {
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        Logger.d(TAG, "onKey view: " + view + " -- i: " + i + " -- keyEvent: " + keyEvent);
        // Logs and never consumes, so the RecyclerView's default focus movement applies.
        return false;
    }

    @Override
    public void onItemClick(View view, int position) {
        Logger.d(TAG, "onItemClick position: " + position);
        // Type 1 shows a poster, 2 plays video and 3 refreshes the clicked item's app status.
        // Other types only send the report.
        switch (mTable.sumItem.get(position).type) {
            case 1:
                // Prefers the item's subimgurl and falls back to its main image when that is
                // empty.
                String fileUrl = mTable.sumItem.get(position).subimgurl;
                if (TextUtils.isEmpty(fileUrl)) {
                    fileUrl = mTable.sumItem.get(position).getItemImg();
                }
                host.showPoster(fileUrl);
                break;
            case 2:
                host.playVideo();
                break;
            case 3:
                ((ItemView) view).refreshAppStatus(buildItemReport(position));
                break;
        }
        // Sent for every click, whatever the type.
        reportItemShow(position);
    }

    @Override
    public void onItemSelected(View v, int position) {
        Logger.d(TAG, "OnItemSelected position: " + position);
        // The selected position is passed to the host on each selection change.
        host.setSecondPos(position);
    }

    private void reportItemShow(int position) {
        Report report = new Report();
        report.st = "603";
        report.sn = mTable.id + "";
        report.pos = mTable.sumItem.get(position).id + "";
        DataReportHelper.reportEvent(report);
    }

    private Report buildItemReport(int position) {
        Report report = new Report();
        report.sn = mTable.id + "";
        report.pos = mTable.sumItem.get(position).id + "";
        return report;
    }
}
