/*
 * Base class for the casting admission models. It holds the Android context and a log tag, and
 * declares a hook for the connected device and the authorize step. isSameDevice compares two
 * device records. Their net types must match. Then hid, mac, idfa and uids are tried in that
 * order, and on net type 101 the ip is tried last. The first identifier that is non-empty on the
 * destination side and matches decides.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.PreemptBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 投屏抢占模式基类，包含抽象方法 authorize
 *
 * @see FreeModel
 * @see AvoidHarassModel
 * @see RestrictedMode
 */
public abstract class BaseMirrorModel {
    /**
     * Subclass constructors overwrite this tag. PreemptManager logs under its own TAG constant
     * instead.
     */
    protected String tag = "PT_BaseMirrorModel";
    protected Context context;

    public BaseMirrorModel(Context context) {
        this.context = context;
    }

    /**
     * 设置当前连接的设备信息
     *
     * @param bean 当前连接的设备信息
     */
    public abstract void setInputPreemptBean(InputPreemptBean bean);

    /**
     * May return null. PreemptManager does so for net types other than 100 and 101.
     */
    public abstract AuthResultBean authorize(InputPreemptBean deviceBean);

    /**
     * 是否相同设备
     *
     * @param curBean     当前连接的设备信息
     * @param destUserBean 目标设备信息
     */
    public boolean isSameDevice(PreemptBean curBean, PreemptBean destUserBean) {
        final boolean ret;
        // A null on either side means not the same device. With no connected device, every
        // comparison therefore fails.
        if (destUserBean == null || curBean == null) {
            SinkLog.i(tag, "sameDevice invalid input");
            return false;
        }
        if (curBean.netType != destUserBean.netType) {
            SinkLog.i(tag, "sameDevice unEqual net type " + curBean.netType + "  " +
                    destUserBean.netType);
            ret = false;
        } else if (!TextUtils.isEmpty(destUserBean.hid) && TextUtils.equals(curBean.hid,
                destUserBean.hid)) {
            SinkLog.i(tag, "sameDevice hid " + destUserBean.hid);
            ret = true;
        } else if (!TextUtils.isEmpty(destUserBean.mac) && TextUtils.equals(curBean.mac,
                destUserBean.mac)) {
            SinkLog.i(tag, "sameDevice mac " + destUserBean.mac);
            ret = true;
        } else if (!TextUtils.isEmpty(destUserBean.idfa) && TextUtils.equals(curBean.idfa,
                destUserBean.idfa)) {
            SinkLog.i(tag, "sameDevice idfa " + destUserBean.idfa);
            ret = true;
        } else if (!TextUtils.isEmpty(destUserBean.getUids()) && curBean.containsUid
                (destUserBean.getUids())) {
            SinkLog.i(tag, "sameDevice uids");
            ret = true;
        } else if (destUserBean.netType == 101 && destUserBean.netType ==
                curBean.netType) {
            if (!TextUtils.isEmpty(destUserBean.ip) && TextUtils.equals(curBean.ip,
                    destUserBean.ip)) {
                SinkLog.i(tag, "sameDevice ip " + destUserBean.ip);
                ret = true;
            } else {
                ret = false;
            }
        } else {
            ret = false;
        }
        return ret;
    }
}
