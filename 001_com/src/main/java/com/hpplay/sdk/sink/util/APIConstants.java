/*
 * Holds process-wide static slots for a log callback and a dex class loader, both null until
 * assigned.
 */
package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.feature.ILogCallback;

import dalvik.system.DexClassLoader;

public class APIConstants {
    public static ILogCallback sLogCallback = null;
    public static DexClassLoader sClassLoader = null;
}
