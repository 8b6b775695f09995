/*
 * Plays casts through the sink SDK inside Robolectric and checks the overlays that appear over the
 * player. setUp empties the preempt singletons, rebuilds the Session, loads the native library and
 * initialises LelinkCastImpl, so casts can be pushed through the Session's Bridge; tearDown
 * restores the shared controller mode and preferences and closes every screen the test opened. The
 * helpers send a cast, open the BusinessActivity the SDK starts, wait for the player view and hand
 * it a surface, then search the view tree for visible views by type or text. Ad tests start a
 * loopback HttpServer that answers as the ad engine.
 */
package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.hpplay.common2.ad.ADInputBean;
import com.hpplay.danmaku.b.b.a.f;
import com.hpplay.danmaku.ui.widget.DanmakuView;
import com.hpplay.sdk.sink.business.controller.HarassController;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.hpplay.sdk.sink.business.ads.view.PauseADView;
import com.hpplay.sdk.sink.business.ads.view.BackADView;
import com.hpplay.sdk.sink.business.ads.controller.QRADController;
import com.hpplay.sdk.sink.business.ads.controller.video.VideoADController;
import com.hpplay.sdk.sink.player.MirrorPlayer;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.hpplay.sdk.sink.business.ads.controller.pic.PicADController;
import com.hpplay.sdk.sink.business.ads.controller.SceneADController;
import com.hpplay.sdk.sink.business.player.AbsControllerView;
import com.hpplay.sdk.sink.custom.mi.MiMediaControllerView;
import com.hpplay.sdk.sink.custom.skyworth.SkyworthCountDownDialog;
import com.hpplay.sdk.sink.custom.skyworth.SkyworthDongleMediaControllerView;
import com.hpplay.sdk.sink.business.view.PreemptBlackUserView;
import com.hpplay.sdk.sink.business.view.PreemptDeviceManagerView;
import com.hpplay.sdk.sink.business.preempt.bean.InputPreemptBean;
import com.hpplay.sdk.sink.store.PreemptSaver;
import com.hpplay.sdk.sink.business.preempt.PreemptManager;
import com.hpplay.sdk.sink.business.preempt.PreemptProcessor;
import android.widget.LinearLayout;

