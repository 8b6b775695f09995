/*
 * Checks that SinkLog.i and SinkLog.w lines reach the static log callback in APIConstants. Each
 * line arrives in call order as the Android priority followed by "tag: message".
 */
package com.hpplay.sdk.sink.logwriter;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.APIConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An SDK log line reaches the log callback that the app sets with option 393225. */
@RunWith(RobolectricTestRunner.class)
public class LogDispatcherTest {

    /**
     * sLogCallback is static, so it is cleared after each test to keep later tests from writing
     * into this test's list.
     */
    @After
    public void tearDown() {
        APIConstants.sLogCallback = null;
    }

    @Test
    public void sdkLineReachesTheAppLogCallback() {
        List<String> lines = new ArrayList<>();
        APIConstants.sLogCallback = (priority, log) -> lines.add(priority + " " + log);

        SinkLog.i("Bridge", "startServer state: 0");
        SinkLog.w("Bridge", "startServer failed: can not get local ip");

        assertEquals(Log.INFO + " Bridge: startServer state: 0", lines.get(0));
        assertEquals(Log.WARN + " Bridge: startServer failed: can not get local ip", lines.get(1));
    }
}
