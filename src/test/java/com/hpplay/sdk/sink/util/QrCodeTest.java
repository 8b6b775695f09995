/*
 * Calls TimeFormatter.notifyQrReady and checks the URL that the Session's QR listener receives,
 * with a local HTTP server answering the short-URL path. With status 200 the listener gets the
 * server's short URL, and the request's url parameter holds the long pairing URL. With status 500
 * the listener gets the long URL itself, which carries the device uid as cname.
 */
package com.hpplay.sdk.sink.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.store.Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The pairing QR URL is shortened by the short-URL server, or stays long when that fails. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    /** The server settings are static; each test puts them back for the tests after it. */
    private final String savedSlHost = CloudUrlConfig.slHost;
    private final List<String> urls = new ArrayList<>();
    private final List<String> queries = new ArrayList<>();
    private HttpServer server;
    /**
     * Status of the short-URL answer, set by each test before qrUrl; only 200 carries a shorturl
     * field.
     */
    private int status;

    @Before
    public void setUp() throws Exception {
        Session.release();
        Session session = Session.getInstance();
        session.retryCount = 2;
        session.qrListener = url -> urls.add(url);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/castServer/shortUrl", exchange -> {
            // The raw query is kept so the test can URL-decode it and look for the long URL
            // inside.
            queries.add(exchange.getRequestURI().getRawQuery());
            String answer = status == 200 ? "{\"status\":200,\"data\":{\"shorturl\":\"http://s.example/q1\"}}" : "{\"status\":" + status + "}";
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            OutputStream os = exchange.getResponseBody();
            os.write(body);
            os.close();
        });
        server.start();
        CloudUrlConfig.slHost = "http://127.0.0.1:" + server.getAddress().getPort();
        // refreshUrls follows each change to slHost, here and in tearDown, so requests go to the
        // host just set.
        CloudUrlConfig.refreshUrls();
    }

    @After
    public void tearDown() {
        server.stop(0);
        CloudUrlConfig.slHost = savedSlHost;
        CloudUrlConfig.refreshUrls();
    }

    private String qrUrl() throws Exception {
        // The listener is called later, so the loop polls in 10 ms steps for about 5 s while
        // idling the main looper. Exactly one URL must arrive.
        TimeFormatter.notifyQrReady(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 500 && urls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, urls.size());
        return urls.get(0);
    }

    @Test
    public void longUrlIsShortened() throws Exception {
        status = 200;
        assertEquals("http://s.example/q1", qrUrl());
        String query = URLDecoder.decode(queries.get(0), "UTF-8");
        // Decoding the query first lets the check match the long URL however it was encoded in the
        // request.
        assertTrue(query, query.contains("url=http://qr.example/release/out/weixin.html?"));
    }

    @Test
    public void failedShorteningKeepsLongUrl() throws Exception {
        status = 500;
        String url = qrUrl();
        assertTrue(url, url.startsWith("http://qr.example/release/out/weixin.html?"));
        assertTrue(url, url.contains("cname=" + Session.getInstance().getUid(RuntimeEnvironment.getApplication())));
    }
}
