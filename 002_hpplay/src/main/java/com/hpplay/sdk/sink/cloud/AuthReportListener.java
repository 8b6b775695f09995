/*
 * Handles the reply to the data-report login sent after authentication. On a successful reply it
 * logs the result and stores the first login time once; it ignores every other result type.
 */
package com.hpplay.sdk.sink.cloud;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class AuthReportListener implements AsyncHttpRequestListener {
    final AuthResultListener authListener;

    AuthReportListener(AuthResultListener listener) {
        authListener = listener;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter out) {
        if (out.out.resultType == 0) {
            SinkLog.i("AuthSDK", "authSDK onRequestResult  type: " + out.out.resultType + " result:[" + out.out.result + "]");
            // Only the first success stores the time. A stored value of 0 or less counts as unset,
            // so later logins keep the earliest timestamp in milliseconds.
            if (Preference.getInstance().getFirstLoginTime() <= 0) {
                Preference.getInstance().setFirstLoginTime(java.lang.System.currentTimeMillis());
            }
        }
    }
}
