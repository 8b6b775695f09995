/*
 * Base fragment whose key hook consumes no key; subclasses override dispatchKeyEvent to claim
 * keys.
 */
package com.hpplay.sdk.sink.business;

import android.app.Fragment;
import android.view.KeyEvent;

public class BusinessFragment extends Fragment {
    /**
     * Fragment接管Activity.dispatchKeyEvent后要执行的逻辑
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }
}
