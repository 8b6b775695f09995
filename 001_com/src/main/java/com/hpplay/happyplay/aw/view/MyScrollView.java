/*
 * ScrollView that reports every scroll position change to an optional listener and can animate a
 * relative scroll over a given duration with its own Scroller. animateScrollBy starts the Scroller
 * and invalidates; each redraw then calls computeScroll, which moves to the Scroller's current
 * position and requests another redraw until the animation ends. AppUtils.zoomIn is applied to the
 * view at construction.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.hpplay.happyplay.app.util.AppUtils;

/**
 * @Description:带滚动监听的ScrollView
 */

public class MyScrollView extends ScrollView {
    private Scroller scroller;

    public MyScrollView(Context context) {
        super(context);
        initScroller(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
        AppUtils.zoomIn(this);
    }

    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires for every scroll change, including those driven by animateScrollBy and by the base
        // class.
        if (listener != null) {
            listener.onScrolled(l, t, oldl, oldt);
        }
    }


    public void animateScrollBy(int dx, int dy, int duration) {
        // dx and dy are relative to the current position; at scroll y 100, dy 300 over 500 ms ends
        // at y 400.
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();

    }

    @Override
    public void computeScroll() {
        // While the Scroller is still running, the view jumps to its current point and asks for
        // another frame, which drives the animation step by step.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        // The base class still handles its own scrolling in the same pass.
        super.computeScroll();
    }

}
