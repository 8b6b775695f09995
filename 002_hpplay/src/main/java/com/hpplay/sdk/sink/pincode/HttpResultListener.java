/*
 * Turns the result of NetCodeCreator's pin code request into calls on that creator's listener, and
 * after a successful reply schedules the next request through startRefreshCode. A result of type 2
 * is only logged as cancelled. Any other non-zero result, or a body that does not parse, reports
 * error 10000. A parsed reply with a bad status or no code reports 10001. Every report passes 1 as
 * its last argument, which PinCodeCreator reads as the creator id on success and as the retry flag
 * on error.
 */
package com.hpplay.sdk.sink.pincode;

import android.text.TextUtils;

import com.hpplay.common2.asyncmanager.AsyncHttpParameter;
import com.hpplay.common2.asyncmanager.AsyncHttpRequestListener;
import com.hpplay.sdk.sink.json.JsonWrapper;
import com.hpplay.sdk.sink.pincode.bean.PinCodeBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

class HttpResultListener implements AsyncHttpRequestListener {


    final NetCodeCreator creator;

    HttpResultListener(NetCodeCreator lsnr) {
        this.creator = lsnr;
    }

    @Override
    public void onRequestResult(AsyncHttpParameter param) {
        if (param.out.resultType == 2) {
            SinkLog.i("NetCodeCreator", "createPinCode task cancel");
        } else {
            // Cleared only for status 200, so any other status reaches the generic onError(10001,
            // -1, 1) below, while status 200 without a code reports onError(10001, 200, 1) exactly
            // once.
            boolean error = true;
            if (param.out.resultType == 0) {
                PinCodeBean bean = JsonWrapper.fromJson(param.out.result, PinCodeBean.class);
                if (bean != null) {
                    if (bean.status == 200) {
                        error = false;
                        if (bean.data == null || TextUtils.isEmpty(bean.data.code)) {
                            if (creator.listener != null) {
                                creator.listener.onError(10001, bean.status, 1);
                            }
                        } else {
                            String pinCode = bean.data.code;
                            if (creator.listener != null) {
                                creator.listener.onSuccess(pinCode, 1);
                                //自动刷新pinCode
                                if (creator.context != null) {

                                    // The refresh is scheduled one minute before the code lifetime
                                    // ends, with a floor of one minute: codeTime 1440 gives 1439 *
                                    // 60000 = 86,340,000 ms, and codeTime 0 or 1 gives 60,000 ms.
                                    int time = Math.max(1, bean.data.codeTime - 1) * 60 * 1000;
                                    creator.startRefreshCode(time);
                                } else {
                                    SinkLog.w("NetCodeCreator","already release,context is null ");
                                }
                            }
                        }
                    }
                    if (error) {
                        if (creator.listener != null) {
                            creator.listener.onError(10001, -1, 1);
                        }
                    }
                } else {

                    if (creator.listener != null) {
                        creator.listener.onError(10000, -1, 1);
                    }

                }

            } else {
                if (creator.listener != null) {
                    creator.listener.onError(10000, -1, 1);
                }


            }

        }
    }

}
