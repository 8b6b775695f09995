/*
 * Controller for screen mirroring that draws only an empty, transparent full-screen layout and
 * uses the shared loading overlay to cover the wait. bindPlayerView shows the casting message, and
 * update or videoSizeChange dismiss it; the other callbacks only log, and getState always returns
 * 0.
 */
package com.hpplay.sdk.sink.business.player;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.business.ViewProvider;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;

public class MirrorControllerView extends AbsControllerView implements ViewProvider {
    private static final String TAG = "MirrorControllerView";

    private Context context;

    public MirrorControllerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        SinkLog.i(TAG, "init");
        this.context = context;
        createView(context);
    }

    @Override
    public void bindPlayerView(PlayerView playerView) {
        SinkLog.i(TAG, "prepare");
        showLoadingView();
    }

    @Override
    public void show() {
        SinkLog.i(TAG, "prepared");
    }

    @Override
    public void reset() {
        SinkLog.i(TAG, "start");
    }

    @Override
    public void hide() {
        SinkLog.i(TAG, "pause");
    }

    @Override
    public void play() {
        SinkLog.i(TAG, "startBuffering");
    }

    @Override
    public void pause() {
        SinkLog.i(TAG, "stopBuffering");
    }

    @Override
    public void stop() {
        SinkLog.i(TAG, "startSeek");
    }

    @Override
    public void setState(int position) {
        SinkLog.i(TAG, "setProgressPosition" + " position: " + position);
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setDuration(int position) {
        SinkLog.i(TAG, "stopSeek");
    }

    @Override
    public void update() {
        SinkLog.i(TAG, "stop");
        hideLoadingView();
    }

    @Override
    public void videoSizeChange() {
        SinkLog.i(TAG, "videoSizeChange");
        hideLoadingView();
    }

    @Override
    public void setVolume(int volume) {
        SinkLog.i(TAG, "updateShowProgress");
    }

    private void showLoadingView() {
        SinkLog.i(TAG, "showLoadingView");
        Session session = Session.getInstance();
        String tip = session.getSwitch().isMirrorSetEnable() ? Resource.getString("player_loading_tip_menu") : null;
        UISession.getInstance().show(context, Resource.getString("player_loading_tip_casting"), tip);
    }

    private void hideLoadingView() {
        SinkLog.i(TAG, "hideLoadingView");
        UISession.getInstance().dismiss();
    }

    @Override
    public ViewGroup createView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(false);
        setFocusableInTouchMode(false);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(layout);
        return this;
    }
}
