/*
 * Serves a 100000-byte file and a 404 path from a local HTTP server, downloads each through
 * ADDownload, and checks the listener's single result and what lands on disk.
 */
package com.hpplay.common2.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An ad file is fetched through the async manager's file task; the listener hears the outcome. */
@RunWith(RobolectricTestRunner.class)
public class ADDownloadTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    private final byte[] body = new byte[100000];

    @Before
    public void startServer() throws Exception {
        // A wrapping byte pattern (index 300 holds 44), so a truncated, shifted or reordered copy
        // fails the array compare.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; the URL reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.mp4", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.createContext("/gone.mp4", exchange -> {
            // -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Boolean download(String name, File target) throws Exception {
        List<Boolean> results = new ArrayList<>();
        ADDownload download = new ADDownload();
        download.setDownloadListener((d, ok) -> results.add(ok));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
        download.download("md5", url, target.getAbsolutePath());
        // Polls for about five seconds (500 × 10 ms), draining the main looper each time so a
        // listener call posted there runs.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback per download is required.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void fileArrivesWhole() throws Exception {
        // The AD folder does not yet exist under the temporary root, so this test passes only if
        // the download creates it.
        File target = new File(tmp.getRoot(), "AD/ad.mp4");
        assertTrue(download("ad.mp4", target));
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void missingFileReportsFailureAndLeavesNothing() throws Exception {
        File target = new File(tmp.getRoot(), "gone.mp4");
        assertFalse(download("gone.mp4", target));
        // A failed download must leave no partial file behind.
        assertFalse(target.exists());
    }
}
