/*
 * Exposes a per-Context singleton for listing storage volumes and querying each one's state,
 * label, file system type, UUID and flags by path. It also registers StorageBase listeners and
 * unmounts volumes. Every method throws RuntimeException, so no call returns a value; only the
 * signatures show how callers pass paths and listeners.
 */
package com.ralsadex.os.storage;

import android.content.Context;
import android.os.storage.StorageVolume;

public class StorageManager {

    /**
     * Static and synchronized, so concurrent callers take turns on the class lock; the body throws
     * before any instance is returned.
     */
    public static synchronized StorageManager getInstance(Context context) { throw new RuntimeException("stub"); }

    public String getVolumePath(String path) { throw new RuntimeException("stub"); }

    public void addListener(StorageBase listener) { throw new RuntimeException("stub"); }

    public void setVolumeOptions(String path, boolean mount, boolean unmount) { throw new RuntimeException("stub"); }

    public StorageVolume[] getVolumes() { throw new RuntimeException("stub"); }

    public String getVolumeState(String path) { throw new RuntimeException("stub"); }

    public void removeListener(StorageBase listener) { throw new RuntimeException("stub"); }

    public VolumeInfo[] getVolumeInfos() { throw new RuntimeException("stub"); }

    public String getVolumeLabel(String path) { throw new RuntimeException("stub"); }

    public String[] getVolumePaths() { throw new RuntimeException("stub"); }

    public String getVolumeFsType(String path) { throw new RuntimeException("stub"); }

    public String getVolumeUuid(String path) { throw new RuntimeException("stub"); }

    public int getVolumeFlags(String path) { throw new RuntimeException("stub"); }

    public void unmountVolume(String path) { throw new RuntimeException("stub"); }
}
