/*
 * Checks the update flow against a LocalServer that answers /update/check. The check helper calls
 * UpdateManager.checkUpdate and polls the main looper until the callback delivers a URL, which is
 * null when the reply offers nothing newer. The reply text comes from the mutable reply field, so
 * one server answers differently on each call. The second test opens the update page, waits for
 * its message, clicks its button and waits until the server sees the APK fetched.
 */
package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.app.DeviceActivity;
import com.hpplay.happyplay.aw.listener.ProgressCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The update check asks the update URL and hands on the download URL of a newer version; the
 * update page (DeviceActivity type 8) offers it and downloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class UpdateManagerTest {
    private LocalServer server;
    /**
     * Raw query strings of each check request in arrival order, written by the server handler and
     * read by the assertions.
     */
    private final List<String> queries = new ArrayList<>();
    /**
     * The JSON the check handler sends; set before each check call.
     */
    private String reply;

    @After
    public void stop() {
        server.stop();
    }

    private List<String> check() throws Exception {
        // The callback records its argument even when it is null, so a non-empty list means the
        // check has answered.
        List<String> urls = new ArrayList<>();
        UpdateManager.getInstance().checkUpdate(null, false, new ProgressCallback() {
            @Override
            public void onUpdateUrlReady(String url) {
                urls.add(url);
            }

            @Override
            public void onUpdateReady() {
            }
        });
        // About five seconds at most: 500 rounds of 10 ms plus main-looper idling.
        for (int i = 0; i < 500 && urls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return urls;
    }

    @Test
    public void aNewerVersionInTheReplyGivesItsUrl() throws Exception {
        server = new LocalServer();
        server.handle("/update/check", exchange -> {
            queries.add(exchange.getRequestURI().getRawQuery());
            LocalServer.reply(exchange, reply);
        });
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());

        // aversion 808080480 is above this build's 808080478, which the request sends as
        // api_version, so its aurl is handed on.
        reply = "{\"status\":200,\"data\":{\"aversion\":808080480,\"aurl\":\"http://apk.example/new.apk\"}}";
        List<String> urls = check();
        assertEquals(1, urls.size());
        assertEquals("http://apk.example/new.apk", urls.get(0));
        // The check sends the running build's version as the api_version query parameter.
        assertTrue(queries.get(0), queries.get(0).contains("api_version=808080478"));

        // The version this build already has is no update.
        reply = "{\"status\":200,\"data\":{\"aversion\":808080478,\"aurl\":\"http://apk.example/same.apk\"}}";
        // An equal version is not newer, so the callback still fires, but with null.
        urls = check();
        assertEquals(1, urls.size());
        assertEquals(null, urls.get(0));
    }

    @Test
    public void theUpdatePageOffersANewerVersionAndItsButtonFetchesIt() throws Exception {
        server = new LocalServer();
        // Synchronized, since the server thread adds while the test thread reads.
        List<String> fetched = Collections.synchronizedList(new ArrayList<>());
        // aurl points back at this server, so the page's download can be observed here.
        server.handle("/update/check", exchange -> LocalServer.reply(exchange,
                "{\"status\":200,\"data\":{\"aversion\":808080480,\"aurl\":\"" + server.base() + "/new.apk\"}}"));
        server.handle("/new.apk", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            LocalServer.reply(exchange, "apk");
        });
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());

        // setup() runs the activity through create, start, resume and visible, so its views are
        // attached and isShown can turn true.
        DeviceActivity page = Robolectric.buildActivity(DeviceActivity.class,
                new Intent().putExtra("type", 8)).setup().get();
        TextView message = page.findViewById(R.id.fail_message);
        // Waits until the message view is shown, which is where the page puts the offer.
        for (int i = 0; i < 500 && !message.isShown(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("A new version is available", message.getText().toString());
        TextView button = page.findViewById(R.id.fail_action_button);
        assertEquals("Update", button.getText().toString());
        button.performClick();
        // The downloading layout is visible straight after the click, before the fetch is seen by
        // the server.
        assertTrue(page.findViewById(R.id.downloading_layout).isShown());
        for (int i = 0; i < 500 && fetched.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one request for /new.apk reached the server.
        assertEquals(1, fetched.size());
    }
}
