/*
 * Removes a child from its list, drops its focus listener and focuses the item now at the same
 * index; isFocusLocked is set first, so the resulting focus scroll waits 10 ms.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.view.ViewGroup;

class RemoveChildAndFocusRunnable implements Runnable {
    final PreemptDeviceManagerView manager;
    final ViewGroup parent;
    final View child;

    RemoveChildAndFocusRunnable(PreemptDeviceManagerView view, ViewGroup group, View view1) {
        manager = view;
        parent = group;
        child = view1;
    }

    @Override
    public void run() {
        manager.isFocusLocked = true;

        int index = parent.indexOfChild(child);
        parent.removeView(child);
        child.setOnFocusChangeListener(null);
        // Clamp into range: removing index 4 of 5 leaves four children, so index 3 gets focus; a
        // child not found (-1) maps to 0.
        index = Math.max(0, Math.min(index, parent.getChildCount() - 1));
        parent.getChildAt(index).requestFocus();
    }
}
