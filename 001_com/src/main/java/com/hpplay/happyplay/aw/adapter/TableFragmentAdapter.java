/*
 * Builds one pager page per table in the list given to setTables, picking the fragment class from
 * the table's type and handing each new page the host listener, its table and its index. getItem
 * reads the listener only when a page is created, so setListener should come before the pager asks
 * for pages; a page made earlier gets whatever listener was set then. setTables swaps the list and
 * notifies the pager, and getItemPosition answering POSITION_NONE makes the pager drop every page
 * and create them again from the new list.
 */
package com.hpplay.happyplay.aw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.hpplay.happyplay.aw.fragment.BaseItemFragment;
import com.hpplay.happyplay.aw.fragment.ContentHomeFragment;
import com.hpplay.happyplay.aw.fragment.ContentMoreFragment;
import com.hpplay.happyplay.aw.fragment.ContentMultipleFragment;
import com.hpplay.happyplay.aw.fragment.ContentSingleFragment;
import com.hpplay.happyplay.aw.fragment.ContentUserCenterFragment;
import com.hpplay.happyplay.aw.fragment.ContentWonderfulFragment;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.model.SubBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目的页面：每个栏目按其 type 生成一个条目页，宿主为 listener
 */
public class TableFragmentAdapter extends FragmentStatePagerAdapter {
    // 栏目样式
    public static final int TYPE_HOME = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MULTIPLE = 2;
    public static final int TYPE_MORE = 3;
    public static final int TYPE_WONDERFUL = 4;
    public static final int TYPE_USER_CENTER = 5;

    /**
     * Starts empty so getCount is 0 before setTables; setTables keeps the caller's list reference
     * rather than a copy.
     */
    private List<SubBean.Table> tables = new ArrayList<>();
    private FragmentListener listener;

    /**
     * The context argument is not stored or used.
     */
    public TableFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    public void setTables(List<SubBean.Table> tables) {
        this.tables = tables;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        SubBean.Table table = tables.get(position);
        BaseItemFragment fragment;
        // Any type other than 1 to 5 falls to the home page, including TYPE_HOME itself and
        // unknown values; e.g. type 7 yields a ContentHomeFragment.
        switch (table.type) {
            case TYPE_SINGLE:
                fragment = new ContentSingleFragment();
                break;
            case TYPE_MULTIPLE:
                fragment = new ContentMultipleFragment();
                break;
            case TYPE_MORE:
                fragment = new ContentMoreFragment();
                break;
            case TYPE_WONDERFUL:
                fragment = new ContentWonderfulFragment();
                break;
            case TYPE_USER_CENTER:
                fragment = new ContentUserCenterFragment();
                break;
            default:
                fragment = new ContentHomeFragment();
                break;
        }
        // Host and table are bound on every new instance because this state adapter may create a
        // page for the same position again after it was destroyed.
        fragment.setHost(listener);
        fragment.bindTable(table, position);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据更新后重建所有页面
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tables.size();
    }
}
