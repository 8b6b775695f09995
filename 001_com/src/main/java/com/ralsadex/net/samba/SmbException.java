/*
 * Checked IOException subtype whose only constructor throws RuntimeException, so no instance can
 * be created.
 */
package com.ralsadex.net.samba;

import java.io.IOException;

public class SmbException extends IOException {
    public SmbException() { throw new RuntimeException("stub"); }
}
