/*
 * Starts the cast server through CastServerHelper under Robolectric and checks the result in two
 * ways: by polling the helper's fields, and by opening sockets and HTTP requests against the ports
 * it reports. A JDK HttpServer on a free loopback port answers the cloud endpoints. It is created
 * once per JVM and shared by every test, and setUp points each CloudUrlConfig host at it before
 * every test. setUp also releases the Session, Preference and ServerTaskManager singletons, fakes
 * a connected Wi-Fi network and registers the DaemonService binder, so the helper is built only
 * after those steps. Tests wait through waitFor for serverState 2 after a start and 3 after a stop
 * or an error.
 */
package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.DaemonService;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * The cast server jobs as the app drives them through CastServerHelper (LelinkApi): start, rename,
 * stop, PIN and QR to the app's listeners. The native protocol engine is the stand-in
 * liblelink; the vendor's PIN and short-URL servers are a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class CastServerHelperTest {
    /**
     * The vendor's cloud servers (auth, PIN, short URL, report), on this machine.
     */
    private static HttpServer cloud;
    /**
     * A new instance for each test, created last in setUp so it sees the fresh singletons and the
     * registered binder.
     */
    private CastServerHelper helper;

    @Before
    public void setUp() throws Exception {
        // The server is static and started only on the first setUp, so its port stays the same for
        // the whole run while the URLs below are reassigned every time.
        if (cloud == null) {
            // Port 0 lets the OS choose a free port; getAddress().getPort() reads it back below.
            cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The auth server refuses: the test has no app key.
            cloud.createContext("/Author/TVAuthor/", exchange -> reply(exchange, 200, "{\"status\":403}"));
            // pinCodeAndQrUrlReachTheAppAfterStart waits for this code, 8K3F2Q, to appear in
            // AppConfig.pinCode.
            cloud.createContext("/code/castCode", exchange -> reply(exchange, 200,
                    "{\"status\":200,\"data\":{\"code\":\"8K3F2Q\",\"codeTime\":60}}"));
            // An empty body reaches reply, which sends length -1, so the response carries a 404
            // status and no body.
            cloud.createContext("/castServer/shortUrl", exchange -> reply(exchange, 404, ""));
            cloud.start();
        }
        // Every cloud host gets this same base, so all requests, whatever their path, land on the
        // one local server.
        String base = "http://127.0.0.1:" + cloud.getAddress().getPort();
        CloudUrlConfig.authorUrl = base + "/Author/TVAuthor/?";
        CloudUrlConfig.pinHost = base;
        CloudUrlConfig.slHost = base;
        CloudUrlConfig.rpHost = base;
        CloudUrlConfig.imdnsHost = base;
        CloudUrlConfig.gslbHost = base;
        // Called only after every host field is assigned, so anything it builds from them uses the
        // local base.
        CloudUrlConfig.refreshUrls();
        // Both values are cleared so that waits on them cannot pass on what an earlier test left
        // behind.
        AppConfig.qrPayload = "";
        AppConfig.pinCode = "";

        // A fresh process: no SDK singletons left from other tests.
        Session.release();
        Preference.release();
        ServerTaskManager.release();
        // Android creates the bound service and hands LelinkCast its binder; Robolectric does that
        // only for the binder it is given.
        Application app = RuntimeEnvironment.getApplication();
        // The TV is on Wi-Fi: the server waits for a connected network's address before it starts.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance takes no type name, so the field is set by reflection to
        // make the network report itself as WIFI.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // Built through Robolectric's service controller so onCreate has run before onBind hands
        // out the binder.
        DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
        // From here on, a bindService call for this component delivers that binder to the caller's
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DaemonService.class),
                service.onBind(new Intent(app, DaemonService.class)));
        helper = new CastServerHelper();
    }

    @After
    public void tearDown() throws Exception {
        // After stopping, idle() runs the main-thread callbacks the stop posted, so none of them
        // fire during the next test's setUp.
        helper.stopServer();
        idle();
    }

    @Test
    public void startServerReportsItsPortAndServesTheLocalHttpApi() throws Exception {
        helper.startServer("Living Room TV");
        waitFor("server started", () -> helper.serverState == 2);

        ServerInfo info = helper.getServerInfo();
        assertEquals(2, info.serviceStatus);
        assertEquals("Living Room TV", info.deviceName);
        assertTrue("server port " + info.serverPort, info.serverPort > 0);
        // A successful connect proves something listens on the reported cast port; the socket is
        // closed at once.
        new Socket("127.0.0.1", info.serverPort).close();

        // The HTTP API port is not part of ServerInfo, so it is read from Preference.
        int httpPort = Preference.getInstance().getHttpPort();
        assertEquals("OK", get(httpPort, "/AskConnectStatus"));
        JSONObject lelinkTxt = new JSONObject(get(httpPort, "/DnsTxtInfo")).getJSONObject("leLinkTxt");
        // The TXT record has to advertise both ports: lelinkport must match the cast port and
        // remote the HTTP port.
        assertEquals(String.valueOf(info.serverPort), lelinkTxt.getString("lelinkport"));
        assertEquals(String.valueOf(httpPort), lelinkTxt.getString("remote"));
    }

    @Test
    public void renameRestartsUnderTheNewName() throws Exception {
        helper.startServer("Living Room TV");
        waitFor("server started", () -> helper.serverState == 2);

        // A return of 0 means the rename was accepted; the restart happens asynchronously, and
        // deviceNameChanged going back to false marks it as reported.
        assertEquals(0, helper.changeDeviceName("Bedroom TV"));
        waitFor("restart reported", () -> !helper.deviceNameChanged);
        assertEquals("Bedroom TV", helper.getDeviceName());
        assertEquals(2, helper.getServerInfo().serviceStatus);
    }

    @Test
    public void stopServerReportsStopped() throws Exception {
        helper.startServer("Living Room TV");
        waitFor("server started", () -> helper.serverState == 2);
        // The port is saved before the stop so it can be probed afterwards.
        int port = helper.getServerInfo().serverPort;

        helper.stopServer();
        waitFor("server stopped", () -> helper.serverState == 3);
        try {
            // Only an IOException, typically a refused connection, lets the test pass.
            new Socket("127.0.0.1", port).close();
            fail("the cast port still accepts after stop");
        } catch (java.io.IOException expected) {
            // closed
        }
    }

    @Test
    public void pinCodeAndQrUrlReachTheAppAfterStart() throws Exception {
        helper.setAutoReconnect();
        helper.startServer("Living Room TV");
        waitFor("server started", () -> helper.serverState == 2);

        waitFor("PIN code", () -> "8K3F2Q".equals(AppConfig.pinCode));
        waitFor("QR URL", () -> !AppConfig.qrPayload.isEmpty());
        // Only the first word of the name is matched, so the check holds however the space in the
        // name is encoded.
        assertTrue(AppConfig.qrPayload, AppConfig.qrPayload.contains("deviceName=Living"));
    }

    @Test
    public void aRestartAfterAServerErrorReleasesTheOldHttpServer() throws Exception {
        helper.startServer("Living Room TV");
        waitFor("server started", () -> helper.serverState == 2);
        int httpPort = Preference.getInstance().getHttpPort();
        // The protocol engine reports an error while the server runs.
        OutParameters error = new OutParameters();
        // The error is injected through the same Bridge.notify entry the protocol engine uses,
        // with extra set to -1.
        error.what = Bridge.WHAT_SERVER_ERROR;
        error.extra = -1;
        Session.getInstance().protocolParams.bridge.notify(error);
        waitFor("error shown", () -> helper.serverState == 3);

        // The restart goes through ServerTaskManager directly instead of the helper, and happens
        // after the error was shown.
        ServerTaskManager.getInstance().startServer();
        waitFor("server restarted", () -> helper.serverState == 2);
        helper.stopServer();
        waitFor("server stopped", () -> helper.serverState == 3);
        try {
            // httpPort was recorded before the error; if the restart had left the first HTTP
            // server bound, this connect would succeed.
            new Socket("127.0.0.1", httpPort).close();
            fail("the HTTP port still accepts after stop");
        } catch (java.io.IOException expected) {
            // closed
        }
    }

    /**
     * Polls for up to 10 s. Each round runs the due main-looper tasks and then sleeps 20 ms so
     * background threads can progress. Exceptions from the condition propagate, and fail() ends
     * the loop by throwing an AssertionError.
     */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        // Runs only the tasks that are already due; delayed tasks stay queued until the clock is
        // advanced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the whole body decoded as UTF-8. getInputStream throws for error statuses, so only
     * successful responses can be read this way.
     */
    private static String get(int port, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop; the 4096-byte buffer is never
            // empty, so 0 does not occur here.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // For the JDK HttpServer, -1 means no body at all, while 0 would select chunked encoding.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
