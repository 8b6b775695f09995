/*
 * Removes a saved preempt item when its button is clicked. It animates the row out of its list and
 * deletes the matching stored bean.
 */
package com.hpplay.sdk.sink.business.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;

class PreemptSaveClickListener implements View.OnClickListener {
    final PreemptDeviceManagerView owner;
    final RelativeLayout layout;

    PreemptSaveClickListener(PreemptDeviceManagerView view, RelativeLayout layout) {
        this.owner = view;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Requires the button to sit two levels under the LinearLayout that holds the rows, or
        // this cast does not hold.
        LinearLayout linearLayout = (LinearLayout) view.getParent().getParent();
        if (linearLayout != null) {
            owner.animateRemove(layout, linearLayout, true);
            CachedPreemptBean bean = owner.getBeanFromItem(layout);
            // An item with no matching bean is still animated away but nothing is deleted from
            // storage.
            if (bean != null) {
                PreemptSaver.getInstance(owner.context).deleteUserBean(bean);
            }
        }
    }
}
