/*
 * Serves a 40 x 30 PNG from a local HTTP server, passes its URL to SinkUtils.setBackgroundFromUrl,
 * and checks that the view's background becomes a bitmap of the same size. The picture arrives
 * asynchronously, so the test polls and idles the main looper until a background appears.
 */
package com.hpplay.sdk.sink.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A picture at an address is fetched through Picasso and shown as the view's background. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundFromUrlTest {
    private HttpServer server;

    @After
    public void stop() {
        // stop(0) closes the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void showsPictureFromAddress() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 x 30 size makes width and height differ, so swapped dimensions would fail the
        // checks below.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bg.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();

        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(view.getBackground());
        SinkUtils.setBackgroundFromUrl(view, "http://127.0.0.1:" + server.getAddress().getPort() + "/bg.png");

        // Polls up to 100 times, 50 ms apart (about 5 s), running main-looper tasks so a
        // background set on the main thread can land.
        for (int i = 0; i < 100 && view.getBackground() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A background still null after the wait fails here, as does one that is not a
        // BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) view.getBackground()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }
}
