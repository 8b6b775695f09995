/*
 * Describes one storage volume: its path, storage and MTP identifiers, primary, removable,
 * emulated and visible flags, size and owning user, and implements Parcelable; the constructor and
 * every method throw RuntimeException.
 */
package com.ralsadex.os.storage;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.UserHandle;

import java.io.File;

public class VolumeInfo implements Parcelable {

    /**
     * Takes every volume attribute in one call; because the constructor throws, no VolumeInfo can
     * be built through it and no getter is ever reached.
     */
    public VolumeInfo(int type, File path, int storageId, boolean primary, boolean removable,
                      boolean emulated, int mtpIndex, boolean visible, long size, UserHandle owner) {
        throw new RuntimeException("stub");
    }

    public String getVolumeId() { throw new RuntimeException("stub"); }

    public String getDescription(Context context) { throw new RuntimeException("stub"); }

    public File getPath() { throw new RuntimeException("stub"); }

    public int getStorageId() { throw new RuntimeException("stub"); }

    public boolean isPrimary() { throw new RuntimeException("stub"); }

    @Override
    public int describeContents() { throw new RuntimeException("stub"); }

    public boolean isRemovable() { throw new RuntimeException("stub"); }

    public boolean isEmulated() { throw new RuntimeException("stub"); }

    public int getMtpIndex() { throw new RuntimeException("stub"); }

    public int getUserId() { throw new RuntimeException("stub"); }

    public boolean isAvailable() { throw new RuntimeException("stub"); }

    public long getMaxSize() { throw new RuntimeException("stub"); }

    public UserHandle getUser() { throw new RuntimeException("stub"); }

    @Override
    public void writeToParcel(Parcel dest, int flags) { throw new RuntimeException("stub"); }

    /**
     * Holds null, so a Parcel reader that looks up CREATOR finds no factory for rebuilding a
     * VolumeInfo from what writeToParcel would write.
     */
    public static final Parcelable.Creator<VolumeInfo> CREATOR = null;
}
