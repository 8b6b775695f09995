/*
 * Runs MainActivity against a local HTTP server that answers /app/home, waits until the fetched
 * tables become pages, and drives them. contentFragment reaches the ContentFragment inside
 * MainVideoFragment. tile turns the pager and finds a view on the page tagged with that position,
 * and next polls for what a tile's action started. The tests check the page class per table type,
 * each tile's action by click and by OK key, a list page with no rows, and which container lies on
 * top at each screen edge before and after a passed picture.
 */
package com.hpplay.happyplay.aw.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.app.MainActivity;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.aw.view.pager.ViewPager;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home data that DataManager fetches becomes one content page per table, by table type; the
 * pages' tiles run their actions and the home screen shows the info panel, the page and a passed picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class HomeContentTest {

    /** FileProvider keeps each authority's roots in a static cache; the next test has other folders. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static map, and clearing it drops the roots for every
        // authority.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Two tables, a type 0 table with one tile and a type 4 table with two; the first test expects
     * ContentHomeFragment and ContentWonderfulFragment for them, in that order.
     */
    private static final String HOME = "{\"data\":["
            + "{\"id\":11,\"type\":0,\"title\":\"Home\",\"sumItem\":[{\"id\":1,\"type\":2,\"title\":\"Cast\"}]},"
            + "{\"id\":12,\"type\":4,\"title\":\"Apps\",\"sumItem\":[{\"id\":2,\"type\":1,\"title\":\"A\"},"
            + "{\"id\":3,\"type\":1,\"title\":\"B\"}]}]}";

    @Test
    public void homeDataBecomesContentPages() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the base URL.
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
            // The pager is looked up again each round, for up to 200 rounds of 20 ms, until it
            // exists and has an adapter.
            for (int i = 0; i < 200 && (pager == null || pager.getAdapter() == null); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                pager = (ViewPager) activity.findViewById(1997275205);
            }
            // One page per table: two tables, two pages.
            assertEquals(2, pager.getAdapter().getCount());

            List<Class<?>> pages = new ArrayList<>();
            for (Fragment page : contentFragment(activity).getChildFragmentManager().getFragments()) {
                pages.add(page.getClass());
                // Each page view is tagged with its index, which is what tile() matches on.
                assertEquals(pages.size() - 1, page.getView().getTag());
            }
            assertEquals(ContentHomeFragment.class, pages.get(0));
            assertEquals(ContentWonderfulFragment.class, pages.get(1));
        } finally {
            // Stopped in finally with no grace delay, so a failed assertion does not leave the
            // port open.
            server.stop(0);
        }
    }

    /** The launcher with the home data that the local server hands it, once its pages are made. */
    private static MainActivity launch(LocalServer server, String home) throws Exception {
        server.handle("/app/home", exchange -> LocalServer.reply(exchange, home));
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits up to about 4 s of real time for child pages and returns the activity even if none
        // appeared.
        for (int i = 0; i < 200 && contentFragment(activity).getChildFragmentManager().getFragments().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    /** Turns the pager to a content page and finds the view of that page by id. */
    private static View tile(MainActivity activity, int position, int id) {
        ((ViewPager) activity.findViewById(1997275205)).setCurrentItem(position);
        // Idling lets the pager make and attach the page for the new position.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : contentFragment(activity).getChildFragmentManager().getFragments()) {
            // The Integer tag is compared with the boxed position; pages without a view are
            // skipped.
            if (page.getView() != null && page.getView().getTag().equals(position)) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** OK on the remote: key down and up through the activity to the focused tile. */
    private static void pressOk(MainActivity activity, View tile) {
        // A tile that cannot take focus fails here rather than having the key go elsewhere.
        assertTrue(tile.requestFocus());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /** The activity (and its url) or the installer's file type that was started next. */
    private static String next() throws InterruptedException {
        // Up to 250 rounds of 20 ms; "nothing" is returned when no start was seen.
        for (int i = 0; i < 250; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                // An activity start gives its short class name and url extra, as ".dmp.DMPActivity
                // null" when the extra is absent; an installer intent has no component, so its
                // MIME type is given.
                return intent.getComponent() != null ? intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url")
                        : intent.getType();
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return "nothing";
    }

    @Test
    public void eachTileRunsItsActionFromClickAndOk() throws Exception {
        LocalServer server = new LocalServer();
        byte[] apk = "PK apk".getBytes(StandardCharsets.UTF_8);
        server.handle("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.handle("/v.mp4", exchange -> LocalServer.reply(exchange, "video"));
        // The MD5 of the served bytes as 32 lowercase hex digits, leading zeros kept, so the md5
        // field matches what /app.apk delivers.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        String base = server.base();
        try {
            // Four tables at positions 0 to 3: a video item page with a QR header, a single tile,
            // a list with the APK, and an H5 tile.
            MainActivity activity = launch(server, "{\"data\":["
                    + "{\"id\":1,\"type\":0,\"sumItem\":[{\"id\":1,\"type\":2,\"vidurl\":\"" + base + "/v.mp4\","
                    + "\"isqrshow\":1,\"codetype\":2,\"qrcode\":\"http://qr\",\"codecopy\":\"Scan me\"}]},"
                    + "{\"id\":2,\"type\":1,\"sumItem\":[{\"id\":2,\"type\":4}]},"
                    + "{\"id\":3,\"type\":2,\"sumItem\":[{\"id\":3,\"type\":3,\"title\":\"App\",\"fileUrl\":\""
                    + base + "/app.apk\",\"md5\":\"" + md5 + "\",\"packageName\":\"com.example.app\"}]},"
                    + "{\"id\":4,\"type\":0,\"sumItem\":[{\"id\":4,\"type\":5,\"h5Url\":\"" + base + "/h5\"}]}]}");
            // The header shows the QR and its copy that the page hands the host.
            TextView header = activity.findViewById(R.id.scan_state1);
            assertEquals("Scan me", header.getText().toString());
            assertNotNull(header.getCompoundDrawables()[0]);

            // The item page plays the table's video, once it is in the cache.
            View home = tile(activity, 0, R.id.view_click);
            View player = activity.findViewById(R.id.container_video_player);
            // Waits up to 5 s for the video to be cached, without failing if it is not.
            for (int i = 0; i < 250 && !AppUtils.isCacheFileExists(base + "/v.mp4", ""); i++) {
                Thread.sleep(20);
            }
            // Click and OK each must show the player, and back closes it between the two.
            home.performClick();
            assertTrue(player.isShown());
            activity.onBackPressed();
            pressOk(activity, home);
            assertTrue(player.isShown());
            activity.onBackPressed();

            View single = tile(activity, 1, R.id.rl_header_icon);
            single.performClick();
            assertEquals(".dmp.DMPActivity null", next());
            pressOk(activity, single);
            assertEquals(".dmp.DMPActivity null", next());

            View multiple = tile(activity, 2, R.id.fl_click);
            // Both the click and the OK lead to the package installer's file type.
            multiple.performClick();
            assertEquals("application/vnd.android.package-archive", next());
            pressOk(activity, multiple.getRootView().findViewById(0));
            assertEquals("application/vnd.android.package-archive", next());

            View h5 = tile(activity, 3, R.id.view_click);
            h5.performClick();
            assertEquals(".app.H5Activity " + base + "/h5", next());
            pressOk(activity, h5);
            assertEquals(".app.H5Activity " + base + "/h5", next());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aListPageWithNoRowsShowsWithoutRows() throws Exception {
        LocalServer server = new LocalServer();
        try {
            MainActivity activity = launch(server, "{\"data\":[{\"id\":1,\"type\":2,\"sumItem\":[]}]}");
            // The list page still shows with an empty sumItem.
            View list = tile(activity, 0, R.id.fl_click);
            assertTrue(list.isShown());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theInfoPanelThePageAndAPassedPictureAllShow() throws Exception {
        LocalServer server = new LocalServer();
        try {
            MainActivity activity = launch(server, HOME);
            // The screen is the common parent of the containers that topAt compares.
            ViewGroup screen = (ViewGroup) activity.findViewById(R.id.control_fragment).getParent();
            // Half the height, probed at the left edge and at the right edge.
            int middle = screen.getHeight() / 2;
            assertEquals(R.id.control_fragment, topAt(screen, 1, middle));
            assertEquals(R.id.container_side, topAt(screen, screen.getWidth() - 1, middle));

            PassMsgBean picture = new PassMsgBean();
            picture.passtype = 101;
            picture.interacttype = 1;
            picture.url = server.base() + "/picture.png";
            // The passed picture must bring the poster container to the top at the right edge
            // while the control panel stays on top at the left.
            CastServerHelper.createInstance().dispatchPassMessage(picture);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.control_fragment, topAt(screen, 1, middle));
            assertEquals(R.id.container_poster, topAt(screen, screen.getWidth() - 1, middle));
        } finally {
            server.stop();
        }
    }

    /** The topmost shown container of the home screen that holds something at a point. */
    private static int topAt(ViewGroup screen, int x, int y) {
        // Children are walked from last to first, since later children are drawn above; each must
        // be a ViewGroup or the cast throws, and 0 is returned when no shown, non-empty container
        // holds the point.
        for (int i = screen.getChildCount() - 1; i >= 0; i--) {
            ViewGroup child = (ViewGroup) screen.getChildAt(i);
            if (child.isShown() && child.getChildCount() > 0 && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child.getId();
            }
        }
        return 0;
    }

    private static ContentFragment contentFragment(MainActivity activity) {
        // The first MainVideoFragment found is searched, and its first ContentFragment child is
        // returned.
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
