/*
 * Final step of ShowOverlayRunnable: it clears the overlay item's background, restores full
 * opacity on it and on the header, removes the manager's drag snapshot from whatever parent holds
 * it, then clears isAnimating and isMoving.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

class OverlayFinishRunnable implements Runnable {
    final ShowOverlayRunnable owner;
    final View view;
    final View otherView;

    OverlayFinishRunnable(ShowOverlayRunnable owner, View view, View view1) {
        this.owner = owner;
        this.view = view;
        otherView = view1;
    }

    @Override
    public void run() {
        if (view != null) {
            view.setBackgroundColor(0x00000000);
            view.setAlpha(1.0f);
        }
        if (otherView != null) {
            otherView.setAlpha(1.0f);
        }

        // The snapshot is detached before the field is nulled, so it leaves the screen as well as
        // the manager.
        if (owner.manager.dragSnapshot != null) {
            if (owner.manager.dragSnapshot.getParent() != null) {
                ((ViewGroup) owner.manager.dragSnapshot.getParent()).removeView(owner.manager.dragSnapshot);
            }
            owner.manager.dragSnapshot = null;
        }

        owner.manager.isAnimating = false;
        owner.manager.isMoving = false;
    }
}
