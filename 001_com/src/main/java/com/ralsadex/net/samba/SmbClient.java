/*
 * Declares a client built from an Android Context that exposes server and share lists, an
 * EventListener hook, a scan trigger and scan and connection status checks. The constructor and
 * every method throw RuntimeException, so no list, status or callback is produced.
 */
package com.ralsadex.net.samba;

import android.content.Context;

import java.util.List;

public class SmbClient {
    public static final String MOUNT_PATH = "/mnt/smb";

    public SmbClient(Context context) { throw new RuntimeException("stub"); }

    public List<SmbServer> getServers() { throw new RuntimeException("stub"); }

    public void setListener(EventListener listener) { throw new RuntimeException("stub"); }

    public List<SmbShare> getShares() { throw new RuntimeException("stub"); }

    public void startScan() { throw new RuntimeException("stub"); }

    public boolean isScanning() { throw new RuntimeException("stub"); }

    public boolean isConnected() { throw new RuntimeException("stub"); }

}
