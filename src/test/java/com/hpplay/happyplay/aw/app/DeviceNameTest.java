/*
 * Starts the cast server through CastHost, then opens DeviceActivity's name chooser with type 1
 * and picks a name in two ways. The first pick clicks a preset entry, and the second types into
 * the dialog that another entry opens. After each pick the name the helper reports, and for the
 * preset also DeviceNameUtil's name, must equal the chosen text. A blank entry keeps the dialog
 * open and leaves the earlier name in place.
 */
package com.hpplay.happyplay.aw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.view.ChooseDeviceNameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A name picked from the presets or typed in DeviceActivity's chooser renames the cast server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class DeviceNameTest {

    private ChooseDeviceNameView openChooser() {
        // Each call builds a new DeviceActivity, so each choice starts from a freshly made
        // chooser.
        DeviceActivity activity = Robolectric.buildActivity(DeviceActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        return (ChooseDeviceNameView) activity.findViewById(R.id.choose_device_view);
    }

    @Test
    public void presetAndTypedNamesReachTheSdkRename() throws Exception {
        CastServerHelper helper = CastHost.startServer("Living room");

        TextView preset = (TextView) openChooser().findViewById(10000);
        preset.performClick();
        // Idling runs the posted rename before the names are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preset.getText().toString(), helper.getDeviceName());
        assertEquals(preset.getText().toString(), DeviceNameUtil.getDeviceName());

        openChooser().findViewById(30001).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.edt_input);
        // Only spaces: the dialog must stay open and the preset name must stay.
        input.setText("  ");
        dialog.findViewById(R.id.btn_input_ok).performClick();
        assertTrue("an empty name is refused", dialog.isShowing());
        assertEquals(preset.getText().toString(), helper.getDeviceName());

        input.setText("Bedroom TV");
        dialog.findViewById(R.id.btn_input_ok).performClick();
        // The accepted name reaches the helper once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bedroom TV", helper.getDeviceName());
    }
}
