package com.hpplay.sdk.sink.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Cloud auth against a server that refuses: the server tasks stop waiting for the first answer
 * and a retry is scheduled, which asks again after ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthSDKTest {
    /** The server settings are static; each test puts them back for the tests after it. */
    private final String savedAuthorUrl = CloudUrlConfig.authorUrl;
    private final String savedRpHost = CloudUrlConfig.rpHost;
    private final String savedImdnsHost = CloudUrlConfig.imdnsHost;
    private final String savedGslbHost = CloudUrlConfig.gslbHost;
    private final List<String> authQueries = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Session.release();
        Preference.release();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().startsWith("/Author/TVAuthor")) {
                authQueries.add(exchange.getRequestURI().getRawQuery());
            }
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        CloudUrlConfig.authorUrl = base + "/Author/TVAuthor/?";
        CloudUrlConfig.rpHost = base;
        CloudUrlConfig.imdnsHost = base;
        CloudUrlConfig.gslbHost = base;
        CloudUrlConfig.refreshUrls();
        Preference.getInstance().setAppKey("appid");
        Preference.getInstance().setToken("secret");
        Session.getInstance().sessionId = "appid";
    }

    @After
    public void tearDown() {
        server.stop(0);
        CloudUrlConfig.authorUrl = savedAuthorUrl;
        CloudUrlConfig.rpHost = savedRpHost;
        CloudUrlConfig.imdnsHost = savedImdnsHost;
        CloudUrlConfig.gslbHost = savedGslbHost;
        CloudUrlConfig.refreshUrls();
    }

    private void waitFor(int authRequests) throws Exception {
        for (int i = 0; i < 500 && (authQueries.size() < authRequests || Preference.getInstance().isFirstInstall()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedAuthSchedulesRetryAndLetsTasksGoOn() throws Exception {
        assertTrue(Preference.getInstance().isFirstInstall());
        AuthSDK auth = Session.getInstance().getAuthSdk();
        auth.init();
        waitFor(1);

        assertEquals(1, authQueries.size());
        assertTrue(authQueries.get(0), authQueries.get(0).contains("appid=appid") && authQueries.get(0).contains("sign="));
        assertFalse(Preference.getInstance().isFirstInstall());
        assertFalse(auth.connected);
        assertNotNull(auth.ticker.handler);

        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        waitFor(2);
        assertEquals(2, authQueries.size());
    }
}
