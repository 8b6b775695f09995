package com.hpplay.common2.asyncmanager;

/**
 * Called on the main thread. result is null when what is 1 or 2.
 */
public interface AsyncCallableListener {
    /**
     * @param what 0 when the callable returned, 1 when it threw, 2 when the task was cancelled
     */
    void onCallResult(int what, Object result);
}
