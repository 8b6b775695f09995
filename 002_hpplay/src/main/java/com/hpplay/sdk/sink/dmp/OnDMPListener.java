/*
 * Receives the native DMP's media server additions, removals and folder listings.
 */
package com.hpplay.sdk.sink.dmp;

public interface OnDMPListener {

    void onAddDevice(DeviceBean device);

    void onRemoveDevice(String deviceJson);

    void onAddFolders(FolderBean[] folders);
}
