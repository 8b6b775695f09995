/*
 * Widens the download callbacks with the host operations a page calls. These cover fetching a hint
 * view, showing covers, posters and hotel pages, playing or pausing video, selecting indexes and
 * tables by group, reporting the data count, and handing loaded data back.
 */
package com.hpplay.happyplay.aw.listener;

import android.view.View;

import com.hpplay.happyplay.aw.fragment.BaseItemFragment;
import com.hpplay.happyplay.aw.model.SubBean;

/**
 * @desc function: 首页子页面与宿主之间的回调，下载回调转给当前条目页
 */
public interface FragmentListener extends DownloadListener2 {
    View getHintView();

    void onExtraEvent(int state, String qrcode, String codecopy, int codetype);

    void showCover(int resId);

    void setCallback(BaseItemFragment fragment);

    void playVideo();

    void pauseVideo();

    void selectIndex(int index);

    int getDataCount();

    void switchTableAt(int groupId, int index, SubBean.Table table);

    void switchTable(int groupId, SubBean.Table table);

    void onSelectPage(int state);

    void setSecondPos(int pos);

    void showPoster(String url);

    void onDataLoaded(SubBean subBean);

    void loadData2();

    void removeHotelFragment();

    void showHotel();
}
