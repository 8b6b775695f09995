/*
 * Inserts a newly built item view for the bean at index 1 of the container, focuses it, and grows
 * it from 1 pixel to itemHeight over 200 ms while both arrows slide. The header and new item start
 * transparent; OverlayFinishRunnable restores them after animDuration and clears the animation
 * flags.
 */
package com.hpplay.sdk.sink.business.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;

class ShowOverlayRunnable implements Runnable {
    final PreemptDeviceManagerView manager;
    final CachedPreemptBean bean;
    final ViewGroup container;

    ShowOverlayRunnable(PreemptDeviceManagerView view, CachedPreemptBean bean, ViewGroup group) {
        manager = view;
        this.bean = bean;
        container = group;
    }

    @Override
    public void run() {
        View overlayView = manager.createItemView(bean, 1);

        // The header is child 0 of the container's grandparent, the same lookup
        // FocusScrollRunnable uses.
        View headerView = ((ViewGroup) container.getParent().getParent()).getChildAt(0);
        if (headerView != null) {
            headerView.setAlpha(0);
        }

        // Detaching first keeps addView from throwing if the view already has a parent.
        if (overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        container.addView(overlayView, 1);

        overlayView.setAlpha(0);
        overlayView.requestFocus();

        ViewGroup.LayoutParams params = overlayView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(1, manager.itemHeight);
        animator.addUpdateListener(new OverlayHeightListener(this, params, overlayView));
        animator.setDuration(200);
        animator.start();

        // With itemHeight 100 and arrow height 40, y = 200 - 30 = 170; both arrows use
        // allowArrowView's height here.
        manager.allowArrowView.animate()
            .y(
                manager.itemHeight * 2 - (manager.itemHeight - manager.allowArrowView.getHeight()) /
                    2)
            .setDuration(200).start();
        manager.rejectArrowView.animate()
            .y(
                manager.itemHeight * 2 - (manager.itemHeight - manager.allowArrowView.getHeight()) /
                    2)
            .setDuration(200).start();

        overlayView.postDelayed(new OverlayFinishRunnable(this, overlayView, headerView), manager.animDuration);
    }
}
