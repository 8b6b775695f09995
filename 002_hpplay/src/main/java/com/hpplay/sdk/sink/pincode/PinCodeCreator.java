/*
 * Front end that picks a pin code creator from the stored mode and acts as that creator's
 * listener. It forwards results to the play controller tip and the session callback. It keeps
 * context and port so that a failed cloud attempt in mode 100 can be retried with a
 * LocalCodeCreator.
 */
package com.hpplay.sdk.sink.pincode;

import android.content.Context;

import com.hpplay.sdk.sink.business.PlayController;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class PinCodeCreator extends BasePinCodeCreator implements PinCodeCallback {
    private final String TAG = "PinCodeCreator";
    private String pinCode;
    private int port;
    private Context context;
    private BasePinCodeCreator currentCreator = null;
    private Session session = Session.getInstance();

    public String getPinCode() {
        return pinCode;
    }

    public PinCodeCreator() {
    }

    @Override
    public void createPinCode(Context context, int port) {
        Session session = Session.getInstance();
        // Creation goes ahead only when session.retryCount is 2 and a session callback is set;
        // otherwise nothing is created or reported.
        if (session.retryCount != 2) {
            SinkLog.w(TAG, "createPinCode mismatch server state: " + session.retryCount );
            return;
        }

        if (session.pinCodeCallback == null) {
            SinkLog.w(TAG, "createPinCode invalid callback");
            return;
        }

        this.context = context;
        this.port = port;
        int type = Preference.getInstance().getPinCodeMode();
        switch (type) {
            case 1:// 云端创建
            case 100:
                currentCreator = new NetCodeCreator();
                break;
            case 2:// 本地模式创建
                currentCreator = new LocalCodeCreator();
                break;
            // Any other mode leaves currentCreator unchanged: with no earlier creator nothing
            // happens, and an unreleased earlier creator runs again.
            default:
                break;
        }
        if (currentCreator != null) {
            currentCreator.setListener(this);
            currentCreator.createPinCode(context, port);
        }
    }


    @Override
    public void onSuccess(String pinCode, int creator) {
        SinkLog.i(TAG, "onSuccess pinCode: " + pinCode);
        this.pinCode = pinCode;
        PlayController playController = UISession.getInstance().getPlayController();
        if (playController != null) {
            // The on-screen tip is updated before the session callback hears of the new code.
            playController.updateTip(pinCode);
        }
        if (session.pinCodeCallback != null) {
            session.pinCodeCallback.onSuccess(pinCode, creator);
        }

    }


    @Override
    public void onError(int error, int errorCode, int retryFlag) {
        SinkLog.i(TAG, "onError errorCode: " + error);
        boolean result = false;
        // Only NetCodeCreator reports retryFlag 1, so the fallback covers cloud failures in mode
        // 100 alone. LocalCodeCreator reports retryFlag 2, which goes straight to the session
        // callback, so the fallback cannot loop.
        if (retryFlag == 1 && Preference.getInstance().getPinCodeMode() == 100) {
            //创建失败切换为本地模式，重新生成pincode
            currentCreator = new LocalCodeCreator();
            currentCreator.setListener(this);
            currentCreator.createPinCode(context, port);
            result = true;
        }
        if (!result) {
            if (session.pinCodeCallback != null) {
                // Only error and errorCode are passed on; retryFlag stops here.
                session.pinCodeCallback.onError(error, errorCode);
            }
        }
    }


    @Override
    public void release() {
        SinkLog.i(TAG, "release");
        if (currentCreator != null) {
            currentCreator.release();
            currentCreator = null;
        }

    }

}
