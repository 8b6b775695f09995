/*
 * Shows the sender name carried by a PassMsgBean in the intent; with no bean the text view keeps
 * the text from its layout.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.app.util.Logger;

/**
 * 发送端透传消息（passtype 102）的提示页，显示发送端设备名
 */
public class TipActivity extends BaseActivity {

    private static final String TAG = "TipActivity";
    private TextView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);
        tipView = (TextView) findViewById(R.id.des_txt);
        initData();
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is missing, a case handled below.
        PassMsgBean bean = (PassMsgBean) getIntent().getSerializableExtra("pass_msg_bean");
        Logger.info(TAG, "pass msg: " + bean);
        if (bean != null) {
            tipView.setText(bean.name);
        }
    }
}
