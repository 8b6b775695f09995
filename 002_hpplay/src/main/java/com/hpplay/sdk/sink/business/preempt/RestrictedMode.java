/*
 * Authorization model that lets a request through when it comes from the same device as the last
 * accepted bean or when no UI control session exists, and otherwise answers 453. It never answers
 * 499, so under it PreemptProcessor never shows a choice view.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;

import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class RestrictedMode extends BaseMirrorModel {

    /**
     * Set by PreemptProcessor.userOption on acceptance and compared with each new input in
     * authorize.
     */
    private InputPreemptBean preemptBean;

    public RestrictedMode(Context context) {
        super(context);
        tag ="PT_RestrictedMode";
    }

    @Override
    public void setInputPreemptBean(InputPreemptBean preemptBean) {
        this.preemptBean = preemptBean;
    }

    @Override
    public AuthResultBean authorize(InputPreemptBean input) {
        SinkLog.i(tag, "connect ");
        AuthResultBean output;
        int uiSize = Session.getInstance().protocolParams.uiSessions.size();//带UI通道数量
        boolean sameDevice = isSameDevice(preemptBean, input);
        SinkLog.i(tag, "connect sameDevice:" + sameDevice + "  uiControlSize:" + uiSize);
        output = new AuthResultBean();
        output.inputPreemptBean = input;
        // For example, with one UI session and a different device, the result is 453, which makes
        // connectPlay show the tip and stop.
        if (sameDevice || uiSize <= 0) {
            output.authResult = 200;
            SinkLog.i(tag, "connect MSG_PASS");
        } else {
            output.authResult = 453;
            SinkLog.i(tag, "connect MSG_USED");
        }
        return output;
    }


}
