/*
 * Full-screen host for a single PreemptConnectDialog, hidden until show. show attaches the dialog,
 * focuses allow, loads the connecting bean from PreemptManager and sets the countdown text to 15.
 * Key events and the choice listener are passed straight to the dialog.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 抢占连接挡板
 */
public class PreemptConnectView extends RelativeLayout {
    private String TAG = "PT_PreemptConnectView";
    /**
     * 抢占连接会话框
     */
    private PreemptConnectDialog dialog;



    private Context context;

    public PreemptConnectView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.context = getContext();
        // The dialog is made once and reused on every show.
        dialog = new PreemptConnectDialog(context);
        this.setVisibility(View.GONE);
    }

    public boolean handleKeyEvent(KeyEvent event) {
        SinkLog.i(TAG, "handleKeyEvent");
        return dialog != null && dialog.handleKeyEvent(event);
    }

    /**
     * 显示抢占提醒框
     */
    public void show() {
        // Removing children first means a repeated show does not add a dialog that already has
        // this view as its parent, which addView would reject.
        this.removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(dialog, params);
        // 默认选择选项
        dialog.focusAllowButton();

        // 连接对象
        InputPreemptBean bean = PreemptManager.getInstance(context).getConnectingBean();
        // A null bean from the manager is only logged by the dialog, and the labels from an
        // earlier show remain.
        dialog.setPreemptBean(bean);
        // 倒计时
        dialog.setCountdown(15);
        this.setVisibility(View.VISIBLE);
        SinkLog.i(TAG,"start show " + System.currentTimeMillis());
    }

    /**
     * 修改倒计时时间
     */
    public void setCountdown(int second) {
        if (dialog != null) {
            dialog.setCountdown(second);
        }
    }

    public void setCallback(PreemptConnectChoiceListener callback) {
        if (dialog != null) {
            dialog.setCallback(callback);
        }
    }

}
