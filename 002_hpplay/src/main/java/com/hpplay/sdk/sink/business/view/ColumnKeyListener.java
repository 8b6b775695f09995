package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Key handling for one list column. The column number decides which list left and right jump to.
 */
class ColumnKeyListener implements View.OnKeyListener {
    final PreemptDeviceManagerView manager;
    final int column;
    final LinearLayout layout;

    ColumnKeyListener(PreemptDeviceManagerView view, int i, LinearLayout layout) {
        manager = view;
        column = i;
        this.layout = layout;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent event) {
        // Keys are consumed while an animation runs
        if (manager.isAnimating) {
            // Returning true consumes the key, so focus cannot move while an animation is running.
            return true;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down jumps straight to child 1. With one child or fewer nothing moves, but the
                // key is still consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && layout.getChildCount() > 1) {
                    layout.getChildAt(1).requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up is always consumed, so focus never leaves the column upward.
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left acts only on release. The press is still consumed, so default focus search
                // cannot move focus a second time.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (column == 3) {
                        // Move focus to the first item in the allow list
                        manager.allowListLayout.getChildAt(0).requestFocus();
                    } else if (column == 2) {
                        // Move focus to the first item in the non-allowed list
                        manager.noAllowListLayout.getChildAt(0).requestFocus();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (column == 1) {
                        // Move focus to the first item in the non-allowed list
                        manager.noAllowListLayout.getChildAt(0).requestFocus();
                    } else if (column == 3) {
                        // Move focus to the first item in the rejected list
                        manager.rejectListLayout.getChildAt(0).requestFocus();
                    }
                }
                return true;
        }
        // All other keys fall through to default handling.
        return false;
    }
}
