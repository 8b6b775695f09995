/*
 * Retries a deferred cast on the owning control's handler until the UI session is idle or hidden,
 * then hands it to the control's server listener and clears its pending cast. Each message carries
 * the retry count in arg1, the value passed through to onCast in arg2 and the CastInfo in obj.
 */
package com.hpplay.sdk.sink.middleware;

import android.os.Handler;
import android.os.Message;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayStateUtil;

class DelayCastHandler implements Handler.Callback {
    final OutsideReverseControl control;

    DelayCastHandler(OutsideReverseControl control) {
        this.control = control;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int retryCount = msg.arg1;
                int state = UISession.getInstance().getState();
                SinkLog.i("AD_OutsideReverseControl", "WHAT_DELAY_CAST " + PlayStateUtil.getLifecycleStateName(state) + " " + retryCount + " " + this.control.serverListener);
                // Deliver the cast once the UI is free, or give up waiting after 10 retries
                if (state == UISession.STATE_IDLE || state == UISession.STATE_HIDDEN || retryCount >= 10) {
                    if (this.control.serverListener != null) {
                        this.control.serverListener.onCast(msg.arg2, (CastInfo) msg.obj);
                        this.control.pendingCast = null;
                        break;
                    }
                } else {
                    // Dropping any queued copy first keeps only one delayed retry alive; a message
                    // first sent with arg1 0 is delivered at the latest after ten 200 ms waits,
                    // about two seconds.
                    this.control.handler.removeMessages(1);
                    Message message = this.control.handler.obtainMessage(1, retryCount + 1, msg.arg2, msg.obj);
                    this.control.handler.sendMessageDelayed(message, 200);
                    break;
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
