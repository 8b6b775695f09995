/*
 * Handles the update server's reply. Only result type 0 is parsed as a ModuleBean, and a download
 * starts only when the bean names a positive bversion that is at least the current BU version,
 * plus a non-empty download URL.
 */
package com.hpplay.sdk.sink.upgrade;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.ModuleBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class UpgradeHttpListener implements AsyncHttpRequestListener {
    final Upgrade upgrade;
    UpgradeHttpListener(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter ap) {
        SinkLog.i("Upgrade", "onRequestResult result: " + ap.out.resultType);
        if (ap.out.resultType == 0) {
            ModuleBean moduleBean = JsonWrapper.fromJson(ap.out.result, ModuleBean.class);
            if (moduleBean == null || moduleBean.data == null || moduleBean.data.bversion <= 0) {
                SinkLog.w("Upgrade", "moduleBean return null");
                return;
            }
            //远端服务器的BU版本不低于当前BU版本时才升级
            if (Upgrade.BU_VERSION > moduleBean.data.bversion) {
                return;
            }
            //校验下载链接
            if (TextUtils.isEmpty(moduleBean.data.furl)) {
                return;
            }
            upgrade.downloadUpdateFile(moduleBean, moduleBean.data.furl);
        }
    }
}
