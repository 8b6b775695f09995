/*
 * Receives the HTTP reply to the second auth request. A non-empty body goes to
 * distinguishAuthCode. An empty body or a network error posts message 1000, which ends in onError
 * for the listener.
 */
package cn.braletor.terminalsdk.ams;

import android.text.TextUtils;
import android.util.Log;

import cn.braletor.terminalsdk.base.jni.HttpResponseListener;
import cn.braletor.terminalsdk.base.utils.Lg;

final class AmsHttpListener implements HttpResponseListener {

    final AmsClient  client;
    AmsHttpListener(AmsClient c){
        this.client=c;
    }

    @Override
    public final void onSuccess(String response) {
        if(TextUtils.isEmpty(response)){
            Lg.d(AmsClient.TAG, "comcaAmsAuth onSucess --> " + "response is null or empty !!!");
            // The literal text "null" becomes the error string that the listener receives.
            client.setMsg(1000, "null");
        } else {
            Log.d(AmsClient.TAG, "comcaAmsAuth onSuccess --> " + response);
                client.distinguishAuthCode(response);
        }
    }

    @Override
    public final void onError(String error) {
        Lg.d(AmsClient.TAG, "comcaAmsAuth onError ----->"+(error==null? "" :error));
        client.setMsg(1000, error);
    }
}
