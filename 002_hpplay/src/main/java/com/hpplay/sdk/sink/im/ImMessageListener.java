package com.hpplay.sdk.sink.im;

/**
 * Abstract, yet onMsg has an empty default, so subclasses override only what they use.
 */
public abstract class ImMessageListener {
    /**
     * @param opt 消息类型
     * @param msg 真正的消息
     */
    public void onMsg(long opt, String msg) {
    }

}
