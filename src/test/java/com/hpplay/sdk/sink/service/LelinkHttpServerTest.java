package com.hpplay.sdk.sink.service;

import static org.junit.Assert.assertEquals;

import com.hpplay.sdk.sink.upgrade.support.ContextPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** The local HTTP server answers on the port it bound: a connection check gets OK, an unknown path 400. */
@RunWith(RobolectricTestRunner.class)
public class LelinkHttpServerTest {
    private LelinkHttpServer server;

    @After
    public void stop() {
        // Runs even when the test fails, so the listening socket is always closed.
        server.stop();
    }

    @Test
    public void answersOnItsPort() throws Exception {
        ContextPath.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose; getListeningPort gives the bound port.
        server = new LelinkHttpServer(RuntimeEnvironment.getApplication(), 0);
        server.start();
        String base = "http://127.0.0.1:" + server.getListeningPort();

        HttpURLConnection ok = (HttpURLConnection) new URL(base + "/AskConnectStatus").openConnection();
        assertEquals(200, ok.getResponseCode());
        try (InputStream in = ok.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token.
            assertEquals("OK", new Scanner(in).useDelimiter("\\A").next());
        }

        HttpURLConnection bad = (HttpURLConnection) new URL(base + "/nothing").openConnection();
        // For a 400, getResponseCode returns the status, where reading the input stream would
        // throw.
        assertEquals(400, bad.getResponseCode());
    }
}
