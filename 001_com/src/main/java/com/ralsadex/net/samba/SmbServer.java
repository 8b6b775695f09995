/*
 * Declares a Parcelable SMB host record with public fields, matching accessors and connection
 * operations that take Credentials. The constructors and every method, including the Parcel round
 * trip, throw RuntimeException.
 */
package com.ralsadex.net.samba;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.InetAddress;
import java.util.List;

public class SmbServer implements Parcelable {
    /**
     * CREATOR is the field Android reads to rebuild instances from a Parcel; here it is null.
     */
    public static final Creator<SmbServer> CREATOR = null;
    public static final int TYPE_HOST = 1;

    /**
     * These fields are public and non-final, so callers can write them directly without going
     * through setHostName, setIpAddress or setGuest.
     */
    public String hostName;
    public String ipAddress;
    public String comment;
    public String workgroup;
    public int sessionCount;
    public int osType;
    public boolean guest;

    /**
     * Reads back the form that writeToParcel produces; both throw RuntimeException.
     */
    public SmbServer(Parcel source) { throw new RuntimeException("stub"); }

    public SmbServer() { throw new RuntimeException("stub"); }

    /**
     * Returns an int and takes int flags; no meaning for either is defined in this class.
     */
    public int connect(Credentials creds, int flags) { throw new RuntimeException("stub"); }

    public InetAddress getInetAddress() { throw new RuntimeException("stub"); }

    public void setCredentials(Credentials creds) { throw new RuntimeException("stub"); }

    public void setIpAddress(String ipAddress) { throw new RuntimeException("stub"); }

    public void setShares(List<SmbShare> shares) { throw new RuntimeException("stub"); }

    public void setGuest(boolean guest) { throw new RuntimeException("stub"); }

    /**
     * Takes the user and password as separate strings rather than the Credentials type used by
     * connect and setCredentials.
     */
    public boolean verifyCredentials(String user, String passwd) { throw new RuntimeException("stub"); }


    public String getComment() { throw new RuntimeException("stub"); }

    public String getWorkgroup() { throw new RuntimeException("stub"); }

    public boolean isGuest() { throw new RuntimeException("stub"); }

    public int getOsType() { throw new RuntimeException("stub"); }

    @Override
    public int describeContents() { throw new RuntimeException("stub"); }

    public Credentials getCredentials() { throw new RuntimeException("stub"); }


    public boolean isConnected() { throw new RuntimeException("stub"); }


    public boolean isAuthenticated() { throw new RuntimeException("stub"); }

    @Override
    public void writeToParcel(Parcel dest, int flags) { throw new RuntimeException("stub"); }

    public String getHostName() { throw new RuntimeException("stub"); }

    public void setHostName(String hostname) { throw new RuntimeException("stub"); }


    public String getIpAddress() { throw new RuntimeException("stub"); }

    @Override
    public String toString() { throw new RuntimeException("stub"); }

    public List<SmbShare> getShares() { throw new RuntimeException("stub"); }

    public void disconnect() { throw new RuntimeException("stub"); }
}
