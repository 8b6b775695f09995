/*
 * Opens DeviceActivity once per page type given as the "type" extra and focuses one entry of its
 * list. Each page must then be finishing. Six of the pages are checked through the ServerInfo the
 * cast server's helper reports back, and five through keys in PreferenceUtils. The server is
 * started through CastHost first, so the SDK side has a running server to write to.
 */
package com.hpplay.happyplay.aw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.sdk.sink.api.ServerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each DeviceActivity list page writes the entry that gains focus: to the SDK, which reports it back
 * in ServerInfo, or to the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class DeviceSettingsTest {

    /** Opens page {@code type}, moves the focus to entry {@code position} and returns the page. */
    private DeviceActivity focusEntry(int type, int position) {
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        // The list is the first child of the first child of the settings container, and focusEntry
        // depends on that nesting.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) activity
                .findViewById(R.id.settings_detail_list_container)).getChildAt(0)).getChildAt(0);
        // Focus alone makes the choice; no click is sent.
        list.getChildAt(position).requestFocus();
        // Idling lets the focus handling and the finish request run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("page " + type + " closes after the choice", activity.isFinishing());
        return activity;
    }

    private ServerInfo serverInfo() {
        // Read again after each page, so each assertion sees the value that page just wrote.
        return CastServerHelper.createInstance().getServerInfo();
    }

    @Test
    public void eachPageWritesTheFocusedEntry() throws Exception {
        CastHost.startServer("Living room");

        focusEntry(10, 2);
        assertEquals(2, serverInfo().playerType);
        focusEntry(5, 2);
        assertEquals(2, serverInfo().surfaceType);
        focusEntry(4, 0);
        assertTrue(serverInfo().showFps);
        focusEntry(6, 2);
        assertEquals(60, serverInfo().maxFps);
        focusEntry(9, 2);
        assertEquals(2, serverInfo().forceResetMirrorPlayer);
        focusEntry(3, 1);
        assertEquals("1920*1080", serverInfo().resolution);

        // From here the choices are read from preferences, each with a default that differs from
        // the expected value, so an unwritten key fails.
        focusEntry(11, 1);
        assertEquals(1, PreferenceUtils.getInt("mirror_source", 0));
        focusEntry(13, 1);
        assertEquals(0, PreferenceUtils.getInt("key_airplay_helper_status", -1));
        focusEntry(14, 2);
        assertEquals(3, PreferenceUtils.getInt("mirror_standard", 0));
        focusEntry(16, 1);
        assertEquals(1, PreferenceUtils.getInt("key_video_surface_type", 0));
        focusEntry(12, 1);
        assertEquals(1, PreferenceUtils.getInt("key_sdk_domain_type", 0));
    }
}
