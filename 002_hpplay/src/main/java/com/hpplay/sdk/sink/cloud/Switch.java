/*
 * Holds the feature switches that come from the authentication reply and answers feature checks
 * from them together with local Preference values. analyzeSwitch parses the switch entity, passes
 * its sw_list through XorUtils.xorText with the session token, and parses the result into the
 * SwitchBean the getters read. Many checks combine the two sources with OR, so such a feature is
 * off only when both the preference and the server value are 0. Server-only checks either default
 * on unless the value is 0, or default off unless it is exactly 1.
 */
package com.hpplay.sdk.sink.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.bean.cloud.AuthSDKBean;
import com.hpplay.sdk.sink.bean.cloud.SwitchBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.player.PlayerRate;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.XorUtils;

public final class Switch {
    private final String tag = "Switch";
    /**
     * Holds the version of the last switch entity with a non-empty sw_list. It is kept as text and
     * is updated even when the later decoding fails.
     */
    public String lastVersion = "";
    private Context context;
    private Session session;
    private Preference preference;
    private SwitchBean switchBean;

    public Switch(Context context) {
        this.context = context;
        session = Session.getInstance();
        preference = Preference.getInstance();
        // Starts with an empty SwitchBean, so the getters can be called before analyzeSwitch has
        // run.
        switchBean = new SwitchBean();
    }

    /**
     * 鉴权获取到所有功能的开关信息后处理
     */
    public boolean analyzeSwitch(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        AuthSDKBean.DataEntity.SwitchEntity beanTemp = JsonWrapper.fromJson(json, AuthSDKBean.DataEntity.SwitchEntity.class);
        // A missing or empty sw_list rejects the payload and keeps the previous SwitchBean and
        // lastVersion.
        if (beanTemp != null && !TextUtils.isEmpty(beanTemp.sw_list)) {
            lastVersion = beanTemp.ver + "";
        } else {
            SinkLog.w(tag, "analyzeSwitch invalid sw data");
            return false;
        }
        // 用 token 解码 sw_list 开关数据
        String switchTxt = null;
        // If xorText throws, false is returned and the previously parsed switches stay in effect.
        try {
            switchTxt = XorUtils.xorText(beanTemp.sw_list, session.token);
        } catch (Exception e) {
            SinkLog.w(tag, "analyzeSwitch decode failed " + e);
            return false;
        }
        // 功能开关sw_list字段
        SinkLog.i(tag, "analyzeSwitch after: " + switchTxt);
        // Decoded text that does not parse still returns true, with the switches replaced by a
        // fresh default SwitchBean.
        switchBean = JsonWrapper.fromJson(switchTxt, SwitchBean.class);
        if (switchBean == null) {
            SinkLog.w(tag, "analyzeSwitch failed,create default SwitchBean");
            switchBean = new SwitchBean();
        }
        return true;
    }

    public void release() {
    }

    /**
     * mirror heart server switch : 1-enable
     */
    public final boolean isMirrorHeartEnable() {
        boolean enable = true;
        // Opt-in: enabled only when the mirrorheart entry exists and its enable field is exactly
        // 1.
        if (switchBean != null && switchBean.mirrorheart != null && switchBean.mirrorheart.enable == 1) {
            SinkLog.i(tag, "isMirrorHeartEnable enable");
        } else {
            enable = false;
        }
        return enable;
    }

    public final int getMirrorHeartInterval() {
        // -1 means there is no mirrorheart entry.
        return (switchBean != null && switchBean.mirrorheart != null) ? switchBean.mirrorheart.interval : -1;
    }

    /**
     * 行为上报
     * datareport 日志上报开关 0:关闭
     */
    public final boolean isDataReportEnable() {
        boolean svrEnable = true;
        boolean prefEnable = true;
        // OR rule: preference 0 with server 1 gives true, and only preference 0 with server 0
        // gives false. The logo, setting, DLNA and AD checks below follow the same rule.
        if (preference.getDataReportSwitch() == 0) {
            prefEnable = false;
            SinkLog.i(tag, "isDataReportEnable disable");
        }
        if (switchBean != null && switchBean.datareport == 0) {
            svrEnable = false;
            SinkLog.i(tag, "isDataReportEnable tip");
        }
        return prefEnable || svrEnable;
    }

    /**
     * 投屏视频Logo开关
     */
    public final boolean isVideoLogoEnable() {
        boolean svrEnable = true;
        boolean prefEnable = true;
        if (preference.getVideoLogoSwitch() == 0) {
            prefEnable = false;
            SinkLog.i(tag, "isVideoLogoEnable disable");
        }
        if (switchBean != null && switchBean.videologo == 0) {
            svrEnable = false;
            SinkLog.i(tag, "isVideoLogoEnable tip");
        }
        return prefEnable || svrEnable;
    }

    /**
     * 投屏镜像Logo开关
     */
    public final boolean isMirrorLogoEnable() {
        boolean svrEnable = true;
        boolean prefEnable = true;
        if (preference.getMirrorLogoSwitch() == 0) {
            prefEnable = false;
            SinkLog.i(tag, "isMirrorLogoEnable disable");
        }
        if (switchBean != null && switchBean.mirrorlogo == 0) {
            svrEnable = false;
            SinkLog.i(tag, "isMirrorLogoEnable tip");
        }
        return prefEnable || svrEnable;
    }

    /**
     * 功能设置入口
     */
    public final boolean isMirrorSetEnable() {
        boolean svrEnable = true;
        boolean prefEnable = true;
        if (preference.getMirrorSetSwitch() == 0) {
            prefEnable = false;
            SinkLog.i(tag, "isMirrorSetEnable disable");
        }
        if (switchBean != null && switchBean.mirrorset == 0) {
            svrEnable = false;
            SinkLog.i(tag, "isMirrorSetEnable tip");
        }
        return prefEnable || svrEnable;
    }

