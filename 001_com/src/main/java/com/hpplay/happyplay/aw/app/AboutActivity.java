/*
 * Shows the about screen: onCreate sets the layout, then initData adds a new InfoFragment to the
 * container with a commit that is allowed after state was saved.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.InfoFragment;

/**
 * 关于，承载 InfoFragment
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initData();
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_conatienr, new InfoFragment()).commitAllowingStateLoss();
    }
}
