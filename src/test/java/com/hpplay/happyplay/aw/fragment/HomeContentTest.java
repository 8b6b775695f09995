package com.hpplay.happyplay.aw.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.app.MainActivity;
import com.hpplay.happyplay.aw.view.pager.ViewPager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home data that DataManager fetches becomes one content page per table, by table type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class HomeContentTest {

    private static final String HOME = "{\"data\":["
            + "{\"id\":11,\"type\":0,\"title\":\"Home\",\"sumItem\":[{\"id\":1,\"type\":2,\"title\":\"Cast\"}]},"
            + "{\"id\":12,\"type\":4,\"title\":\"Apps\",\"sumItem\":[{\"id\":2,\"type\":1,\"title\":\"A\"},"
            + "{\"id\":3,\"type\":1,\"title\":\"B\"}]}]}";

    @Test
    public void homeDataBecomesContentPages() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/home", exchange -> {
            byte[] body = HOME.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, "http://127.0.0.1:" + server.getAddress().getPort());
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager pager = null;
            for (int i = 0; i < 200 && (pager == null || pager.getAdapter() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                pager = (ViewPager) activity.findViewById(1997275205);
            }
            assertEquals(2, pager.getAdapter().getCount());

            List<Class<?>> pages = new ArrayList<>();
            for (Fragment page : contentFragment(activity).getChildFragmentManager().getFragments()) {
                pages.add(page.getClass());
                assertEquals(pages.size() - 1, page.getView().getTag());
            }
            assertEquals(ContentHomeFragment.class, pages.get(0));
            assertEquals(ContentWonderfulFragment.class, pages.get(1));
        } finally {
            server.stop(0);
        }
    }

    private static ContentFragment contentFragment(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainVideoFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof ContentFragment) {
                        return (ContentFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no content fragment");
    }
}
