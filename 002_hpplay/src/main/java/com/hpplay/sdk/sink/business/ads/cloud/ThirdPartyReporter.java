/*
 * Fills the placeholders of a third-party monitor URL with this device's IP address, a hash of its
 * MAC, and optionally a play time. It then fires a single HTTP request whose outcome is only
 * logged by ThirdReportResultListener. reportMonitor is the only entry point, and it returns early
 * on an empty URL.
 */
package com.hpplay.sdk.sink.business.ads.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncManager;
import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.common2.utils.EncryptUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.HashMap;

/**
 * 第三方上报
 */
public class ThirdPartyReporter {
    // 占位符，在曝光地址中IP处应用此标识
    private static final String IP_PLACEHOLDER = "__IP__";
    // 占位符，在曝光地址中MAC处应用此标识
    private static final String MAC_PLACEHOLDER = "__MAC__";
    // 占位符，在曝光地址中DURATION处应用此标识
    private static final String DURATION_PLACEHOLDER = "__DURATION__";

    private final String TAG = "AD_ThirdReporter";

    public ThirdPartyReporter() {
    }

    /**
     * 检测第三方监测url是否含占位符，如果有，对占位符做替换，然后发送上报
     *
     * @param pvMonitorUrl 原始第三方监测地址
     */
    public void reportMonitor(Context context, String pvMonitorUrl, boolean hasDurationArg, int playTime) {
        if (TextUtils.isEmpty(pvMonitorUrl)) {
            SinkLog.w(TAG, "reportShowAD ignore,reason: monitor url is empty");
            return;
        }
        // 替换IP
        String ip = DeviceUtil.getIPAddress(context);
        // Every __IP__ occurrence is replaced by the address that DeviceUtil returns.
        pvMonitorUrl = replacePlaceholder(IP_PLACEHOLDER, ip, pvMonitorUrl);
        // 替换MAC
        String hashMac = getMacHash(context);
        pvMonitorUrl = replacePlaceholder(MAC_PLACEHOLDER, hashMac, pvMonitorUrl);
        // Only end reports pass true. With playTime 15, d=__DURATION__ becomes d=15.
        if (hasDurationArg) {
            SinkLog.i(TAG, "thirdReport duration: " + playTime);
            pvMonitorUrl = replacePlaceholder(DURATION_PLACEHOLDER, playTime + "",
                    pvMonitorUrl);
        }
        sendRequest(pvMonitorUrl);
    }

    private void sendRequest(String pvMonitorUrl) {
        SinkLog.i(TAG, "reportShowAD pvMonitorUrl: " + pvMonitorUrl);
        AsyncHttpParameter httpParameter = new AsyncHttpParameter(pvMonitorUrl, null);
        // Makes one attempt only, and sends the User-agent header as a single space.
        httpParameter.in.tryCount = 1;
        HashMap<String, String> header = new HashMap<>();
        header.put("User-agent", " ");
        httpParameter.in.requestHeaders = header;
        ThirdReportResultListener resultListener = new ThirdReportResultListener(this);
        AsyncManager.getInstance().exeHttpTask(httpParameter, resultListener);
    }


    /**
     * Returns the upper-cased MD5 string of the upper-cased, colon-free active MAC. It returns an
     * empty string when there is no MAC or hashing yields nothing, and that empty value simply
     * removes __MAC__ from the URL.
     */
    private String getMacHash(Context mContext) {
        String mac = DeviceUtil.getActiveMacNoneColon(mContext);
        if (TextUtils.isEmpty(mac)) {
            return "";
        } else {
            String encrybytes = EncryptUtil.md5EncryData(mac.toUpperCase());
            if (TextUtils.isEmpty(encrybytes)) {
                return "";
            }
            return encrybytes.toUpperCase();
        }
    }

    /**
     * 替换第三方监测链接中的占位符标识
     */
    private String replacePlaceholder(String sign, String replacement, String url) {
        // 目标字线为空，不做替换
        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(url)) {
            return url;
        }
        // If the replacement equalled the placeholder, the loop below would never end, so the URL
        // is returned unchanged.
        if (TextUtils.equals(sign, replacement)) {
            return url;
        }
        // The loop repeats the replace while any occurrence of the placeholder is still present.
        while (url.contains(sign)) {
            url = url.replace(sign, replacement);
        }
        return url;
    }
}
