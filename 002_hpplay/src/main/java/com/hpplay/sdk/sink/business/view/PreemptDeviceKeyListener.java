/*
 * Handles D-pad keys on device items that sit in three LinearLayout lists: allow, no-allow and
 * reject. Up and down move focus within a list on key down. Left and right move an item between
 * lists on key up: two runnables are posted to the item, first one that animates the item out of
 * its layout and then one that animates its bean into the target layout. PreemptSaver stores the
 * new list type at once, before either animation runs. Items must be RelativeLayouts inside a
 * LinearLayout, because of the casts.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;

class PreemptDeviceKeyListener implements View.OnKeyListener {
    final PreemptDeviceManagerView deviceView;

    PreemptDeviceKeyListener(PreemptDeviceManagerView deviceView) {
        this.deviceView = deviceView;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        LinearLayout parent = (LinearLayout) view.getParent();
        // Arrow keys are always consumed, and so is every key while focus is locked
        boolean handled = true;

        if (!deviceView.isFocusLocked && parent != null) {
            // A parent that is none of the three lists keeps mode 1, so it is handled like the
            // allow list.
            int mode = 1;

            if (parent == deviceView.allowListLayout) {
                mode = 1;
            } else if (parent == deviceView.noAllowListLayout) {
                mode = 3;
            } else if (parent == deviceView.rejectListLayout) {
                mode = 2;
            }

            switch (event.getKeyCode()) {
                // Key code 19 is DPAD_UP and action 0 is ACTION_DOWN, so focus moves on press, not
                // on release.
                case 19:
                    if (event.getAction() == 0) {
                        // Clamps indexOfChild to the range 0 to count-1; for example, with 3
                        // children and the view at index 0, up does nothing, and at index 2, down
                        // does nothing.
                        int index = Math.min(parent.indexOfChild(view),
                                parent.getChildCount() - 1);
                        index = Math.max(0, index);
                        if (index > 0) {
                            parent.getChildAt(index - 1).requestFocus();
                        }
                    }
                    break;
                case 20:
                    if (event.getAction() == 0) {
                        int index = Math.min(parent.indexOfChild(view),
                                parent.getChildCount() - 1);
                        index = Math.max(0, index);
                        if (index < parent.getChildCount() - 1) {
                            parent.getChildAt(index + 1).requestFocus();
                        }
                    }
                    break;
                // DPAD_LEFT on release (action 1): a no-allow item moves to the allow list and
                // gets type 1, and a reject item moves to the no-allow list and gets type 3, the
                // same numbers as the modes of those lists.
                case 21:
                    if (event.getAction() == 1) {
                        if (mode == 3) {
                            CachedPreemptBean bean = deviceView.getBeanFromItem((RelativeLayout) view);
                            // When the item maps to no bean, nothing is posted or saved.
                            if (bean != null) {
                                // Posting defers both animations until this key event has been
                                // handled, and they run in the order posted: removal first, then
                                // the bean move.
                                view.post(new PreemptViewMoveTask1(this, view, parent));
                                view.post(new PreemptBeanMoveTask1(this, bean));
                                PreemptSaver.getInstance(deviceView.context).updateListType(bean, 1);
                            }
                        } else if (mode == 2) {
                            CachedPreemptBean bean = deviceView.getBeanFromItem((RelativeLayout) view);
                            if (bean != null) {
                                view.post(new PreemptViewMoveTask2(this, view, parent));
                                view.post(new PreemptBeanMoveTask2(this, bean));
                                PreemptSaver.getInstance(deviceView.context).updateListType(bean, 3);
                            }
                        }
                    }
                    break;
                // DPAD_RIGHT on release: an allow item moves to the no-allow list with type 3, and
                // a no-allow item gets type 2, the number used here for the reject list.
                case 22:
                    if (event.getAction() == 1) {
                        if (mode == 1) {
                            CachedPreemptBean bean = deviceView.getBeanFromItem((RelativeLayout) view);
                            if (bean != null) {
                                view.post(new PreemptViewMoveTask3(this, view, parent));
                                view.post(new PreemptBeanMoveTask3(this, bean));
                                PreemptSaver.getInstance(deviceView.context).updateListType(bean, 3);
                            }
                        } else if (mode == 3) {
                            CachedPreemptBean bean = deviceView.getBeanFromItem((RelativeLayout) view);
                            if (bean != null) {
                                view.post(new DelayedLayoutRunnable(this, view, parent));
                                view.post(new PreemptBeanRunnable(this, bean));
                                PreemptSaver.getInstance(deviceView.context).updateListType(bean, 2);
                            }
                        }
                    }
                    break;
                default:
                    // Keys other than the four arrows return false so other handlers can use them,
                    // but only while focus is unlocked and the parent exists.
                    handled = false;
                    break;
            }
        }
        return handled;
    }
}
