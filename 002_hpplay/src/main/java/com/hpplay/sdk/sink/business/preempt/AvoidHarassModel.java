/*
 * Authorizes a sender in avoid-harass mode. A sender matching the device stored by
 * setInputPreemptBean passes. Otherwise the list type cached by PreemptSaver decides: no record or
 * type 3 asks the user (499), type 2 answers used (453), and any other type passes (200). The
 * result also carries the sender and its cached record.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;

import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 防骚扰模式的实现
 * 首先判断投屏的设备是否相同，是则直接通过；如果不同则根据缓存的名单类型决定需要用户确认、响应RSP_USED或直接通过
 *
 * @see FreeModel
 * @see RestrictedMode
 * @see BaseMirrorModel
 */
public class AvoidHarassModel extends BaseMirrorModel {
    private InputPreemptBean inputBean;
    /**
     * Reassigned at the start of every authorize call before it is read, so its value matters only
     * within one call.
     */
    private int listType = 3;

    public AvoidHarassModel(Context context) {
        super(context);
        tag = "PT_AvoidHarassModel";
    }

    @Override
    public void setInputPreemptBean(InputPreemptBean bean) {
        inputBean = bean;
    }

    @Override
    public AuthResultBean authorize(InputPreemptBean bean) {
        SinkLog.i(tag, "connect ");
        AuthResultBean result;
        CachedPreemptBean cachedPreemptBean = PreemptSaver.getInstance(context).findUserBean(bean);
        if (cachedPreemptBean == null) {
            // A sender with no cached record gets 100, which is handled the same way as list type
            // 3.
            listType = 100;
        } else {
            listType = cachedPreemptBean.listType;
        }
        SinkLog.i(tag, "connect listType: " + listType);
        result = new AuthResultBean();
        result.inputPreemptBean = bean;
        result.cachedPreemptBean = cachedPreemptBean;
        // When no device is connected, inputBean is null and isSameDevice returns false, so the
        // list type alone decides. Example: a different sender cached with listType 2 gets
        // RESULT_USED. One cached with listType 1 reaches the pass below.
        if (!isSameDevice(inputBean, bean)) {
            if (listType == 100 || listType ==
                    3) {
                result.authResult = PreemptManager.RESULT_USER_OPTION;
                SinkLog.i(tag, "connect MSG_USER_OPTION");
                return result;
            } else if (listType == 2) {
                result.authResult = PreemptManager.RESULT_USED;
                SinkLog.i(tag, "connect MSG_USED");
                return result;
            }
        }
        result.authResult = PreemptManager.RESULT_PASS;
        SinkLog.i(tag, "connect MSG_PASS");
        return result;
    }
}
