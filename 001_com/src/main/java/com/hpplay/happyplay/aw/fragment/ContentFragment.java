/*
 * Hosts a pager of table pages with a dot indicator, both built in code, and advances it on a
 * timer. The table list may arrive before or after the views exist; applyData installs it once the
 * list and the adapter are both present, and reports table 0 to the FragmentListener. A
 * java.util.Timer posts each step to a Handler so the page change runs on that handler's thread,
 * and each step is skipped unless the fragment is resumed and not being dragged. Page selections
 * and scroll states are passed on to the FragmentListener and the indicator.
 */
package com.hpplay.happyplay.aw.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.adapter.TableFragmentAdapter;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.manager.AdSettingManager;
import com.hpplay.happyplay.aw.manager.SourceManager;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.ResourceIds;
import com.hpplay.happyplay.app.util.ViewPagerScroller;
import com.hpplay.happyplay.aw.view.IndicatorView;
import com.hpplay.happyplay.aw.view.pager.ViewPager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContentFragment extends BaseFragment implements ViewPager.PageChangeListener {
    private static final String TAG = "ContentFragment";
    private TableFragmentAdapter pagerAdapter;
    private FragmentListener dataCallback;

    private Timer autoScrollTimer;
    private ViewPager viewPager;
    private RelativeLayout container;
    private IndicatorView indicator;
    /**
     * Created when the fragment is constructed, so it posts to the looper of the constructing
     * thread.
     */
    private Handler handler = new Handler();
    private List<SubBean.Table> tables;
    /**
     * True from onResume until onStop; timer steps do nothing while it is false.
     */
    private boolean resumed;
    /**
     * Last state given to onPageScrollStateChanged, read by each timer step.
     */
    private int scrollState;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    public void initViews() {
        container = (RelativeLayout) getView().findViewById(R.id.content_container);
        viewPager = new ViewPager(getContext());
        viewPager.setId(1997275205);
        viewPager.setFocusable(false);//禁止接收焦点
        viewPager.setFocusableInTouchMode(false);//禁止获取焦点
        viewPager.addOnPageChangeListener(this);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
        container.addView(viewPager, -1, -1);

        LinearLayout indicatorLayout = new LinearLayout(getContext());
        indicatorLayout.setOrientation(LinearLayout.VERTICAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.leftMargin = ResourceIds.indicatorLeftMargin;
        layoutParams.bottomMargin = ResourceIds.indicatorBottomMargin;
        container.addView(indicatorLayout, layoutParams);

        indicator = new IndicatorView(getContext());
        indicator.setFollowTouch(false);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        // -2 is WRAP_CONTENT for both width and height.
        indicatorLayout.addView(indicator, -2, -2);
        setScroller();

        pagerAdapter = new TableFragmentAdapter(getChildFragmentManager(), getContext());
        // The adapter takes dataCallback only here, so setDataCallback must run before initViews
        // for the pages to get it.
        pagerAdapter.setListener(dataCallback);

        Logger.info(TAG, "setData() 1");
        applyData();
    }

    @Override
    public void loadData() {
    }

    public void setData(List<SubBean.Table> tables) {
        this.tables = tables;
        Logger.info(TAG, "setData() 2");
        applyData();
    }

    /**
     * Called from both initViews and setData; whichever runs second passes the checks and installs
     * the list.
     */
    private void applyData() {
        if (AppUtils.isFragmentActive(this) && tables != null && pagerAdapter != null) {
            Logger.info(TAG, "setData() 3");
            pagerAdapter.setTables(tables);
            viewPager.setAdapter(pagerAdapter);
            indicator.setCircleCount(tables.size());
            Logger.info(TAG, "select: " + 0);
            // Table 0 is reported directly through switchTableAt.
            dataCallback.switchTableAt(0, 0, tables.get(0));
            // A repeated call here adds no second timer, since startAutoScroll only creates one
            // while the field is null.
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        // The interval is in seconds, and the first step comes one full period after scheduling. A
        // value of 0 or less makes Timer.schedule throw IllegalArgumentException.
        long period = SourceManager.getInstance().getLbscInterval();
        //特定渠道或低配模式下，关闭首页轮播
        if (ChannelUtil.isChannelOptionB() || AdSettingManager.isUseLowMemoryModel()) {
            return;
        }
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer();
            autoScrollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isFragmentActive(ContentFragment.this) && resumed && tables != null && pagerAdapter != null) {
                                // Wraps to the first page: with 3 tables, item 2 gives 3, which is
                                // not below 3, so the pager goes back to 0.
                                int num = viewPager.getCurrentItem() + 1;
                                if (num >= tables.size()) {
                                    num = 0;
                                }
                                //滚动状态为1（拖动）时不自动翻页
                                if (scrollState != 1) {
                                    setPage(num);
                                }
                            }
                        }
                    });
                }
            }, period * 1000, period * 1000);
        }
    }

    public void stopAutoScroll() {
        if (autoScrollTimer != null) {
            // Cancel stops future runs. A runnable already posted still runs, but it checks the
            // fragment state again first.
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
    }

    public void restartAutoScroll() {
        // Restarting resets the delay, so the next automatic page comes a full period after this
        // call.
        stopAutoScroll();
        startAutoScroll();
    }

    public void setPage(int page) {
        try {
            // An out-of-range page is ignored; a null table list throws here and is only logged.
            if (page > -1 && page < tables.size()) {
                viewPager.setCurrentItem(page);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public void setDataCallback(FragmentListener dataCallback) {
        this.dataCallback = dataCallback;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // Forwards the selected table and moves the indicator dot to the same index.
        dataCallback.switchTable(i, tables.get(i));
        this.indicator.setCurrentIndex(i);

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        dataCallback.onSelectPage(state);
    }

    private void setScroller() {
        try {
            // "mScroller" is the support pager's scroller field, and it is replaced with
            // ViewPagerScroller to change the scroll speed. If the field is not there, the default
            // scrolling stays.
            Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            field.set(viewPager, scroller);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume so a timer step posted during resume already sees the fragment
        // as resumed.
        resumed = true;
        super.onResume();
    }

    @Override
    public void onStop() {
        // Cleared in onStop, not onPause, so auto-scrolling goes on while the fragment is paused
        // but still started.
        resumed = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The timer is stopped only here. After onStop it keeps firing, but its steps do nothing
        // until the fragment resumes.
        stopAutoScroll();
        super.onDestroy();
    }
}
