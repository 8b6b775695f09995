/*
 * Receives the result of the short-URL HTTP request and passes the QR listener on the shared
 * Session either the shortened URL or the long URL it was built with. It does nothing when the
 * request was cancelled. It also does nothing when no listener is registered at the moment the
 * result arrives, even if one existed when the request was sent.
 */
package com.hpplay.sdk.sink.util;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.bean.cloud.ShortUrlBean;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

final class QrShortUrlCallback implements AsyncHttpRequestListener {
    private static final String TAG = "CreateUtils";

    final Session session;

    final String longUrl;

    QrShortUrlCallback(Session session, String longUrl) {
        this.session = session;
        this.longUrl = longUrl;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter param) {
        SinkLog.i(TAG, "notifyQRReady onRequestResult:" + param.out);
        // result type 2 means the request was cancelled
        if (param.out.resultType == 2) {
            SinkLog.w(TAG, "notifyQRReady cancel request");
            return;
        }
        if (session.qrListener == null) {
            SinkLog.i(TAG, "notifyQRReady session.qrListener is null");
            return;
        }
        ShortUrlBean bean = null;
        if (param.out.result != null) {
            bean = JsonWrapper.fromJson(param.out.result, ShortUrlBean.class);
        }
        // A parse failure, a non-200 status, missing data or an empty shorturl all fall back to
        // the long URL, so the listener still receives a usable link whenever the request
        // completes.
        if (bean == null || bean.status != 200 || bean.data == null || TextUtils.isEmpty(bean.data.shorturl)) {
            SinkLog.i(TAG, "notifyQRReady callback longUrl to caller");
            session.qrListener.onQRReady(longUrl);
        } else {
            SinkLog.i(TAG, "notifyQRReady callback shortUrl to caller");
            session.qrListener.onQRReady(bean.data.shorturl);
        }
    }
}
