package cn.braletor.terminalsdk.ams;

import cn.braletor.terminalsdk.ams.wigdets.AmsShowErrorWindow;
import cn.braletor.terminalsdk.bean.AmsAuthResultBean;

/**
 * Stand-in for the licence provider SDK's close handler of the refusal notice: closing it reports
 * the refusal as an error.
 */
final class AmsDefaultShieldListener implements AmsShowErrorWindow.CloseListener {
    final AmsClient client;
    final AmsAuthResultBean bean;

    AmsDefaultShieldListener(AmsClient client, AmsAuthResultBean bean) {
        this.client = client;
        this.bean = bean;
    }

    @Override
    public void onClose() {
        client.setMsg(1000, bean.getMessage());
    }
}
