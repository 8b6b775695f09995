/*
 * Declares a user and password pair read through getters; the constructor and both getters throw
 * RuntimeException.
 */
package com.ralsadex.net.samba;

public class Credentials {
    /**
     * EMPTY is null, so code that passes it hands over a null Credentials.
     */
    public static final Credentials EMPTY = null;

    public Credentials(String user, String password) { throw new RuntimeException("stub"); }

    public String getUser() { throw new RuntimeException("stub"); }

    public String getPassword() { throw new RuntimeException("stub"); }
}
