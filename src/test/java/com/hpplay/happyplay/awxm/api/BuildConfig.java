package com.hpplay.happyplay.awxm.api;

/**
 * The host app's build settings that the SDK reads by name (BuildConfigSupport); tests give only
 * the auth server address, which they point at their local server.
 */
public class BuildConfig {
    public static String AUTH_DOMAIN;
}
