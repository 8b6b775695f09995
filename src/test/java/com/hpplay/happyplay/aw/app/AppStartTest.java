/*
 * Drives the app under Robolectric through its start paths. These cover boot, the launcher home
 * screen, the hotel menu and settings pages, the user centre with a cloud login, back-key exit,
 * the performance check steps, pass messages, and install reports. A JDK HttpServer on a random
 * loopback port serves the app's and the SDK's HTTP endpoints, and its base URL is written into
 * preferences and CloudUrlConfig before each test. setUp clears static singletons and creates
 * every manifest service once, so bindService gets a binder. runStartedServices then calls
 * onStartCommand once per service. Tests move the paused main looper with idle() and poll with
 * short sleeps where work finishes on other threads.
 */
package com.hpplay.happyplay.aw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.AirPlayService;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.event.BusEvent;
import com.hpplay.happyplay.aw.event.CheckFinishedEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.fragment.CheckPerformsDeviceInfoInnerFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsMirrorFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsVideoFragment;
import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.happyplay.aw.manager.SourceManager;
import com.hpplay.happyplay.aw.model.PassMsgBean;
import com.hpplay.happyplay.aw.model.Report;
import com.hpplay.happyplay.aw.view.ItemView2;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.cloud.PublicCastClient;
import com.hpplay.sdk.sink.service.ServerTaskManager;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's start as a TV runs it: boot, the launcher's home screen, the hotel menu and settings.
 * The app's and the SDK's servers (content sources, PIN) are a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Created fresh in setUp and stopped in tearDown, so each test adds its own contexts on top of
     * the common ones.
     */
    private HttpServer server;
    private String base;
    private Application app;
    /**
     * Manifest service class name to its single created instance, reused by runStartedServices.
     */
    private final Map<String, Service> services = new HashMap<>();
    /**
     * Names of services already given onStartCommand in this test. It keeps each service to one
     * start.
     */
    private final Set<String> started = new HashSet<>();
    /**
     * One string per /report/event request. The list is synchronized because HttpServer handler
     * threads add to it while the test thread reads it.
     */
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The content source list. Its TV_LOGIN and TV_ABOUTUS pages point back at this server,
        // which is why the expected intents end in base + "/login.html" and "/about.html".
        server.createContext("/app/source", exchange -> reply(exchange, "{\"data\":["
                + "{\"sourceId\":\"TV_LOGIN\",\"url\":\"" + base + "/login.html\"},"
                + "{\"sourceId\":\"TV_ABOUTUS\",\"url\":\"" + base + "/about.html\"}]}"));
        // Records body + "&" + raw query, so a later contains() finds "st=" and "sn=" whether the
        // app sends them in the body or the URL.
        server.createContext("/report/event", exchange -> {
            reports.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)
                    + "&" + exchange.getRequestURI().getRawQuery());
            reply(exchange, "{}");
        });
        // PIN endpoint with a fixed six-character code. The home screen test expects it shown
        // split as "8K3 F2Q".
        server.createContext("/code/castCode", exchange -> reply(exchange,
                "{\"status\":200,\"data\":{\"code\":\"8K3F2Q\",\"codeTime\":60}}"));
        server.start();
        // Points the app's base URL and the SDK's PIN host at the local server. refreshUrls
        // follows the host change, before any singleton below is rebuilt.
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, base);
        CloudUrlConfig.pinHost = base;
        CloudUrlConfig.refreshUrls();

        // A fresh process: no singletons left from other tests.
        ReflectionHelpers.setStaticField(CastServerHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(SourceManager.class, "instance", null);
        EventBus.reset();
        Session.release();
        Preference.release();
        ServerTaskManager.release();
        // Empty PIN, QR payload and device name. The PIN wait in the home screen test then starts
        // from empty and ends only when a new code arrives.
        AppConfig.qrPayload = "";
        AppConfig.pinCode = "";
        AppConfig.serverDeviceName = "";

        app = RuntimeEnvironment.getApplication();
        // The TV is on a wired network.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection for code that reads
        // getTypeName.
        ReflectionHelpers.setField(ethernet, "mTypeName", "ETHERNET");
        // Becomes the active network for every ConnectivityManager lookup in this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ethernet);
        // Robolectric answers bindService only with a binder it is given: each service of the
        // manifest is created once, as Android does on its first start or bind.
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_SERVICES).services) {
            // info.name is the fully qualified class name; asSubclass fails early if the class is
            // not a Service.
            Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls).create().get();
            services.put(info.name, service);
            // onBind is called once here with an explicit intent. A service that returns null gets
            // no binder registered with the shadow.
            IBinder binder = service.onBind(new Intent(app, cls));
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls),
                        new ComponentName(app, cls), binder);
            }
        }
    }

    @After
    public void tearDown() {
        // createInstance returns the current helper, or a new one when none exists. Its server is
        // stopped and the looper idled 1 s so posted stop work runs before the HTTP server closes
        // with no delay.
        CastServerHelper.createInstance().stopServer();
        idle(1);
        server.stop(0);
    }

    @Test
    public void bootCompletedStartsAirPlayServiceAndTheCastServer() {
        // setPackage keeps the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(1);
        // peekNextStartedService does not consume the recorded start, so the services are still
        // there after the further idle below.
        assertEquals(null, shadowOf(app).peekNextStartedService());
        // The boot receiver waits 3 s before it starts the services.
        idle(3);
        // Drains and runs the recorded starts. The returned names are only those started for the
        // first time.
        List<String> names = runStartedServices();
        assertEquals(true, names.contains(AirPlayService.class.getName()));
        assertEquals(true, names.contains(RemoteService.class.getName()));
        // Both the helper's own state and the serviceStatus in its server info must reach 2.
        assertEquals(2, CastServerHelper.createInstance().getServerState());
        assertEquals(2, CastServerHelper.createInstance().getServerInfo().serviceStatus);
    }

    @Test
    public void launcherShowsHomeScreenWithDeviceNamePinAndServerState() throws Exception {
        // The SDK's PIN setting is on (the default channel leaves it off).
        Preference.getInstance().setPinMode(1);
        // Fetched from the PackageManager, so the same launch route a leanback launcher uses is
        // exercised.
        Intent launch = app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() carries the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        runStartedServices();
        // Polls up to 100 × 50 ms, idling the looper 1 s each time, until a PIN arrives from
        // /code/castCode on a background thread.
        for (int i = 0; i < 100 && AppConfig.pinCode.isEmpty(); i++) {
            Thread.sleep(50);
            idle(1);
        }
        // The same name the About page shows in tv_version_name.
        assertEquals("robolectric", ((TextView) main.findViewById(R.id.tv_unique_code)).getText().toString());
        // The network row is as high as its icon.
        assertEquals(main.findViewById(R.id.network_image).getHeight(), main.findViewById(R.id.ly_network).getHeight());
        // The code "8K3F2Q" from /code/castCode, shown as two groups of three.
        assertEquals("8K3 F2Q", ((TextView) main.findViewById(R.id.pin_text)).getText().toString());
        // Server state: the green dot in place of the spinner.
        assertEquals(2, CastServerHelper.createInstance().getServerState());
        assertEquals(View.VISIBLE, main.findViewById(R.id.status_image).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.status_progress_bar).getVisibility());
    }

    @Test
    public void hotelTilesAndSettingRowsOpenTheirPages() throws Exception {
        // MENU down and up form one key press. The hotel menu is built after the looper runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(1);
        // Drops any activity starts from the launch itself, so nextStarted sees only the tile
        // clicks.
        shadowOf(main).clearNextStartedActivities();
        // The hotel tiles use string resource ids as their view ids, so findViewById is given
        // R.string values.
        int[] tiles = {R.string.aw_hotel_user_login, R.string.aw_hotel_cast, R.string.aw_hotel_protection,
                R.string.aw_hotel_repair, R.string.aw_hotel_help, R.string.aw_hotel_more,
                R.string.aw_hotel_device, R.string.aw_hotel_setting};
        StringBuilder opened = new StringBuilder();
        for (int tile : tiles) {
            main.findViewById(tile).performClick();
            // describe gives the simple class name plus any "type" and "url" extras, for example
            // "DeviceActivity 8" for the device tile.
            opened.append(describe(nextStarted(main))).append('\n');
        }
        assertEquals("H5Activity " + base + "/login.html\nCastCheckActivity\nProtectionActivity\n"
                + "RepairActivity\nUserUseActivity\nMirrorSettingActivity\nDeviceActivity 8\nSettingActivity\n",
                opened.toString());
        // H5Activity is built directly with the url extra, to check that its WebView loads exactly
        // that address.
        H5Activity login = Robolectric.buildActivity(H5Activity.class,
                new Intent(app, H5Activity.class).putExtra("url", base + "/login.html")).setup().get();
        assertEquals(base + "/login.html", shadowOf((WebView) login.findViewById(R.id.pay_web)).getLastLoadedUrl());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(1);
        opened.setLength(0);
        // Rows are clicked in the depth-first child order that rows() collects them in, which the
        // expected string follows.
        for (ItemView2 row : rows(setting.getWindow().getDecorView(), new ArrayList<>())) {
            row.performClick();
            opened.append(describe(nextStarted(setting))).append('\n');
        }
        // Six rows in order: four DeviceActivity types, AboutActivity, then the about page address
        // from /app/source.
        assertEquals("DeviceActivity 10\nDeviceActivity 13\nDeviceActivity 16\nDeviceActivity 7\n"
                + "AboutActivity\nH5Activity " + base + "/about.html\n", opened.toString());

        MirrorSettingActivity mirror = Robolectric.buildActivity(MirrorSettingActivity.class).setup().get();
        // The mirror setting rows are direct children of layout_container, clicked in child order.
        ViewGroup list = mirror.findViewById(R.id.layout_container);
        opened.setLength(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            opened.append(describe(nextStarted(mirror))).append('\n');
        }
        assertEquals("DeviceActivity 3\nDeviceActivity 4\nDeviceActivity 5\nDeviceActivity 6\n"
                + "DeviceActivity 9\nDeviceActivity 11\nDeviceActivity 14\n", opened.toString());
    }

    /** The launcher with a user centre page; the cast server that AirPlayService starts takes the SDK's callbacks. */
    private MainActivity launchUserCentre() throws Exception {
        // Returns one page of type 5 holding one item, which the home screen shows as the user
        // centre.
        server.createContext("/app/home", exchange -> reply(exchange,
                "{\"data\":[{\"id\":1,\"type\":5,\"sumItem\":[{\"id\":1,\"type\":1}]}]}"));
        // Echoes the request's query string as the user name, so the shown name tells which query
        // was sent. For example, "session=s-1" shows as "session=s-1".
        server.createContext("/user/info", exchange -> reply(exchange,
                "{\"success\":true,\"data\":{\"name\":\"" + exchange.getRequestURI().getQuery() + "\"}}"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStartedServices();
        // Polls up to 5 s for btn_login. idle(0) runs only tasks already due, without moving the
        // clock.
        for (int i = 0; i < 100 && main.findViewById(R.id.btn_login) == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        return main;
    }

    @Test
    public void userCentreLoginOpensTheLoginPage() throws Exception {
        MainActivity main = launchUserCentre();
        main.findViewById(R.id.btn_login).performClick();
        assertEquals("H5Activity " + base + "/login.html", describe(nextStarted(main)));
    }

    @Test
    public void aLoginFromTheCloudShowsTheUserAndARefreshFetchesWithTheNewSession() throws Exception {
        // These statics are overwritten below and restored in finally, so later tests see the
        // usual cloud hosts.
        String savedAuthorUrl = CloudUrlConfig.authorUrl;
        String savedImdnsHost = CloudUrlConfig.imdnsHost;
        String savedImHost = CloudUrlConfig.imHost;
        // The cloud cast (IM) server hands the login page's answers to the TV. The auth answer
        // names this server as imdns, which the SDK then asks for the IM server: this socket.
        try (ServerSocket im = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The auth answer lists this HTTP server as imdns. The SDK then asks
            // /Author/GetImServer, whose answer names the im socket.
            server.createContext("/Author/TVAuthor", exchange -> reply(exchange, "{\"status\":200,\"data\":{"
                    + "\"token_time\":60,\"expire_time\":60,\"switch\":{\"sw_list\":\"\",\"ver\":0},"
                    + "\"serv_list\":{\"ver\":1,\"url_list\":[{\"name\":\"imdns\",\"url\":\"" + base + "\"}]}}}"));
            server.createContext("/Author/GetImServer", exchange -> reply(exchange,
                    "{\"status\":200,\"data\":{\"server\":\"127.0.0.1:" + im.getLocalPort() + "\"}}"));
            // refreshUrls follows the new auth URL, as it follows pinHost in setUp.
            CloudUrlConfig.authorUrl = base + "/Author/TVAuthor/?";
            CloudUrlConfig.refreshUrls();
            MainActivity main = launchUserCentre();
            // With a 50 ms accept timeout, the loop can idle the main looper between tries, for
            // about 200 × 50 ms = 10 s in all.
            im.setSoTimeout(50);
            Socket socket = null;
            for (int i = 0; i < 200 && socket == null; i++) {
                try {
                    socket = im.accept();
                } catch (SocketTimeoutException e) {
                    idle(0);
                }
            }
            assertNotNull(socket);
            // Consumes the client's first line before answering with an auth result of ret 0.
            new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
            OutputStream out = socket.getOutputStream();
            out.write("{\"op\":\"auth\",\"ret\":0}\n".getBytes(StandardCharsets.UTF_8));
            TextView name = main.findViewById(R.id.tv_user_name);
            // A login (type 1), then a refresh (type 2) with a new session: the user of each is shown.
            for (String[] login : new String[][]{{"1", "s-1"}, {"2", "s-2"}}) {
                // The login message is a JSON string carried as the "msg" field. JSONObject
                // escapes its quotes when the outer object is written.
                String msg = "{\"type\":" + login[0] + ",\"session\":\"" + login[1] + "\"}";
                // One JSON object per newline-terminated line, like the auth reply above.
                out.write((new JSONObject().put("op", "msg").put("opt", 33559551).put("msg", msg) + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                // Polls until the name shows this login's session, echoed back by /user/info.
                // "s-2" after "s-1" proves the refresh fetched with the new session.
                for (int i = 0; i < 100 && !name.getText().toString().equals("session=" + login[1]); i++) {
                    Thread.sleep(50);
                    idle(0);
                }
                assertEquals("session=" + login[1], name.getText().toString());
            }
        } finally {
            // Disconnects the cloud client before the im socket closes, then restores the saved
            // hosts and rebuilds the URLs.
            PublicCastClient.getInstanceFromApp().disconnect();
            CloudUrlConfig.authorUrl = savedAuthorUrl;
            CloudUrlConfig.imdnsHost = savedImdnsHost;
            CloudUrlConfig.imHost = savedImHost;
            CloudUrlConfig.refreshUrls();
        }
    }

    @Test
    public void aboutPageShowsTheNetworkAndTheNameTheServerRegistered() throws Exception {
        // Idling 4 s passes the boot receiver's 3 s delay, so the services are recorded before
        // they are run.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(4);
        runStartedServices();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(1);
        // The fifth row is About.
        rows(setting.getWindow().getDecorView(), new ArrayList<>()).get(4).performClick();
        // Builds AboutActivity from the intent the About row started.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(setting)).setup().get();
        idle(0);
        // The wired label matches the ethernet network set active in setUp.
        assertEquals(app.getString(R.string.network_panel_wired),
                ((TextView) about.findViewById(R.id.tv_net_state)).getText().toString());
        assertEquals("robolectric", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void backClosesTheHotelMenuThenAsksOnceMoreBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(1);
        // Before the first back press, the hotel menu's setting tile is in the tree.
        assertNotNull(main.findViewById(R.string.aw_hotel_setting));
        // The first back closes the menu without finishing the activity.
        main.onBackPressed();
        idle(1);
        assertNull(main.findViewById(R.string.aw_hotel_setting));
        assertFalse(main.isFinishing());
        // The second back only shows the one_more_back_exit toast.
        main.onBackPressed();
        idle(0);
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.one_more_back_exit), ShadowToast.getTextOfLatestToast());
        // The third back comes without moving the clock, right after the toast, and finishes the
        // activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void performanceCheckGoesToTheNextStepWhenOneFinishes() {
        // startIndex 1 opens the check at the device info step rather than the first one.
        Intent intent = new Intent(app, CheckPerformsActivity.class).putExtra("startIndex", 1);
        CheckPerformsActivity check = Robolectric.buildActivity(CheckPerformsActivity.class, intent).setup().get();
        idle(0);
        FragmentManager fragments = check.getSupportFragmentManager();
        assertTrue(fragments.findFragmentById(R.id.preforms_content_container) instanceof CheckPerformsDeviceInfoInnerFragment);
        // A CheckFinishedEvent moves the device info step on to the video step.
        EventBus.getInstance().post(new CheckFinishedEvent());
        idle(0);
        assertTrue(fragments.findFragmentById(R.id.preforms_content_container) instanceof CheckPerformsVideoFragment);
        // A plain BusEvent is enough to move the video step on to the mirror step.
        EventBus.getInstance().post(new BusEvent());
        idle(0);
        assertTrue(fragments.findFragmentById(R.id.preforms_content_container) instanceof CheckPerformsMirrorFragment);
    }

    @Test
    public void senderTipMessageOpensTipActivityWithTheSenderName() {
        PassMsgBean bean = new PassMsgBean();
        // A pass message of type 102 carrying the sender's name.
        bean.passtype = 102;
        bean.name = "Huawei P30 Pro";
        CastServerHelper.createInstance().dispatchPassMessage(bean);
        // The start is read from the application's shadow rather than an activity's, because no
        // activity is running here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), intent.getComponent().getClassName());
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        assertEquals("Huawei P30 Pro", ((TextView) tip.findViewById(R.id.des_txt)).getText().toString());
    }

    @Test
    public void downloadedAppIsReportedOnceItsPackageIsInstalled() throws Exception {
        // A pending report with st 602 and sn 3 for one package. The single report sent must carry
        // sn=4, one above the stored 3.
        Report report = new Report();
        report.st = "602";
        report.sn = "3";
        report.apkPackageName = "com.example.game";
        AirPlayApplication.getInstance().addReport(report);
        // An install of another package must not send it; the second install of the same package
        // must not send it again.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle(0);
        // Waits up to 5 s for the first report. The further 300 ms gives a second report time to
        // arrive before the count is checked.
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(reports.toString(), 1, reports.size());
        assertTrue(reports.get(0), reports.get(0).contains("st=602") && reports.get(0).contains("sn=4"));
    }

    /** Robolectric records startService (and bindService): start each service once, as Android would. */
    private List<String> runStartedServices() {
        // Drains every recorded startService. The started set skips repeats, so each service gets
        // onStartCommand at most once per test.
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (started.add(name)) {
                names.add(name);
                // The startId is the running count of started services: 1 for the first, 2 for the
                // second. Idling 1 s after each lets the looper run work that may start further
                // services, which the loop then picks up.
                services.get(name).onStartCommand(intent, 0, started.size());
                idle(1);
            }
        }
        return names;
    }

    /**
     * Pre-order walk that collects each ItemView2 and does not descend into it. Other ViewGroups
     * are searched child by child in index order.
     */
    private static List<ItemView2> rows(View view, List<ItemView2> out) {
        if (view instanceof ItemView2) {
            out.add((ItemView2) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static String describe(Intent intent) {
        // The short class name may keep a package part, such as ".app.X"; cutting at the last dot
        // leaves the simple name.
        String s = intent.getComponent().getShortClassName();
        s = s.substring(s.lastIndexOf('.') + 1);
        if (intent.hasExtra("type")) {
            s += " " + intent.getIntExtra("type", 0);
        }
        if (intent.hasExtra("url")) {
            s += " " + intent.getStringExtra("url");
        }
        return s;
    }

    /** The next activity started from this one; a page whose address comes from the server waits for it. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls up to 100 × 50 ms. Pages whose address comes from /app/source start only after
        // that answer arrives.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
            idle(0);
        }
        throw new AssertionError("nothing started");
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task due by
     * then. With 0, only tasks already due run.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static byte[] readAll(java.io.InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Stops on end of stream (-1) or a zero-length read, and copies only the n bytes actually
        // read.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The content length is the UTF-8 byte count, not the character count. close() ends the
        // exchange and flushes the body.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
