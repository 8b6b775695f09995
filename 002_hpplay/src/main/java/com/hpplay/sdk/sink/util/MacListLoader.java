/*
 * Copies each ip and mac pair from the ARP device list into the owner's macByIp cache; a repeated
 * ip keeps the last mac, and a null or empty list changes nothing.
 */
package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.bean.PraDeviceInfo;

import java.util.List;

class MacListLoader implements Runnable {
    final MacUtil owner;

    MacListLoader(MacUtil owner) {
        this.owner = owner;
    }

    public void run() {
        List<PraDeviceInfo> devices = DeviceUtils.getArpDevices();
        if (devices != null && devices.size() > 0) {

            for (int i = 0; i < devices.size(); ++i) {
                PraDeviceInfo device = devices.get(i);

                this.owner.macByIp.put(device.ip, device.mac);
            }
        }
    }

}
