/*
 * Handles the device-auth outcome for AmsClient. Success posts message 2002, which starts the
 * second auth request. Failure calls deviceAuthRun and reports a code-0 result through message
 * 2000, so the listener still receives onSuccess.
 */
package cn.braletor.terminalsdk.ams;

import android.util.Log;

import cn.braletor.terminalsdk.bean.AmsAuthResultBean;
import cn.braletor.terminalsdk.tms.DeviceAuthMethod;

final class AmsAuthCallback implements DeviceAuthMethod.DeviceAuthCallback{

    final AmsClient client;
    AmsAuthCallback(AmsClient c){
        this.client=c;
    }

    @Override
    public final void authSuccess(String response,String type) {
        //设备鉴权成功后发起 ams 鉴权
        Log.d(AmsClient.TAG, "comcaAmsAuth----response>>>>");
        client.mHandler.sendEmptyMessage(2002);
    }

    @Override
    public final void authError(String result) {
        DeviceAuthMethod.getInstance().deviceAuthRun() ;
        //设备鉴权失败，按 code= 0 返回
        AmsAuthResultBean amsAuthResultBean = new AmsAuthResultBean();
        amsAuthResultBean.setCode(0);
        client.setMsg(2000, amsAuthResultBean);
    }

}
