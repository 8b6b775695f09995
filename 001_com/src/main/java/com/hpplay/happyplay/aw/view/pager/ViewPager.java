/*
 * Subclass adding only a nested listener alias and a context-only constructor; paging behavior is
 * unchanged.
 */
package com.hpplay.happyplay.aw.view.pager;

import android.content.Context;

/**
 * 首页栏目的翻页容器，即支持库的 ViewPager
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public interface PageChangeListener extends OnPageChangeListener {
    }

    public ViewPager(Context context) {
        super(context);
    }
}
