/*
 * Runs PinCodeCreator.createPinCode against a local HTTP server that answers the pin path. The
 * Session's pin callback records each result as "from:code". The pin mode stored in Preference
 * picks the path: mode 2 builds the code locally without a request, and mode 1 takes the server's
 * code. Mode 100 asks the server and falls back to the local code when it answers 403.
 */
package com.hpplay.sdk.sink.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.hpplay.common2.utils.DeviceUtil;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.feature.IPinCodeCallback;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The PIN code job: local mode encodes the device address and port; net mode asks the pin server
 * and, when it refuses, falls back to the local code.
 */
@RunWith(RobolectricTestRunner.class)
public class PinCodeCreatorTest {
    /** The server settings are static; each test puts them back for the tests after it. */
    private final String savedPinHost = CloudUrlConfig.pinHost;
    /**
     * With this port, the code's last part is 52300 - 52244 = 56.
     */
    private static final int PORT = 52300;
    private final List<String> codes = new ArrayList<>();
    private HttpServer server;
    private int requests;
    /**
     * Status the pin endpoint answers with; it is 403 unless a test changes it, and only a 200
     * carries the code body.
     */
    private int answer = 403;

    @Before
    public void setUp() throws Exception {
        Session.release();
        Preference.release();
        // No active network type: the code's address is then the machine's last IPv4 one.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Session session = Session.getInstance();
        session.retryCount = 2;
        session.pinCodeCallback = new IPinCodeCallback() {
            @Override
            public void onSuccess(String pinCode, int from) {
                codes.add(from + ":" + pinCode);
            }

            @Override
            public void onError(int errorCode, int from) {
                codes.add("error " + errorCode);
            }
        };
        // Port 0 lets the system pick a free port, which is then written into pinHost. refreshUrls
        // follows each change to pinHost, here and in tearDown.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/code/castCode", exchange -> {
            requests++;
            byte[] body = "{\"status\":200,\"data\":{\"code\":\"1234567\",\"codeTime\":30}}".getBytes("UTF-8");
            // A length of -1 sends headers only, so a refused answer has no body.
            exchange.sendResponseHeaders(answer, answer == 200 ? body.length : -1);
            if (answer == 200) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        CloudUrlConfig.pinHost = "http://127.0.0.1:" + server.getAddress().getPort();
        CloudUrlConfig.refreshUrls();
    }

    @After
    public void tearDown() {
        server.stop(0);
        CloudUrlConfig.pinHost = savedPinHost;
        CloudUrlConfig.refreshUrls();
    }

    private String create(int mode) throws Exception {
        Preference.getInstance().setPinMode(mode);
        new PinCodeCreator().createPinCode(RuntimeEnvironment.getApplication(), PORT);
        // Polls in 10 ms steps, up to 500 times, idling the main looper so callbacks posted there
        // run. The loop stops at the first result.
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback is expected, so two codes, or a code plus an error, fail the test.
        assertEquals(1, codes.size());
        return codes.get(0);
    }

    /** "8", then num / q (3 digits), num % q (2), q (2), port - 52244, with num from the address. */
    private static void assertLocalCode(String result) {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(result, result.startsWith("2:8"));
        // Drops the "2:" prefix, the from value of a local code.
        String code = result.substring(2);
        String[] ip = DeviceUtil.getIPAddress(context).split("\\.");
        int num = Integer.parseInt(ip[2]) * 256 + Integer.parseInt(ip[3]);
        int quotient = Integer.parseInt(code.substring(6, 8));
        assertEquals(num, Integer.parseInt(code.substring(1, 4)) * quotient + Integer.parseInt(code.substring(4, 6)));
        assertEquals(String.valueOf(PORT - 52244), code.substring(8));
    }

    @Test
    public void localModeEncodesAddressAndPort() throws Exception {
        assertLocalCode(create(2));
        assertEquals(0, requests);
    }

    @Test
    public void netModeTakesThePinServersCode() throws Exception {
        answer = 200;
        assertEquals("1:1234567", create(1));
        assertEquals(1, requests);
    }

    @Test
    public void netModeFallsBackToLocalWhenPinServerRefuses() throws Exception {
        assertLocalCode(create(100));
        // One request with retryCount 2 shows that a 403 goes straight to the local code without
        // another try.
        assertEquals(1, requests);
    }
}
