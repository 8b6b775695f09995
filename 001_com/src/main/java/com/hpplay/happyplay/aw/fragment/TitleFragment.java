/*
 * Shows a horizontal strip of text tabs built from a list of tables, plus an arrow button that
 * stands for one extra position after the tabs. Tables may arrive before or after the views are
 * bound: tryRender runs from both initViews and setTables and renders once both are ready. Taps
 * reach the listener through notifySelect. The highlight changes only through selectTab, which
 * colors the chosen tab with the theme color and scrolls it into view. selectedPos runs from -1
 * (nothing) up to tabViews.size(), which means the arrow.
 */
package com.hpplay.happyplay.aw.fragment;

import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DeviceUtil2;
import com.hpplay.happyplay.app.util.Dimens;
import com.hpplay.happyplay.app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class TitleFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TitleFragment";
    private LinearLayout tabContainer;
    private List<TextView> tabViews = new ArrayList<>();
    private int selectedPos = -1;
    private List<SubBean.Table> tables;
    private HorizontalScrollView tabScroll;
    private FragmentListener listener;
    /**
     * Arrow icon while the arrow position is selected; resetTabColor swaps in the no variant when
     * it is left.
     */
    private int endIconRes = R.drawable.ic_main_setting;
    private ImageView arrowButton;

    public int getLayoutId() {
        return R.layout.fragment_title;
    }

    /**
     * The scroll view and the tabs are made non-focusable, so tabs react to clicks but never take
     * key focus.
     */
    public void initViews() {
        arrowButton = (ImageView) getView().findViewById(R.id.arrow_button);
        arrowButton.setOnClickListener(this);
        tabContainer = (LinearLayout) getView().findViewById(R.id.ll_title);
        tabScroll = (HorizontalScrollView) getView().findViewById(R.id.scroll_tabs);
        AppUtils.enableTransitionGroup(tabScroll);
        tabScroll.setFocusable(false);
        tabScroll.setFocusableInTouchMode(false);
        Logger.log(TAG, "setData() 1");
        tryRender();
    }

    public void setListener(FragmentListener listener) {
        this.listener = listener;
    }

    public void loadData() {
    }

    /**
     * Null or empty lists are ignored, so the tables already shown stay in place.
     */
    public void setTables(List<SubBean.Table> tables) {
        if (tables != null && tables.size() > 0) {
            Logger.log(TAG, "setData() 2");
            this.tables = tables;
            tryRender();
        }
    }

    private void tryRender() {
        // 页面可用且数据与视图都已就绪时才渲染
        if (AppUtils.isFragmentActive(this) && tables != null && tabScroll != null) {
            Logger.log(TAG, "setData() 3");
            renderTabs();
        }
    }

    /**
     * 栏目被渲染时使用
     */
    private void renderTabs() {
        // Tables with id -1005 are skipped, but each tab's id is its index in tables, so after a
        // skipped table the tab ids and positions in tabViews no longer match.
        Logger.log(TAG, "addTableView...");
        // New tables or new views replace the tabs shown before, and the selection starts again.
        resetTabColor(selectedPos);
        tabContainer.removeAllViews();
        tabViews.clear();
        selectedPos = -1;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < tables.size(); i++) {
            SubBean.Table table = tables.get(i);
            if (table.id == -1005) {
                continue;
            }
            TextView tabView = createTabView(table, i);
            // The table at index size minus 2 has no right padding, while other tabs keep
            // titleSpacing on the right; with five tables that is index 3.
            if (i == tables.size() - 2) {
                tabView.setPadding(0, 0, 0, 0);
            }
            tabContainer.addView(tabView, p);
            tabViews.add(tabView);
        }
        // If every table was skipped, tabViews is empty and selectTab(0) selects the arrow
        // position instead.
        selectTab(0);
    }

    private TextView createTabView(SubBean.Table table, int id) {
        TextView child = new TextView(getContext());
        child.setText(table.title);
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, Dimens.titleTextSize);
        if (id != tables.size() - 2) {
            child.setPadding(0, 0, Dimens.titleSpacing, 0);
        }
        child.setId(id);
        child.setOnClickListener(this);
        child.setFocusable(false);
        child.setFocusableInTouchMode(false);
        return child;
    }

    /**
     * An arrow click with tables present asks the listener to show the hotel view and then reports
     * the last table index. A tab click reports the tab's id, which is its table index.
     */
    @Override
    public void onClick(View v) {
        Logger.d(TAG, "onClick view: " + v);
        int id = v.getId();
        switch (id) {
            case R.id.arrow_button://箭头
                if (tables == null || tables.size() == 0) {
                    return;
                }
                if (listener != null) {
                    listener.showHotel();
                }
                //箭头对应最后一项
                notifySelect(tables.size() - 1);
                break;

            default:
                notifySelect(id);
                break;
        }

    }

    /**
     * A position inside tabViews that differs from the current one scrolls, recolors and becomes
     * selected. A position equal to tabViews.size() selects the arrow. Any larger position changes
     * nothing. scrollToTab runs before selectedPos is updated because it compares against the old
     * position.
     */
    public void selectTab(int pos) {
        Logger.d(TAG, "setSelectTable pos: " + pos + " -- mLastPos: " + selectedPos);
        if (pos != selectedPos && pos < tabViews.size()) {
            scrollToTab(pos);
            resetTabColor(selectedPos);
            tabViews.get(pos).setTextColor(DeviceUtil2.getThemeColor());
            selectedPos = pos;
        } else if (pos == tabViews.size()) {
            arrowButton.setImageResource(endIconRes);
            resetTabColor(selectedPos);
            selectedPos = pos;
        }
    }

    /**
     * -1 and positions beyond the arrow do nothing; the arrow position gets back its unselected
     * icon.
     */
    private void resetTabColor(int lastPos) {
        if (lastPos >= 0 && lastPos < tabViews.size()) {
            tabViews.get(lastPos).setTextColor(getResources().getColor(R.color.white));
        } else if (lastPos == tabViews.size()) {
            arrowButton.setImageResource(R.drawable.ic_main_setting_no);
        }
    }

    /**
     * Forwards only positions other than the selected one, and does not change the highlight
     * itself.
     */
    private void notifySelect(int pos) {
        if (listener == null) {
            return;
        }
        if (pos != selectedPos) {
            listener.selectIndex(pos);
        }
    }

    /**
     * 进行滑动
     */
    private void scrollToTab(int pos) {
        // Compares the tab's on-screen x with the scroll view's width, since rightSpace minus
        // leftSpace is just that width.
        int[] location = new int[2];
        tabViews.get(pos).getLocationOnScreen(location);
        int start = location[0];
        /*
         * 左右边界
         * 1、当前item超过左边屏幕
         * 2、当前item超过右边屏幕
         * */
        int leftSpace = Dimens.titleSpacing;
        int rightSpace = leftSpace + tabScroll.getWidth();
        // Moving right, a tab at x 950 with width 120 in a 1000-wide strip ends 70 past the edge,
        // so the strip scrolls right by 70. Moving left, a tab starting before titleSpacing
        // scrolls back by the gap plus 5; for example, titleSpacing 40 and x -60 give -105.
        if (pos > selectedPos) {
            //超过右边屏幕
            if (start + tabViews.get(pos).getWidth() > rightSpace - leftSpace) {
                tabScroll.scrollBy(start + tabViews.get(pos).getWidth() - (rightSpace - leftSpace), 0);
            }
        } else {
            //超过左边屏幕
            if (start < leftSpace) {
                tabScroll.scrollBy(-(leftSpace - start + 5), 0);
            }
        }


    }

    public void reset() {
    }
}
