/*
 * Package-private Thread whose run throws RuntimeException, ending the thread once started.
 */
package com.ralsadex.net.samba;

class DiscoveryThread extends Thread {
    @Override
    public void run() { throw new RuntimeException("stub"); }

}
