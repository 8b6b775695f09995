package cn.braletor.terminalsdk.ams;

import cn.braletor.terminalsdk.ams.wigdets.AmsShowErrorWindow;
import cn.braletor.terminalsdk.bean.AmsAuthResultBean;

/**
 * Stand-in for the licence provider SDK's close handler of the first-level notice: a first-level
 * result is a warning shown once, so closing it goes on as a success, as AmsClient.judgeLevel does
 * when the notice was already shown.
 */
final class AmsFirstLevelShieldListener implements AmsShowErrorWindow.CloseListener {
    final AmsClient client;
    final AmsAuthResultBean bean;

    AmsFirstLevelShieldListener(AmsClient client, AmsAuthResultBean bean) {
        this.client = client;
        this.bean = bean;
    }

    @Override
    public void onClose() {
        client.toSendSuccessMessage(bean);
    }
}
