/*
 * Free-mode model: every sender passes authorization with RESULT_PASS.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;

import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 自由模式的实现
 * 对端连接时直接通过认证
 *
 * @see AvoidHarassModel
 * @see RestrictedMode
 * @see BaseMirrorModel
 */
public class FreeModel extends BaseMirrorModel {
    public FreeModel(Context context) {
        super(context);
        tag = "PT_FreeModel";
    }

    /**
     * Left empty: this model never compares against the connected device.
     */
    @Override
    public void setInputPreemptBean(InputPreemptBean bean) {

    }


    @Override
    public AuthResultBean authorize(InputPreemptBean deviceBean) {
        SinkLog.i(tag, "connect ");
        AuthResultBean result = new AuthResultBean();
        result.inputPreemptBean = deviceBean;
        // No cache lookup is made, so only inputPreemptBean and authResult are filled.
        result.authResult = PreemptManager.RESULT_PASS;
        return result;
    }
}
