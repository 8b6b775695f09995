package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.listener.ProgressCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The update check asks the update URL and hands on the download URL of a newer version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class UpdateManagerTest {
    private LocalServer server;
    private final List<String> queries = new ArrayList<>();
    private String reply;

    @After
    public void stop() {
        server.stop();
    }

    private List<String> check() throws Exception {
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

        reply = "{\"status\":200,\"data\":{\"aversion\":808080480,\"aurl\":\"http://apk.example/new.apk\"}}";
        List<String> urls = check();
        assertEquals(1, urls.size());
        assertEquals("http://apk.example/new.apk", urls.get(0));
        assertTrue(queries.get(0), queries.get(0).contains("api_version=808080478"));

        // The version this build already has is no update.
        reply = "{\"status\":200,\"data\":{\"aversion\":808080478,\"aurl\":\"http://apk.example/same.apk\"}}";
        urls = check();
        assertEquals(1, urls.size());
        assertEquals(null, urls.get(0));
    }
}
