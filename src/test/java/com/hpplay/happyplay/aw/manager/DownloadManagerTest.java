/*
 * Drives DownloadManager.downloadToDirectory against a LocalServer into a JUnit temporary folder.
 * One test serves a 30000-byte body in three flushed parts with pauses between them, so progress
 * can be reported mid-transfer, then checks that completion hands back the URL and that the file,
 * named by the MD5 of the URL, holds exactly the served bytes. The other asks for a path with no
 * handler and expects one failure and no file left behind. Each test polls the main looper until
 * its listener fires.
 */
package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.listener.DownloadListener2;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A file download reports its progress and completes with the file in place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class DownloadManagerTest {
    /**
     * A fresh directory per test, deleted by JUnit afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void downloadReportsProgressAndCompletes() throws Exception {
        byte[] body = new byte[30000];
        // Fills the body with i*7 cut to a byte, so a wrong offset or dropped part changes the
        // content; byte 40, for example, is 280, which wraps to 24.
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 7);
        }
        server = new LocalServer();
        server.handle("/video.mp4", exchange -> {
            // Declaring the full length up front gives the client the totalSize that onProgress is
            // checked against.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream os = exchange.getResponseBody();
            // Three parts of 10000 bytes at offsets 0, 10000 and 20000; each flush and 250 ms
            // pause spreads the transfer over about three quarters of a second.
            for (int part = 0; part < 3; part++) {
                os.write(body, part * 10000, 10000);
                os.flush();
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ignored) {
                }
            }
            os.close();
        });
        String url = server.base() + "/video.mp4";
        List<Long> progress = new ArrayList<>();
        List<String> done = new ArrayList<>();
        DownloadManager.getInstance().downloadToDirectory(url, tmp.getRoot().getAbsolutePath(), new DownloadListener2() {
            @Override
            public void onComplete(String path) {
                done.add(path);
            }

            @Override
            public void onProgress(String key, long currentSize, long totalSize) {
                // Every progress report must carry the declared total of 30000.
                assertEquals(body.length, totalSize);
                progress.add(currentSize);
            }

            @Override
            public void onFailed() {
            }
        });
        // At most 500 rounds of a 10 ms sleep plus main-looper idling, about five seconds, ending
        // once completion is recorded.
        for (int i = 0; i < 500 && done.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, done.size());
        // The value passed to onComplete here is the download URL itself.
        assertEquals(url, done.get(0));
        // At least one report is required; how many arrive depends on how the reads split the
        // stream.
        assertTrue(progress.size() >= 1);
        // The saved file takes the MD5 of the URL as its name, inside the requested directory.
        File file = new File(tmp.getRoot(), com.hpplay.happyplay.app.util.AppUtils.md5(url));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFileTheServerLacksFailsAndLeavesNoFile() throws Exception {
        server = new LocalServer();
        // The test registers no handler for /missing.mp4.
        String url = server.base() + "/missing.mp4";
        List<String> failed = new ArrayList<>();
        DownloadManager.getInstance().downloadToDirectory(url, tmp.getRoot().getAbsolutePath(), new DownloadListener2() {
            @Override
            public void onComplete(String path) {
            }

            @Override
            public void onProgress(String key, long currentSize, long totalSize) {
            }

            @Override
            public void onFailed() {
                failed.add(url);
            }
        });
        for (int i = 0; i < 500 && failed.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, failed.size());
        // A failed download must leave no file, empty or partial, under the URL's MD5 name.
        assertFalse(new File(tmp.getRoot(), com.hpplay.happyplay.app.util.AppUtils.md5(url)).exists());
    }
}
