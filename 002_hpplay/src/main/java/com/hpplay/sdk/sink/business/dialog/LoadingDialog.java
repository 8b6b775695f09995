/*
 * Full-screen transparent container that centers one non-focusable LoadingView horizontally and
 * pushes it down from the top. It starts hidden. show makes it visible and passes the title and
 * content to the view, and dismiss hides the container and then the view.
 */
package com.hpplay.sdk.sink.business.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hpplay.sdk.sink.business.widget.LoadingView;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.SinkUtils;

public class LoadingDialog extends LinearLayout {

    private final String tag = "LoadingDialog";
    private Context context;

    private LoadingView loadingView;

    public LoadingDialog(Context c) {
        super(c);
        context = c;
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ViewGroup.LayoutParams superParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(superParams);
        loadingView = new LoadingView(context);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centers a block of scaleWidth(250) pixels vertically. For example, with a 1080-pixel
        // screen and scaleWidth(250) returning 250, the margin is (1080 - 250) / 2 = 415.
        loadingParams.topMargin = (SinkUtils.screenHeight - SinkUtils.scaleWidth(250)) / 2;
        loadingView.setParentContainer(this);
        // The view is not focusable in either mode, so showing the overlay does not take remote or
        // touch focus.
        loadingView.setFocusable(false);
        loadingView.setFocusableInTouchMode(false);
        addView(loadingView, loadingParams);
        setVisibility(View.GONE);
    }

    public void show(String title, String content) {
        if (loadingView == null) {
            SinkLog.w(tag, "show invalid loadingView");
            return;
        }
        SinkLog.i(tag, "show");
        setVisibility(View.VISIBLE);
        loadingView.showWithText(title, content);
    }

    public void dismiss() {
        SinkLog.i(tag, "dismiss");
        // The container is hidden first, so dismiss still hides the overlay when loadingView is
        // null.
        setVisibility(View.GONE);
        if (loadingView == null) {
            SinkLog.w(tag, "dismiss invalid loadingView");
        } else {
            loadingView.dismiss();
        }
    }
}
