/*
 * Runs after a list item gains or loses focus: it lines both arrow views up with the item, scrolls
 * the item's ScrollView toward it, moves the header to match and updates the manager's tab, title
 * and mode fields. The scroll and header moves last 200 ms, and isAnimating is set just before
 * ClearFlagRunnable is posted for the same 200 ms, so ColumnKeyListener swallows keys meanwhile.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

class FocusScrollRunnable implements Runnable {
    final ItemFocusChangeListener listener;
    final View view;
    final boolean focused;

    FocusScrollRunnable(ItemFocusChangeListener listener, View view, boolean focused) {
        this.listener = listener;
        this.view = view;
        this.focused = focused;
    }

    @Override
    public void run() {
        listener.manager.allowArrowView.setY(
            view.getY() + SinkUtils.scaleWidth(35) + view.getHeight() / 2 -
                listener.manager.allowArrowView.getHeight() / 2);
        listener.manager.rejectArrowView.setY(
            view.getY() + SinkUtils.scaleWidth(35) + view.getHeight() / 2 -
                listener.manager.rejectArrowView.getHeight() / 2);

        LinearLayout parent = (LinearLayout) view.getParent();
        if (parent == null) {
            return;
        }

        // Expects header container > ScrollView > LinearLayout > item, with the header as the
        // container's child 0.
        ScrollView scrollView = (ScrollView) parent.getParent();
        View headerView = ((ViewGroup) scrollView.getParent()).getChildAt(0);

        // Puts the item's top at mid-viewport, floored at 0: item Y 400 in a 600-high ScrollView
        // gives 100.
        int scrollY = (int) Math.max(0.0f, view.getY() - scrollView.getHeight() / 2);

        ValueAnimator scrollAnimator = ValueAnimator.ofInt(scrollView.getScrollY(), scrollY);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(new ScrollAnimatorListener(this, scrollView));
        scrollAnimator.start();

        float translationY;
        // If less than a viewport of content remains below the target, the ScrollView stops at its
        // bottom, so the header offset is measured from there: parent 1000, viewport 600, item Y
        // 900 gives scrollY 600 and translationY 600 - 100 = 500.
        if (parent.getHeight() - scrollY < scrollView.getHeight()) {
            translationY = scrollView.getHeight() - (parent.getHeight() - view.getY());
        } else {
            translationY = view.getY() - scrollY;
        }

        if (headerView.getVisibility() == View.VISIBLE) {
            ValueAnimator headerAnimator = ValueAnimator.ofFloat(headerView.getY(), translationY);
            headerAnimator.addUpdateListener(new ViewYAnimatorListener(this, headerView));
            headerAnimator.setDuration(200);
            headerAnimator.start();
        } else {
            headerView.setY(translationY);
        }

        listener.manager.isAnimating = true;
        view.postDelayed(new ClearFlagRunnable(this), 200);

        // Tab numbers: allow list 1, reject list 2, noAllow list 3.
        if (view.getParent() == listener.manager.allowListLayout) {
            listener.manager.updateTabVisibility(1);
        } else if (view.getParent() == listener.manager.noAllowListLayout) {
            listener.manager.updateTabVisibility(3);
        } else if (view.getParent() == listener.manager.rejectListLayout) {
            listener.manager.updateTabVisibility(2);
        }

        // Only on focus gain: a tag containing "title" picks switch_list; anything else, including
        // no tag, picks trans_list.
        if (focused) {
            if (view.getTag() != null && view.getTag().toString().contains("title")) {
                listener.manager.switchListTitle.setText(Resource.getString("switch_list"));
            } else {
                listener.manager.switchListTitle.setText(Resource.getString("trans_list"));
            }
        }

        // These mode fields are written on focus loss too; isSwitching is true only for the list's
        // last child.
        listener.manager.currentMode = parent.indexOfChild(view);
        listener.manager.isSwitching =
            listener.manager.currentMode == parent.getChildCount() - 1;

        if (listener.manager.switchMode == 1 && focused) {
            listener.manager.toggleSwitchMode();
        }

        listener.manager.modeSwitchView = view;
        listener.manager.isFocusLocked = false;
    }
}
