package com.ralsadex.os.system;

import android.content.Context;
import android.view.KeyEvent;

/**
 * Declares a Context-bound controller with a mode setter, setters paired with getters for
 * visibility, locking and enabling, and key dispatch; every body throws RuntimeException.
 */
public class WindowManager {

    public WindowManager(Context context) { throw new RuntimeException("stub"); }

    public void setMode(int mode) { throw new RuntimeException("stub"); }

    public void setVisible(boolean visible) { throw new RuntimeException("stub"); }

    public boolean isVisible() { throw new RuntimeException("stub"); }

    /**
     * Takes a longPress flag beside the KeyEvent and returns a boolean, but throws before either
     * argument is used.
     */
    public boolean dispatchKeyEvent(KeyEvent event, boolean longPress) { throw new RuntimeException("stub"); }

    public void setLocked(boolean locked) { throw new RuntimeException("stub"); }

    public boolean isLocked() { throw new RuntimeException("stub"); }

    public void setEnabled(boolean enabled) { throw new RuntimeException("stub"); }

    public boolean isEnabled() { throw new RuntimeException("stub"); }
}
