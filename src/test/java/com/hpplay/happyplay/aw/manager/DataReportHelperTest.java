/*
 * Points the app's base URL at a LocalServer and checks the requests that DataReportHelper sends.
 * Every request's path and query lands in a blocking queue that the test polls with a timeout, so
 * the asynchronous sends are awaited without pumping the looper. A report without its own URL goes
 * to the event path under the base URL, and one that carries a URL goes there.
 */
package com.hpplay.happyplay.aw.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.app.AirPlayApplication;
import com.hpplay.happyplay.aw.model.Report;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Reports go through the data report sender to the report URL, with their query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class DataReportHelperTest {
    private LocalServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reportsReachTheirUrlWithTheirQuery() throws Exception {
        server = new LocalServer();
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        server.handle("/", exchange -> {
            received.add(exchange.getRequestURI().toString());
            LocalServer.reply(exchange, "");
        });
        // Stored under the base-URL key so the helper's default report URL resolves to this
        // server.
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());

        DataReportHelper.reportStatus(7);
        // poll waits up to ten seconds and returns null if nothing arrived in that time.
        String status = received.poll(10, TimeUnit.SECONDS);
        assertTrue(status, status.startsWith("/report/event?"));
        // Status 7 is expected as sn=7 next to st=501, with the channel's app key as sc.
        assertTrue(status, status.contains("st=501"));
        assertTrue(status, status.contains("sn=7"));
        assertTrue(status, status.contains("sc=" + ChannelUtil.appKey));

        // A report that carries its own URL goes there instead.
        Report report = new Report();
        // The request path must start with /own?, so the helper's query follows the given URL
        // directly.
        report.url = server.base() + "/own?";
        report.st = "13";
        report.sn = "1301";
        DataReportHelper.reportEvent(report);
        String own = received.poll(10, TimeUnit.SECONDS);
        assertTrue(own, own.startsWith("/own?"));
        assertTrue(own, own.contains("sn=1301"));
        // The queue is empty, so each report produced exactly one request and the second was not
        // also sent to the default path.
        assertEquals(0, received.size());
    }
}
