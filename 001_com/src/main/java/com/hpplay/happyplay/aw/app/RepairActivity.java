/*
 * Shows the repair layout only; initData is empty, so everything visible comes from the layout
 * file.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;

/**
 * 修复
 */
public class RepairActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair);
        initData();
    }

    @Override
    protected void initData() {
    }
}
