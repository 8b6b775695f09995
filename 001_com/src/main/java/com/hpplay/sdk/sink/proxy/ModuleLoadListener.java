/*
 * Single callback reporting whether a module load succeeded.
 */
package com.hpplay.sdk.sink.proxy;

public interface ModuleLoadListener {

    void onLoad(boolean isSuccess);
}
