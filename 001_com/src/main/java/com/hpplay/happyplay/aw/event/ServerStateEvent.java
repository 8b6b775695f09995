/*
 * Wraps one public int value, stored unchanged from the constructor.
 */
package com.hpplay.happyplay.aw.event;

/**
 * @desc function:状态消息
 */
public class ServerStateEvent {
    public int value;

    public ServerStateEvent(int value) {
        this.value = value;
    }
}