import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.business.widget.PlayerMenu;
import com.hpplay.sdk.sink.business.view.PlayerSetFragment;
import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.service.LelinkHttpServer;
import com.hpplay.sdk.sink.service.ServerBusiness;
import com.hpplay.sdk.sink.upgrade.support.ContextPath;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/**
 * The player's extras over a cast video: the settings menu, danmaku, ads, preempt prompts, the
 * device manager and the vendor controller bars.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {
    /**
     * ShadowMediaPlayer answers for this URL from the media info the tests register, so the
     * address needs no server behind it.
     */
    private static final String VIDEO = "http://127.0.0.1:1/v.mp4";
    private Application app;
    private Bridge bridge;
    private LelinkCastImpl impl;
    /**
     * Every activity controller a test builds, so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The preempt singletons keep the Session and context of the test that made them.
     */
    private static void forget(Class<?> type) throws Exception {
        // Sets the static field named instance to null by reflection, emptying the class's
        // singleton before the test.
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        forget(PreemptProcessor.class);
        forget(PreemptManager.class);
        forget(PreemptSaver.class);
        app = RuntimeEnvironment.getApplication();
        // release() comes before getInstance(app), so the Session in use is built with this test's
        // application.
        Session.release();
        Session.getInstance(app);
        // Loaded ahead of init, so the native library is in place when the SDK starts.
        System.loadLibrary("lelink");
        impl = new LelinkCastImpl();
        impl.init(app, "10000", "secret");
        // The Bridge set up in the Session is kept so tests can push casts and pass-through data
        // into it.
        bridge = Session.getInstance().protocolParams.bridge;
    }

    @After
    public void tearDown() {
        // The settings outlive a test in the SDK's singletons.
        AbsControllerView.currentMode = AbsControllerView.TYPE_VIDEO;
        // Preempt model and player type are written back to 0 because tests change them and
        // Preference keeps them past the test.
        Preference.getInstance().setPreemptModel(0, 101);
        Preference.getInstance().setPlayerType(0);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Idling after destroy lets the messages the closing screens posted run before the next
        // test.
        idle();
    }

    /**
     * Builds a video cast over the Lelink protocol from one sender; the sender's name also forms
     * the url and session ids, so two senders differ in both.
     */
    private static OutParameters out(String url, String sender) {
        OutParameters out = new OutParameters();
        out.what = Bridge.WHAT_SERVER_CAST;
        out.castType = 1;
        out.mimeType = Bridge.MIMETYPE_VIDEO;
        out.protocol = Bridge.PROTOCOL_LELINK;
        out.url = url;
        out.urlID = "u-" + sender;
        out.sessionID = "s-" + sender;
        out.sourceIp = "127.0.0.1";
        out.sourceDeviceName = sender;
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity playVideo() {
        // A duration of 60000 ms and no preparation delay, so the shadow player prepares VIDEO as
        // a one-minute clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        return play(out(VIDEO, "phone"));
    }

    /**
     * Sends the cast, opens the screen the SDK starts for it and hands the player its surface.
     */
    private Activity play(OutParameters cast) {
        Activity activity = open(cast);
        // A video waits for the ad engine's pre-roll answer (none here), which comes on another thread.
        PlayController controller = UISession.getInstance().getPlayController();
        // Up to 250 parks of 20 ms, about five seconds, idling the main looper each time until the
        // controller has created its player view.
        for (int i = 0; i < 250 && controller.getPlayerView() == null; i++) {
            LockSupport.parkNanos(20000000L);
            idle();
        }
        // Robolectric draws no windows, so no surfaceCreated would reach the player without this
        // call.
        handSurface(controller.getPlayerView());
        return activity;
    }

    private Activity open(OutParameters cast) {
        bridge.notify(cast);
        idle();
        // The SDK's startActivity is recorded, not carried out, so the test builds the activity
        // from the recorded intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // setup() runs create, start, resume and visible; the controller is remembered for
        // tearDown.
        ActivityController<BusinessActivity> screen = Robolectric.buildActivity(BusinessActivity.class, started).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /**
     * Hands the player its surface, as the window system would.
     */
    private static void handSurface(PlayerView view) {
        // The player view's first child is taken as its SurfaceView; the cast fails if another
        // view comes first.
        SurfaceView surfaceView = (SurfaceView) view.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // Calls surfaceCreated with the fake holder on every callback registered so far, in
        // registration order.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
    }

    private static void key(Activity activity, int code) {
        // A down and an up together make one key press; the main looper is then idled so its
        // handling runs.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // Only shown views are collected, so a hidden view of the type counts for nothing; isShown
        // needs the view and all its ancestors visible and attached.
        if (type.isInstance(view) && view.isShown()) {
            found.add((T) view);
        }
        // Depth-first in child index order, so the results follow the order of the tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), type, found);
            }
        }
        return found;
    }

    private static <T extends View> List<T> find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type, new ArrayList<T>());
    }

    private static boolean showsText(Activity activity, String text) {
        for (TextView view : find(activity, TextView.class)) {
            if (view.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void menuKeyOpensTheMenuAndAChoiceSetsThePlayer() {
        Activity activity = playVideo();
        key(activity, KeyEvent.KEYCODE_MENU);
        // Either a fragment added without a tag or visible menu entries count as the menu being
        // open.
        assertTrue(activity.getFragmentManager().findFragmentByTag(null) != null
                || !find(activity, SetMenuView.class).isEmpty());
        // The player entry's icon comes from the assets under hpplay/en.
        assertTrue(Resource.getImagePath("set_player").endsWith("hpplay/en/set_player.png"));
        assertNotNull(Resource.getBitmap("set_player"));
        find(activity, SetMenuView.class).get(0).performClick();
        idle();
        List<PlayerMenu> options = find(activity, PlayerMenu.class);
        // The player entry offers three choices; clicking the third sets player mode 2.
        assertEquals(3, options.size());
        options.get(2).performClick();
        idle();
        assertEquals(2, Preference.getInstance().getPlayerMode());
    }

    private static void click(Activity activity, String label) {
        for (TextView view : find(activity, TextView.class)) {
            // Needs the whole text to match, unlike showsText, which accepts a substring; only the
            // first match is clicked.
            if (view.getText().toString().equals(label)) {
                view.performClick();
                idle();
                return;
            }
        }
        // Fails the test when no visible TextView carries exactly this label.
        throw new AssertionError("no " + label + " on screen");
    }

    @Test
    public void danmakuMessageShowsItsTextOverTheVideo() {
        Activity activity = playVideo();
        // Two bracketed frames: the first carries handler and manifestType, the second the
        // message, whose percent-encoded content nice%20shot must be drawn as nice shot.
        bridge.notifyPassThroughData("s-phone", "127.0.0.1",
                "L[[[[[{\"cuid\":\"c1\",\"handler\":2,\"manifestType\":6}]]]]]L"
                        + "L[[[[[{\"uri\":\"u-phone\",\"content\":\"nice%20shot\",\"immShow\":true}]]]]]L");
        // Looper time moves on two seconds so the overlay can put the message on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<DanmakuView> overlays = find(activity, DanmakuView.class);
        assertEquals(1, overlays.size());
        // A 1280 by 720 bitmap-backed canvas; the shadow canvas records the text drawn on it, and
        // the first draw event must be the message.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        overlays.get(0).draw(canvas);
        assertEquals("nice shot", shadowOf(canvas).getDrawnTextEvent(0).text);
        // The phone switches the comments off.
        bridge.notifyPassThroughData("s-phone", "127.0.0.1",
                "L[[[[[{\"cuid\":\"c1\",\"handler\":2,\"manifestType\":5}]]]]]LL[[[[[{\"swch\":false}]]]]]L");
        idle();
        // With switching off, the overlay is no longer shown.
        assertTrue(find(activity, DanmakuView.class).isEmpty());
    }

    @Test
    public void danmakuMessageWithAPercentSignShowsAsSent() {
        Activity activity = playVideo();
        bridge.notifyPassThroughData("s-phone", "127.0.0.1",
                "L[[[[[{\"cuid\":\"c1\",\"handler\":2,\"manifestType\":6}]]]]]L"
                        + "L[[[[[{\"uri\":\"u-phone\",\"content\":\"100%\",\"immShow\":true}]]]]]L");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Canvas canvas = new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        find(activity, DanmakuView.class).get(0).draw(canvas);
        // The literal 100% must be drawn unchanged, so a lone percent sign in content is not
        // treated as an escape.
        assertEquals("100%", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void secondSenderRaisesThePromptAndRejectKeepsTheFirst() {
        Activity activity = playVideo();
        PlayerView first = UISession.getInstance().getPlayController().getPlayerView();
        // Preempt model 2 for key 101 makes a new sender raise a prompt while a cast plays.
        Preference.getInstance().setPreemptModel(2, 101);
        OutParameters second = out("http://127.0.0.1:1/other.mp4", "tablet");
        // The second sender has its own address as well as its own name and ids.
        second.sourceIp = "127.0.0.2";
        bridge.notify(second);
        idle();
        assertTrue(showsText(activity, "tablet"));
        // Labels are looked up by resource key, so they match the SDK's language.
        click(activity, Resource.getString("reject"));
        // After rejecting, no HarassController is visible and the first video keeps playing with
        // its URL unchanged.
        assertTrue(find(activity, HarassController.class).isEmpty());
        assertTrue(first.isPlaying());
        assertEquals(VIDEO, UISession.getInstance().getPlayController().getPlayInfo().url);
    }

    @Test
    public void danmakuSettingsFromThePhoneReachTheOverlay() {
        Activity activity = playVideo();
        bridge.notifyPassThroughData("s-phone", "127.0.0.1",
                "L[[[[[{\"cuid\":\"c1\",\"handler\":2,\"manifestType\":5}]]]]]L"
                        + "L[[[[[{\"swch\":true,\"lines\":1,\"speed\":2.4}]]]]]L");
        idle();
        f settings = find(activity, DanmakuView.class).get(0).h();
        assertEquals(Integer.valueOf(1), settings.maxLines.get(f.TYPE_SCROLL_RL));
        assertEquals(2.4f, settings.speedFactor, 0f);
    }

    @Test
    public void miModeShowsItsControllerBar() {
        // Set before the cast so the player builds the controller bar of mode 2; tearDown puts
        // TYPE_VIDEO back.
        AbsControllerView.currentMode = 2;
        Activity activity = playVideo();
        OutParameters pause = out(VIDEO, "phone");
        // A pause control from the same sender shows the bar.
        pause.what = Bridge.WHAT_CONTROL_PAUSED;
        bridge.notify(pause);
        idle();
        List<MiMediaControllerView> bars = find(activity, MiMediaControllerView.class);
        assertEquals(1, bars.size());
        // The one-minute duration registered in playVideo shows as 01:00.
        assertTrue(showsText(activity, "01:00"));
    }

    @Test
    public void rejectAlwaysIsSavedAndTheDevicesNextCastIsRefusedWithABanner() {
        Activity activity = playVideo();
        Preference.getInstance().setPreemptModel(2, 101);
        OutParameters second = out("http://127.0.0.1:1/other.mp4", "tablet");
        second.sourceIp = "127.0.0.2";
        second.sourceMac = "02:00:00:00:00:02";
        bridge.notify(second);
        idle();
        click(activity, Resource.getString("reject"));
        // The reject choice leads to a second prompt whose black_reject option keeps the refusal.
        click(activity, Resource.getString("black_reject"));
        // The list saved for key 101 holds the device with listType 2, and the same value is in
        // the JSON kept in the localuserfile shared preferences.
        assertEquals(2, PreemptSaver.getInstance(app).getList(101).get(0).listType);
        assertTrue(app.getSharedPreferences("localuserfile", 0).getAll().toString().contains("\"listType\":2"));
        // The same cast again does not reach the player: a banner with the sender's name in
        // parentheses appears and the playing URL stays VIDEO.
        bridge.notify(second);
        idle();
        assertEquals(1, find(activity, PreemptBlackUserView.class).size());
        assertTrue(showsText(activity, "(tablet)" + Resource.getString("black_try_connect")));
        assertEquals(VIDEO, UISession.getInstance().getPlayController().getPlayInfo().url);
        // After five more seconds of looper time the banner is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(find(activity, PreemptBlackUserView.class).isEmpty());
    }

    @Test
    public void menuOpensTheDeviceManagerAndAMoveChangesTheDevicesList() {
        impl.setOption(393271, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        OutParameters cast = out(VIDEO, "tablet");
        cast.sourceMac = "02:00:00:00:00:02";
        Activity activity = play(cast);
        key(activity, KeyEvent.KEYCODE_MENU);
        for (SetMenuView entry : find(activity, SetMenuView.class)) {
            // Clicks only the menu entry whose item index is 201.
            if (entry.getItem().index == 201) {
                entry.performClick();
            }
        }
        idle();
        // Opens the local list, where the cast's sender appears as a row.
        click(activity, Resource.getString("preempt_list_local"));
        assertEquals(1, find(activity, PreemptDeviceManagerView.class).size());
        View item = null;
        // Keeps the last visible TextView containing tablet.
        for (TextView view : find(activity, TextView.class)) {
            if (view.getText().toString().contains("tablet")) {
                item = view;
            }
        }
        // Climbs from the text to the ancestor whose parent is a LinearLayout, taken as the row
        // that takes focus.
        while (!(item.getParent() instanceof LinearLayout)) {
            item = (View) item.getParent();
        }
        item.requestFocus();
        // DPAD_RIGHT on the focused row moves the device to the other list, which the saved entry
        // shows as listType 2.
        key(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Looked up by MAC under key 101, the same values the cast carried.
        InputPreemptBean tablet = new InputPreemptBean(101);
        tablet.mac = cast.sourceMac;
        assertEquals(2, PreemptSaver.getInstance(app).findUserBean(tablet).listType);
    }

    @Test
    public void skyworthModeWarnsBeforeA4KVideo() {
        // Set before the cast so the player builds the controller bar of mode 3, which the test
        // counts.
        AbsControllerView.currentMode = 3;
        impl.setOption(393282, 1);
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
                // The stand-in player has no video size of its own.
                try {
                    // videoWidth is set to 3840 on each shadow player as it is created, so the
                    // video reports that width, which the test treats as 4K.
                    Field width = ShadowMediaPlayer.class.getDeclaredField("videoWidth");
                    width.setAccessible(true);
                    width.setInt(shadow, 3840);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        });
        Activity activity = playVideo();
        assertEquals(1, find(activity, SkyworthDongleMediaControllerView.class).size());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof SkyworthCountDownDialog && tip.isShowing());
        // 3.5 s of looper time into the countdown, some text in the dialog starts with 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // It counts down from eight seconds.
        boolean counts = false;
        for (TextView text : find(tip.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>())) {
            counts |= text.getText().toString().startsWith("5");
        }
        assertTrue(counts);
        // Five more seconds, 8.5 in all, pass the eight-second count, and the dialog is no longer
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(!tip.isShowing());
    }

    /**
     * The ad engine on this machine: the creative request that holds all the wanted parameters
     * gets the creative (the picture ad unless the test sets another), the others none, /ad.png
     * is the picture, /ad.mp4 the video clip and the scene list has one scene at two seconds.
     */
    private HttpServer adServer(final String... wanted) throws Exception {
        // A relative path, resolved against the working directory, so the test must run from the
        // folder that holds 001_com.
        final byte[] png = Files.readAllBytes(Paths.get("001_com/src/main/assets/hpplay/en/music_bg.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // The URL query and the request body are joined with &, so a wanted parameter
                // matches whether it came in the URL or in the body.
                String query = exchange.getRequestURI().getQuery() + "&" + new String(readAll(exchange.getRequestBody()), "UTF-8");
                // Each wanted pair must equal a whole &-separated item; adpos=2 matches
                // a=1&adpos=2 but not adpos=20.
                String creatives = Arrays.asList(query.split("&")).containsAll(Arrays.asList(wanted))
                        ? creative.replace("HOST", "127.0.0.1:" + exchange.getLocalAddress().getPort()) : NONE;
                String path = exchange.getRequestURI().getPath();
                // Chosen by path: .png gets the picture, .mp4 the clip, .m3u8 a playlist named
                // after the file (/four.m3u8 gives playlist of four), a path ending /scenes the
                // scene list, anything else the creative answer.
                byte[] body = path.endsWith(".png") ? png : path.endsWith(".mp4") ? CLIP
                        : path.endsWith(".m3u8") ? playlist(path.substring(1, path.length() - 5))
                        : (path.endsWith("/scenes") ? SCENES : creatives).getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // The SDK's ad engine host is pointed here and its URLs rebuilt from it, so later ad
        // requests reach this server.
        CloudUrlConfig.adEngineHost = "http://127.0.0.1:" + server.getAddress().getPort();
        CloudUrlConfig.refreshUrls();
        return server;
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Appends only the n bytes filled on each read and stops once read returns no more.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void waitFor(Activity activity, Class<? extends View> type) throws InterruptedException {
        // Up to 100 rounds, each sleeping 50 ms of real time for background threads and moving
        // looper time 100 ms; it returns without failing if the view never shows, leaving that to
        // the caller's assertion.
        for (int i = 0; i < 100 && find(activity, type).isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * The picture creative: its tips and jtxt texts show on screen as Corner and Skip, and its
     * vmill of 5000 is how long the scene ad stays.
     */
    private static final String PICTURE = "{\"status\":200,\"data\":[{\"ef\":1,\"t\":1,\"cid\":7,"
            + "\"surl\":\"http://HOST/ad.png\",\"lse\":5,\"vmill\":5000,\"showt\":0,\"et\":1,"
            + "\"tips\":\"Corner\",\"ijp\":1,\"jts\":2000,\"jtxt\":\"Skip\"}]}";
    /**
     * The creative the ad engine answers with; the picture unless a test picks another.
     */
    private String creative = PICTURE;
    /**
     * An empty creative list, the answer to requests that lack a wanted parameter.
     */
    private static final String NONE = "{\"status\":200,\"data\":[]}";
    /**
     * One scene, s3 of video v9, starting at 2000 ms.
     */
    private static final String SCENES = "{\"status\":200,\"data\":{\"vid\":\"v9\","
            + "\"scenes\":[{\"sid\":\"s3\",\"bt\":2000}]}}";

    @Test
    public void pauseAdShowsOnPause() throws Exception {
        // Only requests carrying adpos=2 get the creative.
        HttpServer server = adServer("adpos=2");
        try {
            Activity activity = playVideo();
            // Waits for the pause-ad view to exist, then gives background work another half second
            // before the pause.
            waitFor(activity, PauseADView.class);
            Thread.sleep(500);
            idle();
            OutParameters pause = out(VIDEO, "phone");
            pause.what = Bridge.WHAT_CONTROL_PAUSED;
            bridge.notify(pause);
            waitFor(activity, PicADController.class);
            // The pause shows both the pause-ad view and its picture.
            assertEquals(1, find(activity, PauseADView.class).size());
            assertEquals(1, find(activity, PicADController.class).size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void preRollPictureCountsDownBeforeTheVideo() throws Exception {
        HttpServer server = adServer("adpos=1");
        try {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // Sent without play(), since no player view exists while the pre-roll picture shows.
            bridge.notify(out(VIDEO, "phone"));
            idle();
            ActivityController<BusinessActivity> screen = Robolectric.buildActivity(BusinessActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            screens.add(screen);
            Activity activity = screen.get();
            String ad = Resource.getString("ad");
            // Waits for the countdown label, the ad string followed by 5.
            for (int i = 0; i < 100 && !showsText(activity, ad + " 5"); i++) {
                Thread.sleep(50);
                // Picasso fits the picture once the view has been laid out, on a frame.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            assertTrue(showsText(activity, ad + " 5"));
            assertNull(UISession.getInstance().getPlayController().getPlayerView());
            // 2.5 s later the count reads 3 and the Skip text from jtxt follows a bar.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertTrue(showsText(activity, ad + " 3 | Skip"));
            assertTrue(showsText(activity, "Corner"));
            // Four more seconds pass the five-second picture; the ad is gone and the player view
            // now exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(find(activity, PicADController.class).isEmpty());
            assertNotNull(UISession.getInstance().getPlayController().getPlayerView());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void firstCastPromptsOutsideThePlayerAndAllowStartsIt() {
        // With preempt model 2 even the first cast asks first, in a TipActivity rather than the
        // player screen.
        Preference.getInstance().setPreemptModel(2, 101);
        bridge.notify(out(VIDEO, "phone"));
        idle();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), prompt.getComponent().getClassName());
        ActivityController<TipActivity> screen = Robolectric.buildActivity(TipActivity.class, prompt).setup();
        screens.add(screen);
        idle();
        assertTrue(showsText(screen.get(), "phone"));
        click(screen.get(), Resource.getString("allow"));
        // Allowing leads the SDK to start BusinessActivity.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sceneAdShowsWhenThePlayReachesItsSceneAndEndsAfterItsTime() throws Exception {
        // The creative is served only to requests naming ad position 5, video v9 and scene s3.
        HttpServer server = adServer("adpos=5", "vid=v9", "sid=s3");
        try {
            Activity activity = playVideo();
            waitFor(activity, SceneADController.class);
            List<SceneADController> shown = find(activity, SceneADController.class);
            assertEquals(1, shown.size());
            // The ad appears once playback has passed the scene's start at 2000 ms.
            assertTrue(UISession.getInstance().getPlayController().getPlayerView().getCurrentPosition() >= 2000);
            ImageView picture = find(shown.get(0), ImageView.class, new ArrayList<ImageView>()).get(0);
            // Waits until the picture is in the ad's first image view.
            for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Shown for the server's vmill of five seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
            // At 4.5 s the ad is still shown; one second later, at 5.5 s, it is gone.
            assertEquals(1, find(activity, SceneADController.class).size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(find(activity, SceneADController.class).isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backAdShowsOnBackWithItsButtonsAndExitEndsThePlay() throws Exception {
        HttpServer server = adServer("adpos=3");
        try {
            Activity activity = playVideo();
            // The back ad is asked for once the video is prepared and waits, hidden, for BACK.
            waitFor(activity, BackADView.class);
            // The back ad's view exists but is hidden, so the shown-only search finds none.
            assertTrue(find(activity, BackADView.class).isEmpty());
            key(activity, KeyEvent.KEYCODE_BACK);
            String exit = Resource.getString("exit");
            for (int i = 0; i < 100 && !showsText(activity, exit); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // BACK reveals the picture ad with its exit and see-more buttons while the screen
            // stays open.
            assertEquals(1, find(activity, PicADController.class).size());
            assertTrue(showsText(activity, Resource.getString("see_more")));
            assertFalse(activity.isFinishing());
            click(activity, exit);
            // Choosing exit finishes the activity.
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backAfterTheBackAdWasClosedReachesThePlayer() throws Exception {
        HttpServer server = adServer("adpos=3");
        try {
            Activity activity = playVideo();
            waitFor(activity, BackADView.class);
            key(activity, KeyEvent.KEYCODE_BACK);
            String more = Resource.getString("see_more");
            for (int i = 0; i < 100 && !showsText(activity, more); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // See more closes the back ad without leaving the screen.
            click(activity, more);
            assertFalse(activity.isFinishing());
            key(activity, KeyEvent.KEYCODE_BACK);
            // The player's own BACK: the first asks for a second one to exit.
            assertTrue(find(activity, PicADController.class).isEmpty());
            // The toast carries the back_exit string.
            assertEquals(Resource.getString("back_exit"), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void mirrorSideAdShowsBesideAPortraitMirrorPicture() throws Exception {
        HttpServer server = adServer("adpos=6");
        // The SDK's service measures the screen when it starts (DaemonServiceEntity.initParams).
        SinkUtils.getScreenWidth(app);
        try {
            // A mirror cast carries no URL.
            OutParameters mirror = out(null, "phone");
            mirror.castType = Bridge.CASTTYPE_MIRROR;
            Activity activity = play(mirror);
            PlayerView view = UISession.getInstance().getPlayController().getPlayerView();
            // The mirror decoder reports a portrait picture (its message 2, the video size).
            ((MirrorPlayer) view.getPlayer()).onNotifyFromNative(2, 608, 1080);
            waitFor(activity, PicADController.class);
            List<PicADController> sides = find(activity, PicADController.class);
            assertEquals(1, sides.size());
            // The side ad's container gets an explicit width above zero and below half the
            // measured screen width.
            int width = ((View) sides.get(0).getParent()).getLayoutParams().width;
            assertTrue(width > 0 && width < SinkUtils.screenWidth / 2);
        } finally {
            // The other tests run on the unmeasured screen.
            SinkUtils.screenWidth = -1;
            SinkUtils.screenHeight = -1;
            server.stop(0);
        }
    }

    /**
     * Inserts a subCreative into the picture item before its closing }]}, so the QR sub-ad comes
     * with the same pause ad.
     */
    private static final String QR = PICTURE.replace("}]}", ",\"subCreative\":{\"cid\":8,\"ef\":1,"
            + "\"t\":3,\"lst\":1,\"lt\":2,\"showt\":0,\"lpos\":9,\"curl\":\"http://HOST/more\"}}]}");

    @Test
    public void qrSubAdShowsItsCodeOverThePauseAd() throws Exception {
        // Set before adServer so the handler answers with QR; the field belongs to this test's
        // instance.
        creative = QR;
        HttpServer server = adServer("adpos=2");
        try {
            Activity activity = playVideo();
            waitFor(activity, PauseADView.class);
            OutParameters pause = out(VIDEO, "phone");
            pause.what = Bridge.WHAT_CONTROL_PAUSED;
            bridge.notify(pause);
            waitFor(activity, QRADController.class);
            List<QRADController> shown = find(activity, QRADController.class);
            assertEquals(1, shown.size());
            // The code is drawn off the main thread and shown once it is ready.
            for (int i = 0; i < 100 && find(shown.get(0), ImageView.class, new ArrayList<ImageView>()).isEmpty(); i++) {
                Thread.sleep(50);
                idle();
            }
            ImageView code = find(shown.get(0), ImageView.class, new ArrayList<ImageView>()).get(0);
            // The code image holds a drawable once shown.
            assertNotNull(code.getDrawable());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void preRollVideoPlaysBeforeTheVideoOnceItsFileIsFetched() throws Exception {
        // The creative's md5 is the clip's real digest, so the fetched file matches it.
        String md5 = md5(CLIP);
        creative = "{\"status\":200,\"data\":[{\"ef\":1,\"t\":2,\"cid\":9,\"surl\":\"http://HOST/ad.mp4\","
                + "\"md5\":\"" + md5 + "\",\"vmill\":3000,\"showt\":0,\"et\":1}]}";
        HttpServer server = adServer("adpos=1");
        // The clip plays for three seconds wherever it is kept.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(DataSource.toDataSource(VIDEO)) ? 60000 : 3000, 0));
        try {
            // The first cast fetches the ad's file and, without it, plays the video at once.
            Activity first = open(out(VIDEO, "phone"));
            ADInputBean clip = new ADInputBean();
            clip.fileMd5 = md5;
            clip.sourceUrl = "http://127.0.0.1/ad.mp4";
            // getADPath stays empty until the clip is stored, so the loop waits for the fetch.
            for (int i = 0; i < 100 && Session.getInstance().getAdFileManager().getADPath(clip, 0, true).isEmpty(); i++) {
                Thread.sleep(50);
                idle();
            }
            // The first cast plays the video without any ad.
            assertNotNull(UISession.getInstance().getPlayController().getPlayerView());
            OutParameters stop = out(VIDEO, "phone");
            // A stop control ends the first cast, which finishes its screen within 400 ms of
            // looper time.
            stop.what = Bridge.WHAT_CONTROL_STOPPED;
            bridge.notify(stop);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(first.isFinishing());
            // The system ends the finished screen.
            screens.remove(screens.size() - 1).pause().stop().destroy();

            // The second cast finds the clip stored and plays it before the video.
            Activity activity = open(out(VIDEO, "phone"));
            waitFor(activity, VideoADController.class);
            VideoADController ad = find(activity, VideoADController.class).get(0);
            PlayerView adPlayer = find(ad, PlayerView.class, new ArrayList<PlayerView>()).get(0);
            handSurface(adPlayer);
            assertTrue(adPlayer.isPlaying());
            // While the clip plays, the main player view does not exist.
            assertNull(UISession.getInstance().getPlayController().getPlayerView());
            assertTrue(showsText(activity, Resource.getString("ad") + " 3"));
            // 3.5 s passes the three-second clip; the ad is gone and the main player view, now
            // created, needs its own surface.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            assertTrue(find(activity, VideoADController.class).isEmpty());
            PlayerView video = UISession.getInstance().getPlayController().getPlayerView();
            handSurface(video);
            assertTrue(video.isPlaying());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The video ad's file; the stand-in player needs no real frames.
     */
    private static final byte[] CLIP = "an ad clip".getBytes();

    /**
     * An ad's playlist: one segment named after it, as long as the name.
     */
    private static byte[] playlist(String name) {
        // For four: target duration 4 and one 4.0-second segment four0.ts; for eleven, six
        // letters, target duration 6 and segment eleven0.ts.
        return ("#EXTM3U\n#EXT-X-TARGETDURATION:" + name.length() + "\n#EXTINF:" + name.length()
                + ".0,\n" + name + "0.ts\n#EXT-X-ENDLIST\n").getBytes();
    }

    private static String md5(byte[] data) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    @Test
    public void twoPlaylistAdsPlayAsOneFromTheLocalServer() throws Exception {
        // The SDK's daemon business starts its own HTTP server.
        ServerBusiness business = new ServerBusiness(app);
        business.startDaemonBusiness();
        // Two video creatives, each pointing at a playlist whose md5 is that of the server's own
        // playlist output.
        creative = "{\"status\":200,\"data\":["
                + "{\"ef\":1,\"t\":2,\"cid\":11,\"surl\":\"http://HOST/four.m3u8\",\"md5\":\"" + md5(playlist("four"))
                + "\",\"vmill\":3000,\"lse\":3000,\"showt\":0,\"et\":1},"
                + "{\"ef\":1,\"t\":2,\"cid\":12,\"surl\":\"http://HOST/eleven.m3u8\",\"md5\":\"" + md5(playlist("eleven"))
                + "\",\"vmill\":3000,\"lse\":3000,\"showt\":0,\"et\":1}]}";
        HttpServer server = adServer("adpos=1");
        final List<DataSource> played = new ArrayList<>();
        // Records every source the shadow player opens; each reports six seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(6000, 0);
        });
        try {
            Activity activity = open(out(VIDEO, "phone"));
            waitFor(activity, VideoADController.class);
            VideoADController ad = find(activity, VideoADController.class).get(0);
            handSurface(find(ad, PlayerView.class, new ArrayList<PlayerView>()).get(0));
            // The joined playlist is video.m3u8 in the sdcard_file folder, played through the
            // local server's URL for that path.
            File joined = new File(ContextPath.getPath("sdcard_file"), "video.m3u8");
            String url = LelinkHttpServer.buildLocalUrl(joined.getAbsolutePath());
            assertTrue(played.contains(DataSource.toDataSource(url)));
            assertNull(UISession.getInstance().getPlayController().getPlayerView());
            String served = new String(readAll(new URL(url).openStream()), "UTF-8");
            // The joined target duration is 6, the larger of 4 and 6, and the segments follow in
            // creative order with a discontinuity between them.
            assertTrue(served.contains("#EXT-X-TARGETDURATION:6"));
            assertTrue(served.matches("(?s).*four0\\.ts.*#EXT-X-DISCONTINUITY.*eleven0\\.ts.*#EXT-X-ENDLIST"));
        } finally {
            server.stop(0);
            // Stopped after the ad server, so the daemon's HTTP server does not outlive the test.
            business.stopDaemonBusiness();
        }
    }
}
