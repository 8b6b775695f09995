/*
 * Carries one public string label, set by the constructor and freely reassignable.
 */
package com.hpplay.happyplay.aw.event;

/**
 * @desc function: 设备名称EventBus
 */
public class DeviceNameEvent {

    public DeviceNameEvent(String label) {
        this.label = label;
    }

    public String label;
}
