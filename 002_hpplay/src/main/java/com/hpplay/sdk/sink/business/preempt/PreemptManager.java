/*
 * Process-wide entry point for casting admission. For each sender it selects one of three models
 * from the preemption setting for the sender's net type, records the sender, and delegates
 * authorize to that model. The chosen model and the connected device are shared state. A pass
 * stores the sender as the connected device in every model, while a model switch or release clears
 * it. The clearWith methods drop the connected device only when the given record matches it.
 */
package com.hpplay.sdk.sink.business.preempt;

import android.content.Context;

import com.hpplay.sdk.sink.business.preempt.bean.AuthResultBean;
import com.hpplay.sdk.sink.business.preempt.bean.CachedPreemptBean;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * 抢占模式的管理类
 *
 * @see InputPreemptBean
 */
public class PreemptManager extends BaseMirrorModel {


    /**
     * Codes placed in AuthResultBean.authResult by the models.
     */
    public static final int RESULT_PASS = 200;
    public static final int RESULT_UNAUTHORIZED = 401;
    public static final int RESULT_USED = 453;
    public static final int RESULT_USER_OPTION = 499;
    private static final String TAG = "PT_PreemptManager";

    private static PreemptManager instance = null;
    private AvoidHarassModel avoidHarassModel;
    private RestrictedMode restrictedModel;
    private FreeModel freeModel;
    private BaseMirrorModel currentModel;
    /**
     * Starts at -1, so the first changePreemptModel call switches models unless the stored setting
     * is also -1. In that case currentModel stays null and authorize returns null.
     */
    private int modelType = -1;
    /**
     * connectedBean is the last sender that passed. connectingBean is the last non-null sender
     * that tried, even if it was rejected.
     */
    private InputPreemptBean connectedBean;
    private InputPreemptBean connectingBean;

    private PreemptManager(Context context) {
        super(context);
        avoidHarassModel = new AvoidHarassModel(context);
        restrictedModel = new RestrictedMode(context);
        freeModel = new FreeModel(context);
    }

    /**
     * The instance is created once, under the class lock. The context given on the first call is
     * kept, and later contexts are ignored.
     */
    public synchronized static PreemptManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreemptManager(context);
        }
        return instance;
    }

    /**
     * 根据网络类型切换抢占模式，模式相同时忽略
     */
    private void changePreemptModel(int netType) {
        SinkLog.i(TAG, "changePreemptModel netType: " + netType);
        // Setting values: 1 selects the restricted model, 2 selects avoid-harass, and any other
        // value selects free.
        int type = Preference.getInstance().getPreemptModel(netType);
        if (modelType == type) {
            SinkLog.i(TAG, "changePreemptModel ignore, same preempt model");
            return;
        }
        modelType = type;
        // A model switch forgets the connected device, so the next sender is judged by the new
        // model with nothing to match against.
        setInputPreemptBean(null);
        SinkLog.i(TAG, "changePreemptModel modelType: " + type);
        switch (type) {
            case 1:
                currentModel = restrictedModel;
                break;
            case 2:
                currentModel = avoidHarassModel;
                break;
            default:
                currentModel = freeModel;
                break;
        }
    }

    @Override
    public AuthResultBean authorize(InputPreemptBean bean) {
        AuthResultBean result = null;
        // Only net types 100 and 101 are accepted. Any other returns null without touching the
        // model or the stored senders.
        switch (bean.netType) {
            case 100:
                changePreemptModel(100);
                break;
            case 101:
                changePreemptModel(101);
                break;
            default:
                SinkLog.w(TAG, "connect, never should be here");
                return result;
        }
        if (currentModel != null) {
            setConnectingBean(bean);
            // Saved as met, so the user's choice for it can be kept (PreemptSaver.updateListType).
            PreemptSaver.getInstance(context).updateUserBean(bean);
            // Example: in avoid-harass mode, a different sender cached with listType 2 gets 453
            // and connectedBean stays unchanged. A 200 result makes the sender the connected
            // device.
            result = currentModel.authorize(bean);
            if (result != null && result.authResult == RESULT_PASS) {
                setInputPreemptBean(bean);
            }
        } else {
            SinkLog.i(TAG, "connect model is null");
        }
        return result;
    }

    public int getModelType() {
        return modelType;
    }

    public void clearWithCachedBean(CachedPreemptBean userBean) {
        SinkLog.i(TAG, "clearConnectedUserBean with cached bean");
        // isSameDevice returns false when connectedBean is null, so nothing is cleared when no
        // device is connected.
        if (isSameDevice(connectedBean, userBean)) {
            SinkLog.i(TAG, "clearConnectedUserBean clear with cached bean");
            setInputPreemptBean(null);
        }
    }

    public void clearWithInputBean(InputPreemptBean bean) {
        SinkLog.i(TAG, "clearConnectedUserBean with input bean");
        if (isSameDevice(connectedBean, bean)) {
            SinkLog.i(TAG, "clearConnectedUserBean clear with input bean");
            setInputPreemptBean(null);
        }
    }

    public InputPreemptBean getConnectingBean() {
        return connectingBean;
    }

    private void setConnectingBean(InputPreemptBean bean) {
        // A null is ignored, so connectingBean keeps the last non-null sender.
        if (bean == null) {
            SinkLog.i(TAG, "setConnectingUserBean invalid input");
            return;
        }
        this.connectingBean = bean;
    }

    @Override
    public void setInputPreemptBean(InputPreemptBean bean) {
        this.connectedBean = bean;
        avoidHarassModel.setInputPreemptBean(bean);
        freeModel.setInputPreemptBean(bean);
        restrictedModel.setInputPreemptBean(bean);
    }

    /**
     * Clears only the connected device. The model choice and connectingBean remain, so a later
     * authorize with an unchanged setting reuses the same model.
     */
    public void release() {
        SinkLog.i(TAG, "release");
        setInputPreemptBean(null);
    }
}
