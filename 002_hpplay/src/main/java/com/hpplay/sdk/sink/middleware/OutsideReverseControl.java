/*
 * Sits between the server's cast events and an outside IReverseControl, and keeps the protocol
 * bridge, business tasks and ads in step with it. onCast passes casts to the server listener,
 * holding type-101 casts back as a delayed Handler message while the UI is busy. start and pause
 * go to the outside control first, and only if it handles them are matching commands pushed into
 * the protocol bridge and the ads updated. stop pushes into the bridge first, and a per-key state
 * map, reset by updatePlayInfo, lets it run once per play info.
 */
package com.hpplay.sdk.sink.middleware;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.business.UISession;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.PlayStateUtil;

import java.util.HashMap;
import java.util.Map;

public class OutsideReverseControl implements IReverseControl {

    private final String TAG = "AD_OutsideReverseControl";
    private final int MSG_DELAYED_CAST = 1;
    private final long CAST_DELAY_MS = 200;
    private final int castRetryLimit = 10;
    private IReverseControl outsideReverseControl;
    private OutsideADProcessor adProcessor;
    private OutParameters playInfo = null;
    /**
     * Cleared by each updatePlayInfo; stop reads it to refuse a second stop.
     */
    private Map<String, Integer> stateMap = new HashMap<>();
    /**
     * Delayed casts are posted as MSG_DELAYED_CAST with arg2 set to the code and obj set to the
     * CastInfo, for DelayCastHandler to process.
     */
    Handler handler = new Handler(new DelayCastHandler(this));
    IServerListener serverListener;
    /**
     * Holds the last cast that was delayed; stop uses its key to withdraw the queued message.
     */
    CastInfo pendingCast;

    public void setServerListener(IServerListener listener) {
        serverListener = listener;
    }


    /**
     * Nothing is delivered until setServerListener has been called.
     */
    public void onCast(int code, CastInfo castInfo) {
        if (serverListener == null) {
            return;
        }

        if (castInfo.infoType == 101) {
            int state = UISession.getInstance().getState();
            // An idle or hidden UI lets a cast through at once. In every other state the cast
            // waits for the delayed message.
            if (state == UISession.STATE_IDLE || state == UISession.STATE_HIDDEN) {
                serverListener.onCast(code, castInfo);
                pendingCast = null;
                // For a delivered cast, a business task is scheduled for its key unless mimeType
                // is 103 or castType is 2.
                if (castInfo.mimeType == 103) {
                    SinkLog.i(TAG, "ep ignore 1");
                } else {
                    if (castInfo.castType == 2) {
                        SinkLog.i(TAG, "ep ignore 2");
                    } else {
                        Session.getInstance().getBusinessManager().scheduleTask(castInfo.key);
                    }
                }
            } else {
                // The UI is busy: deliver the cast later and keep only the latest one
                if (handler != null) {
                    // Earlier messages are removed first, so a burst of casts within 200 ms leaves
                    // only the last one queued.
                    handler.removeMessages(MSG_DELAYED_CAST);
                    Message msg = handler.obtainMessage(MSG_DELAYED_CAST, 0, code, castInfo);
                    handler.sendMessageDelayed(msg, CAST_DELAY_MS);
                    pendingCast = castInfo;
                } else {
                    SinkLog.w(TAG, "onCast ignore,invalid handler");
                }
            }
        } else {
            // Casts of any other info type are passed on at once.
            serverListener.onCast(code, castInfo);
        }
    }


    public void setOutsideReverseControl(IReverseControl outsideReverseControl) {
        SinkLog.i(TAG, "setOutsideReverseControl");
        this.outsideReverseControl = outsideReverseControl;
    }

    public void removeOutsideReverseControl() {
        SinkLog.i(TAG, "removeOutsideReverseControl");
        outsideReverseControl = null;
    }

    public void setOutsideADProcessor(OutsideADProcessor processor) {
        adProcessor = processor;
    }

    /**
     * Replaces the play info and forgets all recorded states. A non-null value starts at state 0,
     * which makes stop possible again for that key.
     */
    public void updatePlayInfo(OutParameters parameters) {
        SinkLog.i(TAG, "updatePlayInfo playInfo:" + parameters);
        playInfo = parameters;
        SinkLog.i(TAG, "updatePlayInfo clear state map");
        stateMap.clear();
        if (parameters != null) {
            updateState(parameters, 0);
        }
    }

    /**
     * Null parameters are ignored; a newer state for a key replaces the older one.
     */
    public void updateState(OutParameters parameters, int state) {
        if (parameters != null) {
            SinkLog.i(TAG, "updateState key:" + parameters.getKey() + " to state:" + PlayStateUtil.getLifecycleStateName(state));
            stateMap.put(parameters.getKey(), state);
        }
    }


