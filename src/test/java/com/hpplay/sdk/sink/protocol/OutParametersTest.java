/*
 * Checks two things about OutParameters. The key tells apart two casts of one session by URL,
 * while getKeyWithoutUri and covertSessionID lead back to the session. A toBundle and
 * toOutParameters round trip through an Intent keeps the key and every field set here.
 */
package com.hpplay.sdk.sink.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The cast descriptor's key and its trip to the cast screen (Dispatcher puts it in "param"). */
@RunWith(RobolectricTestRunner.class)
public class OutParametersTest {

    @Test
    public void keyTellsCastsOfOneSessionApartAndLeadsBackToTheSession() {
        OutParameters first = photo("http://10.0.0.5/1.jpg");
        OutParameters second = photo("http://10.0.0.5/2.jpg");

        assertNotEquals(first.getKey(), second.getKey());
        assertEquals(first.getKeyWithoutUri(), second.getKeyWithoutUri());
        // covertSessionID yields the session id both from a full key and from a bare session id.
        assertEquals("sid-7", OutParameters.covertSessionID(first.getKey()));
        assertEquals("sid-7", OutParameters.covertSessionID("sid-7"));
    }

    @Test
    public void castSurvivesTheIntentToTheCastScreen() {
        OutParameters out = photo("http://10.0.0.5/1.jpg");
        out.position = 0.25;
        out.playSpeed = 1.5f;
        out.isAD = true;
        out.header = new byte[]{1, 2};
        out.headers = Collections.singletonMap("Referer", "http://10.0.0.5/");
        // The bundle travels as an Intent extra under "param", as the cast screen receives it.
        Intent intent = new Intent().putExtra("param", out.toBundle());

        OutParameters back = OutParameters.toOutParameters(intent.getBundleExtra("param"));

        assertEquals(out.getKey(), back.getKey());
        assertEquals(103, back.mimeType);
        assertEquals(0.25, back.position, 0);
        assertEquals(1.5f, back.playSpeed, 0);
        assertEquals(true, back.isAD);
        assertArrayEquals(out.header, back.header);
        assertEquals(out.headers, back.headers);
    }

    private static OutParameters photo(String url) {
        OutParameters out = new OutParameters();
        out.sessionID = "sid-7";
        out.castType = 2;
        // mimeType 103 is read back after the bundle trip.
        out.mimeType = 103;
        out.url = url;
        return out;
    }
}
