/*
 * Shows the feedback layout only; initData does nothing, so all content comes from the layout
 * file.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;

import com.hpplay.happyplay.aw.R;

/**
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initData();
    }

    @Override
    protected void initData() {
    }
}
