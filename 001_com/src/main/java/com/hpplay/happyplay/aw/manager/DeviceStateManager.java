/*
 * Lazily created, process-wide holder of one public flag; getInstance makes it on first use.
 */
package com.hpplay.happyplay.aw.manager;

/**
 * 设备入口的显示状态：showAltLabel 为 true 时菜单项改用本地升级的文字
 */
public class DeviceStateManager {
    private static DeviceStateManager instance;
    public boolean showAltLabel;

    public static DeviceStateManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        // Rechecked under the class lock so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new DeviceStateManager();
        }
    }
}
