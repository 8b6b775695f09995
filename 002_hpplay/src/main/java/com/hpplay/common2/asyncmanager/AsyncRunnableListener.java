package com.hpplay.common2.asyncmanager;

public interface AsyncRunnableListener {
    /**
     * @param result 0 when the runnable finished, 1 when it threw, 2 when the task was cancelled
     */
    void onRunResult(int result);
}
