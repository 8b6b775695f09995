/*
 * Runs the cloud auth code against an HTTP server started on a free loopback port, with every auth
 * and report host in CloudUrlConfig pointed at it. setUp releases the Session and Preference
 * singletons, starts the server and seeds the app key, token and session id. tearDown stops the
 * server and restores the saved static settings. The server logs every request, answers auth
 * requests with authAnswer when a test sets it, and sends 403 otherwise. Tests poll those logs
 * while idling the main looper between checks.
 */
package com.hpplay.sdk.sink.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.happyplay.app.util.LocalServer;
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
 * Cloud auth against a server on this machine. One that refuses: the server tasks stop waiting for
 * the first answer and a retry is scheduled, which asks again after ten minutes. One that accepts:
 * the reports and requests that follow go to the servers its answer names.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthSDKTest {
    /** The server settings are static; each test puts them back for the tests after it. */
    private final String savedAuthorUrl = CloudUrlConfig.authorUrl;
    private final String savedRpHost = CloudUrlConfig.rpHost;
    private final String savedImdnsHost = CloudUrlConfig.imdnsHost;
    private final String savedGslbHost = CloudUrlConfig.gslbHost;
    private final String savedConfHost = CloudUrlConfig.confHost;
    /**
     * Raw query of each /Author/TVAuthor request, so tests can count auth attempts and check their
     * parameters.
     */
    private final List<String> authQueries = new CopyOnWriteArrayList<>();
    /** Every request the server gets, as path?query. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** The auth answer; none (403) unless a test sets it. */
    private String authAnswer;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Releasing both singletons gives each test fresh state; the first test relies on
        // isFirstInstall starting true.
        Session.release();
        Preference.release();
        // Port 0 lets the system pick a free port, and base() reads the port back once the server
        // is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            if (exchange.getRequestURI().getPath().startsWith("/Author/TVAuthor")) {
                authQueries.add(exchange.getRequestURI().getRawQuery());
                if (authAnswer != null) {
                    // BASE is replaced with this server's address, so any server list in the
                    // answer points back here.
                    LocalServer.reply(exchange, authAnswer.replace("BASE", base()));
                    return;
                }
            }
            // Every request not answered above gets 403 with no body (-1), including auth while
            // authAnswer is null.
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        server.start();
        String base = base();
        CloudUrlConfig.authorUrl = base + "/Author/TVAuthor/?";
        CloudUrlConfig.rpHost = base;
        CloudUrlConfig.imdnsHost = base;
        CloudUrlConfig.gslbHost = base;
        // Called once the hosts are changed here, and again in tearDown once they are restored.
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
        // confHost is restored even though setUp never sets it, because the accepted-auth test
        // expects the conf server named in its answer to be used.
        CloudUrlConfig.confHost = savedConfHost;
        CloudUrlConfig.refreshUrls();
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The added "?" makes the path match exactly, so /loginr does not match /loginrx; returns the
     * first match or null.
     */
    private String request(String path) {
        for (String request : requests) {
            if (request.startsWith(path + "?")) {
                return request;
            }
        }
        return null;
    }

    /**
     * Polls every 10 ms, at most 500 times (about 5 s), until authRequests auth queries have
     * arrived and first install is cleared, then idles once more after 50 ms. It never fails on
     * timeout; the asserts after it do.
     */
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
        // A non-null ticker handler shows that a retry was scheduled after the refusal.
        assertNotNull(auth.ticker.handler);

        // Moving the main looper's clock on ten minutes should fire that retry, which sends a
        // second auth query.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        waitFor(2);
        assertEquals(2, authQueries.size());
    }

    @Test
    public void acceptedAuthSendsTheLoginReportAndThePlayerConfigRequestToTheServersItNames() throws Exception {
        // An accepted answer with token tk, tid 5 and a server list naming conf at this server.
        authAnswer = "{\"status\":200,\"data\":{\"token\":\"tk\",\"tid\":5,\"token_time\":60,\"expire_time\":60,"
                + "\"serv_list\":{\"ver\":2,\"url_list\":[{\"name\":\"conf\",\"url\":\"BASE\"}]},"
                + "\"switch\":{\"sw_list\":\"\",\"ver\":0}}}";
        Session.getInstance().getAuthSdk().init();
        // The same 5 s poll as waitFor, until both the login report and the player config request
        // have been logged.
        for (int i = 0; i < 500 && (request("/loginr") == null || request("/player/conf") == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String login = request("/loginr");
        assertTrue(login, login.contains("appid=appid") && login.contains("tid=5") && login.contains("token=tk"));
        String conf = request("/player/conf");
        assertTrue(conf, conf.contains("a=appid") && conf.contains("tid=5"));
    }
}