    /**
     * Returns false without touching the bridge or ads when no outside control is set or it
     * declines. When handled, a start for the current key goes to the bridge, state 3 is recorded,
     * and the pause and back ads are dismissed; with no play info, only the ads change.
     */
    @Override
    public boolean start() {
        boolean handled = false;
        if (outsideReverseControl != null) {
            handled = outsideReverseControl.start();
        }
        SinkLog.i(TAG, "start " + handled + " /" + outsideReverseControl);
        if (!handled) {
            return handled;
        }

        if (playInfo == null) {
            SinkLog.i(TAG, "start, there has no valid playInfo");
        } else {
            SinkLog.i(TAG, "insert start command for third player");
            Session.getInstance().protocolParams.bridge.start(playInfo.getKey());
            updateState(playInfo, 3);
        }

        if (adProcessor == null) {
            return handled;
        }
        adProcessor.dismissPauseAD();
        adProcessor.dismissBackAD();
        return handled;
    }

    @Override
    public boolean pause() {
        return pause(true);
    }

    /**
     * With showPauseAD false, the caller pauses without the back ad being swapped for the pause
     * ad. The bridge pause and state 4 still depend on the outside control handling the call.
     */
    public boolean pause(boolean showPauseAD) {
        boolean handled = false;
        if (outsideReverseControl != null) {
            handled = outsideReverseControl.pause();
        }
        SinkLog.i(TAG, "pause " + handled + " ad:" + showPauseAD + " /" + outsideReverseControl);
        if (handled) {
            if (playInfo == null) {
                SinkLog.i(TAG, "pause, there has no valid playInfo");
            } else {
                SinkLog.i(TAG, "insert pause command for third player");
                Session.getInstance().protocolParams.bridge.pause(playInfo.getKey());
                updateState(playInfo, 4);
            }
        }
        if (handled && showPauseAD && adProcessor != null) {
            adProcessor.dismissBackAD();
            adProcessor.showPauseAD();
        }
        return handled;
    }

    /**
     * The bridge stop, task cancel and state 6 happen before the outside control is asked, so they
     * take effect even if it declines or is absent. It returns false when play info is missing,
     * has no recorded state, or is already at 6 or above. Example: after updatePlayInfo the key
     * holds 0, the first stop moves it to 6, and a second stop returns false at the state check.
     */
    @Override
    public boolean stop() {
        boolean handled = false;
        SinkLog.i(TAG, "stop " + outsideReverseControl);

        boolean stateValid = playInfo != null && stateMap.containsKey(playInfo.getKey());
        if (!stateValid) {
            SinkLog.w(TAG, "stop outside ignore,invalid PlayInfo:" + playInfo);
            return false;
        }

        if (stateMap.get(playInfo.getKey()) >= 6) {
            SinkLog.w(TAG, "stop outside ignore, key: " + playInfo.getKey() + " already stopped");
            return false;
        }

        SinkLog.i(TAG, "insert stop command for third player " + playInfo.getKey());
        Session.getInstance().protocolParams.bridge.stop(playInfo.getKey(), false);
        Session.getInstance().getBusinessManager().cancelTask(playInfo.getKey());
        updateState(playInfo, 6);
        // A delayed cast for the same key is withdrawn so it does not arrive after the stop; one
        // for another key stays queued.
        if (pendingCast != null && handler != null) {
            if (TextUtils.equals(playInfo.getKey(), pendingCast.key)) {
                SinkLog.i(TAG, "stop rm delay cast " + pendingCast.key);
                handler.removeMessages(MSG_DELAYED_CAST);
            }
        }
        if (outsideReverseControl != null) {
            handled = outsideReverseControl.stop();
        }
        return handled;
    }

    /**
     * Returns 0 when no outside control is set, as getCurrentPosition does.
     */
    @Override
    public int getDuration() {
        int duration = 0;
        SinkLog.i(TAG, "getDuration " + outsideReverseControl);
        if (outsideReverseControl != null) {
            duration = outsideReverseControl.getDuration();
        }
        return duration;
    }

    @Override
    public int getCurrentPosition() {
        int curPosition = 0;
        SinkLog.d(TAG, "getCurrentPosition " + outsideReverseControl);
        if (outsideReverseControl != null) {
            curPosition = outsideReverseControl.getCurrentPosition();
        }
        return curPosition;
    }

    @Override
    public void seekTo(int ms) {
        SinkLog.i(TAG, "seekTo " + outsideReverseControl);
        if (outsideReverseControl != null) {
            outsideReverseControl.seekTo(ms);
        }
    }
}
