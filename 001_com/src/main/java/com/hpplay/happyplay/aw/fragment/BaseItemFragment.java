/*
 * Base for the item pages of the performance check: each subclass shows one SubBean.Table, says
 * whether its check is supported, refreshes, and shows stats and A/V delay. The shared click
 * handler sends the continue button to the FragmentListener host that setHost supplies.
 */
package com.hpplay.happyplay.aw.fragment;

import android.view.View;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.FragmentListener;
import com.hpplay.happyplay.aw.model.SubBean;
import com.hpplay.happyplay.app.util.Logger;

/**
 * 通用的条目展示组件基类，二级页面内容展示的接口
 */
public abstract class BaseItemFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until setHost runs; while null, onClick ignores the continue button.
     */
    protected FragmentListener host;
    protected int itemPosition;

    public void setHost(FragmentListener host) {
        this.host = host;
    }

    /**
     * 更新title上time stamp的数据
     */
    public abstract void updateStats(String hostTime, long wlanDelay, long fps);

    /**
     * 更新ItemFragment
     */
    public abstract void bindTable(SubBean.Table table, int position);

    /**
     * 是否支持该项性能检测
     */
    public abstract boolean isSupported();

    /**
     * 刷新数据
     */
    public abstract void refresh();

    /**
     * 更新A/V 延迟时间
     */
    public abstract void setDelay(String value);

    @Override
    public void onClick(View v) {
        Logger.info("BaseItemFragment", "onClick view: " + v + " -- this: " + getClass().getSimpleName());
        switch (v.getId()) {
            case R.id.game_continue_btn:
                if (host != null) {
                    // The host hint view's item_title_stats view must carry an Integer tag before
                    // the button is clicked, because the cast unboxes it. A value of 2 sends
                    // onExtraEvent(3, "", "", 1), and any other value calls playVideo.
                    int mSelectStatus = (int) host.getHintView().findViewById(R.id.item_title_stats).getTag();
                    if (mSelectStatus == 2) {
                        host.onExtraEvent(3, "", "", 1);
                    } else {
                        host.playVideo();
                    }

                }
                break;
        }
    }

}
