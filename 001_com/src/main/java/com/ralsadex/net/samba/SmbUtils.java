/*
 * Declares static checks for network availability from a Context, host name validity and path
 * validity; each throws RuntimeException.
 */
package com.ralsadex.net.samba;

import android.content.Context;

public class SmbUtils {
    /**
     * The constructor is public although every check is static, and it too throws
     * RuntimeException.
     */
    public SmbUtils() { throw new RuntimeException("stub"); }

    public static boolean isNetworkAvailable(Context mContext) { throw new RuntimeException("stub"); }

    public static boolean isValidHostName(String host) { throw new RuntimeException("stub"); }

    public static boolean isValidPath(String hostPath) { throw new RuntimeException("stub"); }
}
