/*
 * Starts the licence check through the AmsClient singleton with the test application, records each
 * callback in order, and expects a single onError with no onSuccess.
 */
package cn.braletor.terminalsdk.ams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The licence check runs its whole chain and stays refused: the listener only hears an error. */
@RunWith(RobolectricTestRunner.class)
public class AmsClientTest {

    @Test
    public void licenceCheckIsRefused() {
        final List<String> heard = new ArrayList<>();
        AmsClient.getInstance().initAmsAuth(RuntimeEnvironment.getApplication(), new AmsAuthLisitener() {
            @Override
            public void onSuccess(int responseCode, String message) {
                heard.add("success " + responseCode);
            }

            @Override
            public void onError(String message) {
                heard.add("error");
            }
        });
        // Runs the tasks queued on the main looper, so callbacks posted there are recorded before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();

        // A success, or a second error, would change this text.
        assertEquals("[error]", heard.toString());
    }
}
