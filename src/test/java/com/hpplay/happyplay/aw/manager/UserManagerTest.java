/*
 * Exercises UserManager.requestUser and logout against a LocalServer answering /user/info. Each
 * test stores the base URL and a session through PreferenceUtils, then polls the main looper until
 * the callback list grows. The first test checks that the session goes out as the query and the
 * user is parsed, then that logout empties the session and a further request answers null without
 * reaching the server. The second checks that a failed answer is not kept, so a later unforced
 * request asks again.
 */
package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.model.UserBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The session the pages keep through PreferenceUtils is the one UserManager reads through SpUtil. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class UserManagerTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theKeptSessionAsksForTheUserAndLogoutClearsIt() throws Exception {
        server = new LocalServer();
        List<String> queries = new ArrayList<>();
        server.handle("/user/info", exchange -> {
            // The list prints as [session=s-42] only if exactly one request came in, carrying only
            // that parameter.
            queries.add(exchange.getRequestURI().getQuery());
            LocalServer.reply(exchange, "{\"success\":true,\"message\":\"ok\",\"data\":{\"name\":\"tv\"}}");
        });
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());
        PreferenceUtils.putString("key_session", "s-42");

        List<UserBean> users = new ArrayList<>();
        UserManager.getInstance().requestUser("home", users::add, true);
        for (int i = 0; i < 500 && users.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[session=s-42]", queries.toString());
        assertEquals("tv", users.get(0).data.name);

        UserManager.getInstance().logout();
        // An empty string, not the null default, so logout writes an empty session rather than
        // removing the key.
        assertEquals("", PreferenceUtils.getString("key_session", null));
        UserManager.getInstance().requestUser("home", users::add, true);
        // No looper idling comes between the call and this check, so with no session the null
        // answer arrives before requestUser returns; the query count staying at one shows the
        // server was not asked.
        assertNull(users.get(users.size() - 1));
        assertEquals(1, queries.size());
    }

    @Test
    public void aFailedAnswerIsNotKeptAsTheUser() throws Exception {
        server = new LocalServer();
        List<String> queries = new ArrayList<>();
        server.handle("/user/info", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            LocalServer.reply(exchange, "{\"success\":false,\"message\":\"busy\"}");
        });
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());
        PreferenceUtils.putString("key_session", "s-42");

        List<UserBean> users = new ArrayList<>();
        // A forced request, then an unforced one; had the failed answer been kept, the unforced
        // call would be answered from it and the server would see one query, not two.
        for (boolean force : new boolean[]{true, false}) {
            // The list size before the call; the wait ends when this request's callback adds an
            // entry.
            int asked = users.size();
            UserManager.getInstance().requestUser("home", users::add, force);
            for (int i = 0; i < 500 && users.size() == asked; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(2, queries.size());
    }
}
