/*
 * Settings screen: onCreate sets the layout, then initData adds a new SettingFragment to its
 * container with a commit allowed after state saving.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.SettingFragment;

/**
 * 设置页，承载 SettingFragment
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initData();
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_conatienr, new SettingFragment()).commitAllowingStateLoss();
    }
}
