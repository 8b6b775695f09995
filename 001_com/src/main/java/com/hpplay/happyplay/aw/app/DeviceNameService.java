/*
 * Device-name interface plus a Binder base that a service can return from onBind.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Binder;

/**
 * 常驻服务对外提供的设备名称接口
 */
public interface DeviceNameService {

    String getName();

    abstract class DeviceNameStub extends Binder implements DeviceNameService {
    }
}
