/*
 * Help screen: after setting its layout, initData adds a new HelpWebFragment to the container with
 * a commit that allows state loss.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.HelpWebFragment;

/**
 * 使用帮助，承载 HelpWebFragment
 */
public class UserUseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useruse);
        initData();
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ac_conatienr, new HelpWebFragment()).commitAllowingStateLoss();
    }
}
