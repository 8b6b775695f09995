/*
 * Holds one mutable string value, which the constructor sets and the setter replaces. Neither
 * checks for null.
 */
package com.hpplay.happyplay.aw.event;

/**
 * @desc function:设备名称更改事件的 EventBus 消息类
 */
public class DeviceNameChangeEvent {
    private String value;

    public DeviceNameChangeEvent(String value) {
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
