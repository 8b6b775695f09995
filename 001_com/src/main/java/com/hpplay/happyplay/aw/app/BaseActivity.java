package com.hpplay.happyplay.aw.app;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities: fragments go through the support fragment manager.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Subclasses call this from onCreate after setContentView, to fill the layout.
     */
    protected abstract void initData();
}
