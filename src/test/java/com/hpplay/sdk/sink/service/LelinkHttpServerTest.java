/*
 * Runs LelinkHttpServer on port 0 in each test and talks to it over loopback with
 * HttpURLConnection, checking status codes, bodies and headers. Every test calls ContextPath.init
 * with the Robolectric application before building the server. The file-range test writes its file
 * under ContextPath's data_hpplay directory and uses the file's absolute path as the URL path. The
 * @After method stops whichever server the test assigned.
 */
package com.hpplay.sdk.sink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.sink.conference.ConferenceClient;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

/**
 * The local HTTP server answers on the port it bound: a connection check gets OK, an unknown path
 * 400; its mDNS text and file ranges follow their formats.
 */
@RunWith(RobolectricTestRunner.class)
public class LelinkHttpServerTest {
    private LelinkHttpServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void answersOnItsPort() throws Exception {
        ContextPath.init(RuntimeEnvironment.getApplication());
        // Port 0 asks for any free port; getListeningPort reports the one actually bound.
        server = new LelinkHttpServer(RuntimeEnvironment.getApplication(), 0);
        server.start();
        String base = "http://127.0.0.1:" + server.getListeningPort();

        HttpURLConnection ok = (HttpURLConnection) new URL(base + "/AskConnectStatus").openConnection();
        assertEquals(200, ok.getResponseCode());
        assertEquals("OK", read(ok));

        HttpURLConnection bad = (HttpURLConnection) new URL(base + "/nothing").openConnection();
        // getResponseCode returns 400 without throwing, whereas getInputStream would throw for
        // that status.
        assertEquals(400, bad.getResponseCode());
    }

    private static String read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes it throw.
            return new Scanner(in).useDelimiter("\\A").next();
        }
    }

    @Test
    public void aServerLimitedToThePortRangeAnswersOnOneOfItsPorts() throws Exception {
        ContextPath.init(RuntimeEnvironment.getApplication());
        server = new LelinkHttpServer(RuntimeEnvironment.getApplication(), 0);
        // Even though port 0 was passed, the allowed range from ConferenceClient decides the port,
        // and the check expects one of 30000 to 30009.
        server.setAllowedPorts(ConferenceClient.createPortRange());
        server.start();
        int port = server.getListeningPort();
        assertTrue("port " + port, port >= 30000 && port < 30010);
        assertEquals("OK", read((HttpURLConnection) new URL("http://127.0.0.1:" + port + "/AskConnectStatus").openConnection()));
    }

    @Test
    public void dnsTxtInfoKeepsTheStoredPairsAndTheRemoteVersion() throws Exception {
        ContextPath.init(RuntimeEnvironment.getApplication());
        // What Bridge stores from the protocol engine's publish info once the server has started.
        Preference.getInstance().setLelinkFpPublishInfo("vv=2&");
        server = new LelinkHttpServer(RuntimeEnvironment.getApplication(), 0);
        server.start();
        HttpURLConnection info = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort() + "/DnsTxtInfo").openConnection();
        JSONObject txt = new JSONObject(read(info)).getJSONObject("leboPlayTxt");
        assertEquals("2", txt.getString("vv"));
        assertEquals("6.0.16", txt.getString("rhd"));
    }

    @Test
    public void aRangeEndingPastTheFileIsServedToItsLastByte() throws Exception {
        ContextPath.init(RuntimeEnvironment.getApplication());
        File file = new File(ContextPath.getPath("data_hpplay"), "clip.bin");
        // Ten bytes, offsets 0 to 9.
        Files.write(file.toPath(), "0123456789".getBytes());
        server = new LelinkHttpServer(RuntimeEnvironment.getApplication(), 0);
        server.start();
        HttpURLConnection part = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getListeningPort() + file.getAbsolutePath()).openConnection();
        // The end 999 lies past the last offset, 9, so the server has to clamp it: Content-Range
        // reads bytes 4-9/10 and the body is the six bytes 456789.
        part.setRequestProperty("Range", "bytes=4-999");
        // With a 5 s read timeout, a body shorter than the announced length makes the read throw
        // instead of blocking.
        part.setReadTimeout(5000);
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 4-9/10", part.getHeaderField("Content-Range"));
        assertEquals("456789", read(part));
    }
}
