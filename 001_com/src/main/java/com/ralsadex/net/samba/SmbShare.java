/*
 * Declares a Parcelable share tied to an SmbServer and a path, with mount state, credentials and
 * attribute checks for hidden, read-only and directory. The constructors and every method throw
 * RuntimeException.
 */
package com.ralsadex.net.samba;

import android.os.Parcel;
import android.os.Parcelable;

public class SmbShare implements Parcelable {
    public static final Creator<SmbShare> CREATOR = null;

    /**
     * Reads back the form that writeToParcel produces; both throw RuntimeException.
     */
    public SmbShare(Parcel source) { throw new RuntimeException("stub"); }

    /**
     * The share is built from its owning server plus a path string, and getServer and getPath are
     * the matching getters.
     */
    public SmbShare(SmbServer server, String path) { throw new RuntimeException("stub"); }

    public boolean isMounted() { throw new RuntimeException("stub"); }

    /**
     * Takes credentials and an int status and returns a boolean; isMounted is the separate query
     * for mount state.
     */
    public boolean mount(Credentials creds, int status) { throw new RuntimeException("stub"); }

    public SmbServer getServer() { throw new RuntimeException("stub"); }

    public Credentials getCredentials() { throw new RuntimeException("stub"); }


    public String getName() { throw new RuntimeException("stub"); }

    public String getComment() { throw new RuntimeException("stub"); }

    public String getPath() { throw new RuntimeException("stub"); }

    public boolean isHidden() { throw new RuntimeException("stub"); }

    public boolean isReadOnly() { throw new RuntimeException("stub"); }

    public boolean isDirectory() { throw new RuntimeException("stub"); }

    @Override
    public int describeContents() { throw new RuntimeException("stub"); }

    @Override
    public void writeToParcel(Parcel dest, int flags) { throw new RuntimeException("stub"); }
}
