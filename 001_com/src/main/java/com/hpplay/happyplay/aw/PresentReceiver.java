/*
 * Handles "com_lebo_aw_state" broadcasts, whose integer extra "state" selects an action on the
 * cast server helper. States 0 to 2 build a fixed PassMsgBean and dispatch it as a pass message.
 * State 3 stops and restarts the server, 4 stops it, and 5 starts it, both starts using the
 * current device name. Any other state, and any other action, does nothing.
 */
package com.hpplay.happyplay.aw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hpplay.happyplay.aw.app.DeviceNameUtil;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.app.util.Logger;

public class PresentReceiver extends BroadcastReceiver {

    private static final String TAG = "PresentReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info(TAG, "action: " + action);
        if ("com_lebo_aw_state".equals(action)) {
            // A missing extra reads as 0, so a bare broadcast with this action dispatches the
            // state-0 message.
            int state = intent.getIntExtra("state", 0);
            Logger.info(TAG, "state: " + state);
            if (state == 0) {
                PassMsgBean passMsgBean = new PassMsgBean();
                // States 0 and 1 share passtype 101 and differ only in interacttype and the url
                // they carry.
                passMsgBean.passtype = 101;
                passMsgBean.interacttype = 0;
                passMsgBean.url = "http://media.example/ad/videos/win.mp4";
                CastServerHelper.createInstance().dispatchPassMessage(passMsgBean);
            } else if (state == 1) {
                PassMsgBean passMsgBean = new PassMsgBean();
                passMsgBean.passtype = 101;
                passMsgBean.interacttype = 1;
                passMsgBean.url = "http://i5.bbswater.fd.zol-img.com.cn/t_s1200x5000/g2/M00/04/08/Cg-4WVWI2qCIRO3jAAuCvfdqP5UAAF1swEYhHkAC4LV885.jpg";
                CastServerHelper.createInstance().dispatchPassMessage(passMsgBean);
            } else if (state == 2) {
                PassMsgBean passMsgBean = new PassMsgBean();
                // State 2 uses passtype 102 and fills appid, name and uid instead of a url.
                passMsgBean.passtype = 102;
                passMsgBean.interacttype = 0;
                passMsgBean.appid = 10422;
                passMsgBean.name = "Huawei P30 Pro";
                passMsgBean.uid = "4328507468665850921";
                CastServerHelper.createInstance().dispatchPassMessage(passMsgBean);
            } else if (state == 3) {//重启服务
                // Stop comes first so the server is restarted rather than started on top of a
                // running one.
                CastServerHelper.createInstance().stopServer();
                CastServerHelper.createInstance().startServer(DeviceNameUtil.getDeviceName());
            } else if (state == 4) {//停止服务
                CastServerHelper.createInstance().stopServer();
            }else if (state==5){//启动服务
                // Unlike state 3, this starts the server without stopping it first.
                CastServerHelper.createInstance().startServer(DeviceNameUtil.getDeviceName());
            }
        }
    }
}
