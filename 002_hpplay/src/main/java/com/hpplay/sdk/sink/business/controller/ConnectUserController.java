/*
 * Hosts the device manager screen inside an activity and routes the back key to it. The
 * constructor throws for a non-Activity context, so activity is never null afterwards.
 * showDeviceManager builds a device view for the given count on tab 1 and fills the frame with it.
 * handleKeyEvent then either leaves switch mode or finishes the activity on back.
 */
package com.hpplay.sdk.sink.business.controller;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.view.PreemptDeviceManagerView;

public class ConnectUserController extends FrameLayout {
    private Activity activity;
    private PreemptDeviceManagerView deviceView;

    public ConnectUserController(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            throw new IllegalArgumentException("context must be activity");
        }
    }

    /**
     * A new view is created and added on every call; deviceView refers to the most recent one.
     */
    public void showDeviceManager(int count) {
        deviceView = new PreemptDeviceManagerView(activity);
        deviceView.loadDevices(count);
        deviceView.setCurrentTab(1);
        // -1 is MATCH_PARENT, so the device view fills the frame in both directions.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        addView(deviceView, params);
    }

    public void finishActivity() {
        activity.finish();
    }

    public boolean handleKeyEvent(KeyEvent event) {
        boolean result = false;
        // If the view is missing, detached or hidden, the method returns false and the key passes
        // on.
        if (deviceView != null && deviceView.isShown()) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Both the down and the up of back are consumed, but only the release acts. In
                    // switch mode 1 it toggles that mode; otherwise it closes the screen.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (deviceView.getSwitchMode() == 1) {
                            deviceView.toggleSwitchMode();
                        } else {
                            activity.finish();
                        }
                    }
                    result = true;
                    break;
            }
        }
        return result;
    }
}
