package com.ralsadex.os.system;

/**
 * Declares a monitor with a constructor and a start method, both throwing RuntimeException.
 */
public class ScreenMonitor {

    public ScreenMonitor() { throw new RuntimeException("stub"); }

    public void start() { throw new RuntimeException("stub"); }
}
