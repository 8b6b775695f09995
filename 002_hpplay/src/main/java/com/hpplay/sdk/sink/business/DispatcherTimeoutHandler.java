/*
 * Acts on the end of a dispatcher wait according to its result type. Type 1 opens the cast
 * activity for dispatcher.lastPlayInfo except on partner channels. Type 2 clears cast sessions
 * only on partner channels. Type 3 opens the cast activity on every channel, and other types are
 * ignored.
 */
package com.hpplay.sdk.sink.business;

import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.TimeOutListener;

/**
 * 超时等待
 */
class DispatcherTimeoutHandler implements TimeOutListener {

    final Dispatcher dispatcher;

    DispatcherTimeoutHandler(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onTimeOut(String taskId, int resultType) {
        // taskId is not used; only resultType chooses the action.
        switch (resultType) {
            case 1:
                if (!FeatureUtil.IS_PARTNER_CHANNEL) {
                    SinkLog.i("Dispatcher", "lunchPlayerUI RESULT_COMPLETE mLastPlayInfo = " + dispatcher.lastPlayInfo);
                    dispatcher.startCastActivity(dispatcher.lastPlayInfo);// 正常启动投屏界面
                }
                break;
            case 2:
                if (FeatureUtil.IS_PARTNER_CHANNEL) {
                    dispatcher.castStore.castSessions.clear();
                }
                break;
            case 3:
                SinkLog.i("Dispatcher", "lunchPlayerUI RESULT_TIMEOUT mLastPlayInfo = " + dispatcher.lastPlayInfo);
                dispatcher.startCastActivity(dispatcher.lastPlayInfo);// 超时，显示投屏界面
                break;
            default:
                break;
        }
    }
}
