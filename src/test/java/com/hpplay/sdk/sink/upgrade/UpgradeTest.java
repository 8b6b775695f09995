/*
 * Runs Upgrade.checkUpgrade against a local HTTP server that answers both the module query and the
 * zip download. setUp turns on the fixupdate switch, builds a zip with bu.dat and a matching
 * config.dat, and points fixHost at the server. The test then waits until bu.dex under
 * sdcard_update/<api>/<bu> holds bu.dat's bytes.
 */
package com.hpplay.sdk.sink.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.util.XorUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The module upgrade check: the fix server offers a newer bu, whose zip is downloaded, checked
 * against its MD5 and config.dat, and copied to sdcard_update/&lt;api&gt;/&lt;bu&gt; as bu.dex.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /** The server settings are static; each test puts them back for the tests after it. */
    private final String savedFixHost = CloudUrlConfig.fixHost;
    /**
     * The module body; the installed bu.dex must hold exactly these bytes.
     */
    private static final byte[] DEX = "new bu module".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private int bversion;

    private static String md5(byte[] data) throws Exception {
        // Lowercase hex of the MD5 digest, zero-padded to 32 characters so a digest starting with
        // a zero byte keeps its length.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    @Before
    public void setUp() throws Exception {
        ContextPath.init(RuntimeEnvironment.getApplication());
        Session.release();
        Session session = Session.getInstance();
        session.token = "tk";
        session.deviceId = "tid1";
        JSONObject switches = new JSONObject();
        switches.put("ver", 1);
        // sw_list is XORed with the session token, as analyzeSwitch reads it. The assert stops the
        // test if the switch list is not accepted.
        switches.put("sw_list", XorUtils.xorText("{\"fixupdate\":1}", "tk"));
        assertTrue(session.getSwitch().analyzeSwitch(switches.toString()));

        // One above BU_VERSION, so the offered module is newer than the built-in one.
        bversion = Upgrade.BU_VERSION + 1;
        ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
            put(zip, "bu.dat", DEX);
            // config.dat ties the zip to this SDK version, this bu version and bu.dat's lowercase
            // MD5.
            put(zip, "config.dat", ("api:" + SinkUtils.sdkVersion + "\nbu:" + bversion + "\nbu.dat:" + md5(DEX) + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        final byte[] zip = zipBytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String module = "{\"status\":200,\"data\":{\"bversion\":" + bversion + ",\"furl\":\"" + base
                + "/update.zip\",\"fmd5\":\"" + md5(zip).toUpperCase() + "\"}}";
        server.createContext("/Author/UpdateApp/", exchange -> answer(exchange, module.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/update.zip", exchange -> answer(exchange, zip));
        server.start();
        CloudUrlConfig.fixHost = base;
        CloudUrlConfig.refreshUrls();
    }

    @After
    public void tearDown() {
        server.stop(0);
        CloudUrlConfig.fixHost = savedFixHost;
        CloudUrlConfig.refreshUrls();
    }

    @Test
    public void newerModuleIsDownloadedCheckedAndInstalled() throws Exception {
        File dex = new File(ContextPath.jointPath(ContextPath.getPath("sdcard_update"), SinkUtils.sdkVersion, bversion, "bu.dex"));
        // Deleted first so the wait below cannot succeed on a file left by an earlier run.
        dex.delete();
        new Upgrade(RuntimeEnvironment.getApplication()).checkUpgrade();
        // length() is 0 while the file is missing, so this polls in 10 ms steps, up to 500 times,
        // until the file is as long as DEX.
        for (int i = 0; i < 500 && dex.length() < DEX.length; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(dex.getPath(), dex.exists());
        assertEquals("new bu module", new String(Files.readAllBytes(dex.toPath()), StandardCharsets.UTF_8));
    }
}