    /**
     * DLNA 开关
     */
    public final boolean isDLNAEnable() {
        boolean svrEnable = true;
        boolean prefEnable = true;
        // The local side here comes from isDLNAEnabled rather than a numeric switch, but it is
        // still combined with the server value by OR.
        if (!preference.isDLNAEnabled()) {
            prefEnable = false;
            SinkLog.i(tag, "isDLNAEnable disable");
        }
        if (switchBean != null && switchBean.dlna == 0) {
            svrEnable = false;
            SinkLog.i(tag, "isDLNAEnable tip");
        }
        return prefEnable || svrEnable;
    }

    /**
     * 镜像开关 0为关闭，默认为true
     */
    public final boolean isMirrorEnable() {
        boolean rs = true;
        // Server-only with default on: only an explicit 0 disables mirroring.
        if (switchBean != null && switchBean.mirror == 0) {
            rs = false;
            SinkLog.i(tag, "isMirrorEnable tip");
        }
        return rs;
    }

    /**
     * 服务端控制是否升级，fixupdate为1时返回true，默认false
     */
    public final boolean isUpdateEnable() {
        boolean rs = true;
        // Opt-in: only fixupdate equal to 1 enables updates; any other value returns false.
        if (switchBean != null && switchBean.fixupdate == 1) {
            SinkLog.i(tag, "isUpdateEnable enable");
        } else {
            rs = false;
        }
        return rs;
    }

    /**
     * 聚焦投屏-IM对话窗口 0关闭，默认开启
     */
    public final boolean isIMEnable() {
        boolean rs = true;
        // Server-only with default on: only im equal to 0 disables it.
        if (switchBean != null && switchBean.im == 0) {
            rs = false;
            SinkLog.i(tag, "isIMEnable tip");
        }
        return rs;
    }

    /**
     * 广告开关
     */
    public final boolean isADEnable() {
        boolean svrEnable = true;
        boolean prefEnable = true;
        if (preference.getADSwitch() == 0) {
            prefEnable = false;
            SinkLog.i(tag, "isADEnable disable");
        }
        if (switchBean != null && switchBean.ad == 0) {
            svrEnable = false;
            SinkLog.i(tag, "isADEnable tip");
        }
        return prefEnable || svrEnable;
    }

    /**
     * kfc 功能开关，0为关闭
     */
    public final boolean isKFCEnable() {
        boolean rs = true;
        // Server-only with default on. AuthResultListener reads this switch after every
        // non-cancelled auth reply.
        if (switchBean != null && switchBean.kfc == 0) {
            rs = false;
            SinkLog.i(tag, "isKFCEnable disable");
        }
        return rs;
    }

    /**
     * 投屏窗口设置，0关闭
     */
    public final boolean isVideoSettingEnable() {
        boolean rs = true;
        // Decided by the local preference alone; the server switch has no say here.
        if (preference.getVideoSettingSwitch() == 0) {
            rs = false;
            SinkLog.i(tag, "isVideoSettingEnable disable");
        }
        return rs;
    }

    /**
     * LePlayer内核
     */
    public final boolean isLelinkPlayerUseable() {
        boolean prefEnable = true;
        boolean svrUseable = true;
        boolean flag = false;
        // Same OR rule as the other switches. The disable log is written only when both sources
        // turn it off.
        if (!preference.isLelinkPlayerEnabled()) {
            prefEnable = false;
            SinkLog.i(tag, "isLelinkPlayerUseable disable by a");
        }
        if (switchBean != null && switchBean.lelinkplayer == 0) {
            svrUseable = false;
        }
        flag = prefEnable || svrUseable;
        if (!flag) {
            SinkLog.i(tag, "isLelinkPlayerUseable disable");
        }
        return flag;
    }

    /**
     * Player使用
     */
    public final boolean isPlayerFeatureEnable() {
        return preference.isPlayerFeatureEnabled();
    }

    /**
     * 投屏超时开关
     * 1:打开
     */
    public final boolean isPlayerTimeOutEnable() {
        boolean rs = true;
        // Opt-in: enabled only when the playTimeOut entry exists and its enable field is exactly
        // 1.
        if (switchBean != null && switchBean.playTimeOut != null && switchBean.playTimeOut.enable == 1) {
            SinkLog.i(tag, "isPlayerTimeOutEnable enable");
        } else {
            rs = false;
        }
        return rs;
    }

    /**
     * 投屏超时时间
     */
    public final int getPlayerTimeOut() {
        // Falls back to 10 when the playTimeOut entry is missing; otherwise the server value is
        // returned as is, even 0.
        return (switchBean != null && switchBean.playTimeOut != null) ? switchBean.playTimeOut.timeOut : 10;
    }

    /**
     * 应用特技参数开关
     */
    public final boolean isFeatureFlagOn() {
        // Only the exact value 1 turns the flag on.
        return preference.getFeatureFlag() == 1;
    }

    /**
     * The music header shows only when the host set its text.
     */
    public final boolean isHeaderEnabled() {
        return !TextUtils.isEmpty(preference.getHeaderText());
    }

    /**
     * Same rule as the header: enabled only when the tech support text is non-empty.
     */
    public final boolean isTechSupportEnabled() {
        return !TextUtils.isEmpty(preference.getTechSupportText());
    }

    public final boolean isShowDeviceName() {
        // Fixed true, whatever the switches or preferences hold.
        return true;
    }

    public final boolean isPlaySpeedEnabled() {
        return PlayerRate.isSupported();
    }

    public final SwitchBean.InvalidDevBean getInvalidDev() {
        // Returns null when there is no switch data or it has no invalidDev entry.
        return (switchBean != null ? switchBean.invalidDev : null);
    }
}
