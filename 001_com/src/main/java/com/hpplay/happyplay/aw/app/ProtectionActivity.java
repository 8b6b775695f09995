/*
 * Shows the protection layout only; initData is empty, so the screen's content all comes from its
 * layout.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;

/**
 * 防护
 */
public class ProtectionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protection);
        initData();
    }

    @Override
    protected void initData() {
    }
}
