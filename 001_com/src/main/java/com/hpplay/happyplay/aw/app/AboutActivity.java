package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;

/**
 * 关于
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
    }
}
