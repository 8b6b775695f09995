/*
 * Java side of a native media-browsing layer. start, stop, search and the browse methods forward
 * to private native methods, and start and stop also log the call. addDeviceInfo, removeDeviceInfo
 * and notifyFolder log and relay device and folder events to the listener set by setDMPListener.
 */
package com.hpplay.sdk.sink.business.dmp;

import com.hpplay.sdk.sink.dmp.DeviceBean;
import com.hpplay.sdk.sink.dmp.FolderBean;
import com.hpplay.sdk.sink.dmp.OnDMPListener;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

public class DMPBridge {
    private final String TAG = "DMPBridge";
    /**
     * Null until setDMPListener is called. While it is null, relayed events are only logged.
     */
    private OnDMPListener mDMPListener;

    public void start(DeviceBean data, FolderBean folder) {
        SinkLog.i(TAG, "start");
        _start(data, folder);
    }

    public void stop() {
        SinkLog.i(TAG, "stop");
        _stop();
    }

    public void search() {
        _search();
    }

    public void browseDevice(DeviceBean data) {
        _browseDevice(data);
    }

    public void browseFolder(String name, String url) {
        _browseFolder(name, url);
    }

    public void browseMedia(String name, String id, FolderBean folder) {
        _browseMedia(name, id, folder);
    }

    public void notifyPublish(int type) {
    }

    public void addDeviceInfo(DeviceBean data) {
        SinkLog.i(TAG, "addDeviceInfo " + data);
        if (mDMPListener != null) {
            mDMPListener.onAddDevice(data);
        }
    }

    /**
     * A removed device arrives as a JSON string, not a DeviceBean, and is passed on unparsed.
     */
    public void removeDeviceInfo(String jsonStr) {
        SinkLog.i(TAG, "removeDeviceInfo " + jsonStr);
        if (mDMPListener != null) {
            mDMPListener.onRemoveDevice(jsonStr);
        }
    }

    public void notifyFolder(FolderBean[] folderList) {
        SinkLog.i(TAG, "notifyFolder");
        if (mDMPListener != null) {
            mDMPListener.onAddFolders(folderList);
        }
    }

    public void notifyMedia(FolderBean folder) {
        SinkLog.i(TAG, "notifyMedia");
    }

    public void setDMPListener(OnDMPListener listener) {
        this.mDMPListener = listener;
    }

    /**
     * These are bound through JNI. Calling any forwarding method before the library that provides
     * them is loaded throws UnsatisfiedLinkError.
     */
    private native void _start(DeviceBean data, FolderBean folder);

    private native void _stop();

    private native void _search();

    private native void _browseDevice(DeviceBean data);

    private native void _browseFolder(String name, String url);

    private native void _browseMedia(String name, String id, FolderBean folder);
}
