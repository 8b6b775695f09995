/*
 * Runs an app-item download against a loopback HTTP server inside Robolectric and checks both
 * outcomes. The item helper builds the download description, and download starts an
 * AppDownloadTask, pumps the main looper until the listener reports completion or failure, then
 * returns whatever activity start the application recorded. The server sends the same bytes for
 * every path, so the good item carries their real MD5 and the bad one a different digest. The
 * after hook empties FileProvider's static root cache so each test resolves its roots afresh.
 */
package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.listener.DownloadListener2;
import com.hpplay.happyplay.aw.model.SubBean;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An app item's APK is downloaded, checked against the item's md5 and handed to the installer
 * through the FileProvider; a file whose md5 differs is deleted and not installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class AppDownloadTaskTest {
    private static final byte[] APK = "PK apk bytes for the installer".getBytes();

    private static SubBean.Item item(String url, String md5) {
        // Type and package name are the same for both items; only the URL and the expected MD5
        // change between the good and the bad download.
        SubBean.Item item = new SubBean.Item();
        item.type = 3;
        item.fileUrl = url;
        item.packageName = "com.example.notinstalled";
        item.md5 = md5;
        return item;
    }

    private static Intent download(SubBean.Item item) throws InterruptedException {
        // A one-element array, so the anonymous listener can set the flag that the polling loop
        // below reads.
        final boolean[] done = new boolean[1];
        new AppDownloadTask(new DownloadListener2() {
            @Override
            public void onComplete(String path) {
                done[0] = true;
            }

            @Override
            public void onProgress(String url, long currentSize, long totalSize) {
            }

            @Override
            public void onFailed() {
                done[0] = true;
            }
        }, item).startDownload();
        // Waits at most 500 rounds of 20 ms, about ten seconds, idling the main looper each round
        // so callbacks posted there run; the loop ends early once either callback fires.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric returns null when no activity was started, which is how the wrong-MD5 case
        // shows.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** FileProvider keeps each authority's roots in a static cache; the next test has other folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Read by reflection as a static field, hence cache.get(null) below.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void downloadedApkPassingItsMd5GoesToTheInstaller() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, APK.length);
            exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Formats the 16-byte digest as 32 lowercase hex digits; %032x restores leading zeros
            // that BigInteger drops.
            String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(APK)));

            Intent install = download(item(base + "/good.apk", md5));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // The data is a content URI under the app package name plus .fileprovider, so the
            // installer reads the APK through the provider, not a file path.
            assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".fileprovider",
                    install.getData().getAuthority());

            SubBean.Item bad = item(base + "/bad.apk", "0123456789abcdef0123456789abcdef");
            assertNull("a wrong md5 is not installed", download(bad));
            // The download would sit in the APK folder under the MD5 of its URL; its absence shows
            // the mismatched file was deleted.
            assertFalse(new File(AppUtils.getApkDir(), AppUtils.md5(bad.fileUrl)).exists());
        } finally {
            // stop(0) closes at once without waiting for open exchanges; being in finally, it
            // releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}
