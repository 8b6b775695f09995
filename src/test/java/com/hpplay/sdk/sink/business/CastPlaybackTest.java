/*
 * Drives the SDK's cast handling under Robolectric. Each test builds messages with out(), passes
 * them to Bridge.notify as the protocol engine would, runs the main looper, and then inspects the
 * screen, player, listener or log the SDK reached. setUp gives each test a fresh Session, loads
 * the native library and initialises LelinkCastImpl, then takes the Bridge from the Session.
 * cast() follows the started intent into a real BusinessActivity and records its controller so
 * tearDown can take every recorded screen down. ShadowMediaPlayer supplies media for registered
 * URLs, photos come from a local HttpServer, and cloud decisions come from a LocalServer reached
 * through CloudUrlConfig.gslbHost. Options set in a test are reset in finally blocks because they
 * outlive it.
 */
package com.hpplay.sdk.sink.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.sdk.sink.api.CastInfo;
import com.hpplay.sdk.sink.api.ClientInfo;
import com.hpplay.sdk.sink.api.IReverseControl;
import com.hpplay.sdk.sink.api.IServerListener;
import com.hpplay.sdk.sink.api.ServerInfo;
import com.hpplay.sdk.sink.business.player.AudioPlayerWrapper;
import com.hpplay.sdk.sink.business.player.PhotoView;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.cloud.CloudUrlConfig;
import com.sun.net.httpserver.HttpServer;
import com.hpplay.sdk.sink.pass.IPassCallback;
import com.hpplay.sdk.sink.pass.PassBean;
import com.hpplay.sdk.sink.pass.PassErrorBean;
import com.hpplay.sdk.sink.playercontrol.IPlayerActiveControl;
import com.hpplay.sdk.sink.protocol.Bridge;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.service.LelinkCastImpl;
import com.hpplay.sdk.sink.store.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * Casts enter the SDK where the protocol engine hands them over, Bridge.notify with an
 * OutParameters, and play in the screens the SDK opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CastPlaybackTest {
    /**
     * Nothing listens on loopback port 1; playback works only because tests register this URL with
     * ShadowMediaPlayer.
     */
    private static final String VIDEO = "http://127.0.0.1:1/v.mp4";
    private Application app;
    private LelinkCastImpl impl;
    private Bridge bridge;
    /**
     * Holds every controller built by cast() and by the rejection test, in opening order, for
     * tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Releasing first and then calling getInstance(app) binds a fresh Session to the
        // application before impl.init runs.
        Session.release();
        Session.getInstance(app);
        // The protocol engine's native stand-in (target/native, on java.library.path).
        System.loadLibrary("lelink");
        impl = new LelinkCastImpl();
        // The app id "10000" is the same value the pass-through test sends as appID and
        // sourceAppID.
        impl.init(app, "10000", "secret");
        // Fetched after init, so the bridge is the one the SDK set up for this Session.
        bridge = Session.getInstance().protocolParams.bridge;
    }

    /**
     * Closes the screens a test opened, so the next cast opens its own.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Walks each screen through pause, stop and destroy in lifecycle order; idle() then
            // runs whatever the teardown posted.
            screen.pause().stop().destroy();
        }
        idle();
    }

    /**
     * Every field except what, url and mimeType is fixed, so later control messages carry the same
     * urlID u1 and sessionID s1 as the cast they act on. castType 1 is what the rejection test
     * later finds in the query as ct=1.
     */
    private static OutParameters out(int what, String url, int mimeType) {
        OutParameters out = new OutParameters();
        out.what = what;
        out.castType = 1;
        out.mimeType = mimeType;
        out.protocol = Bridge.PROTOCOL_LELINK;
        out.url = url;
        out.urlID = "u1";
        out.sessionID = "s1";
        out.sourceIp = "127.0.0.1";
        out.sourceDeviceName = "phone";
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the cast and opens the screen the SDK starts for it.
     */
    private Activity cast(OutParameters cast) {
        // idle() gives the SDK the chance to run the startActivity it posts for the cast.
        bridge.notify(cast);
        idle();
        // Robolectric records started intents instead of launching them, and
        // getNextStartedActivity consumes the one it returns. The test then builds the activity
        // itself from that intent, and setup() drives it through create, start and resume.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(BusinessActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BusinessActivity> screen = Robolectric.buildActivity(BusinessActivity.class, started).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /**
     * Casts the video and hands the player its surface, as the window system would.
     */
    private PlayerView playVideo() {
        // Registers a 60000 ms duration and a preparation delay of 0 for VIDEO, so prepare
        // succeeds at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        cast(out(Bridge.WHAT_SERVER_CAST, VIDEO, Bridge.MIMETYPE_VIDEO));
        // The PlayerView comes from UISession's play controller, not from the activity.
        PlayerView view = UISession.getInstance().getPlayController().getPlayerView();
        handSurface(view);
        return view;
    }

    private static void handSurface(PlayerView view) {
        // Assumes the SurfaceView is the PlayerView's first child.
        SurfaceView surfaceView = (SurfaceView) view.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        // Robolectric never creates a surface by itself; calling surfaceCreated on every
        // registered callback lets the player attach and start.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
    }

    /**
     * Depth-first search through the view tree. A TextView matches when its text contains the
     * substring, so "Coltrane" also matches a line with more text around it.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void videoUrlCastPlaysInPlayerView() {
        PlayerView view = playVideo();
        assertTrue(view.isPlaying());
        // With the default player option the type is 1; the core-download test expects 2 after its
        // setOption call.
        assertEquals(1, view.getPlayerType());
    }

    @Test
    public void videoUrlCastPlaysThroughTheIjkPlayerOnceItsCoreIsDownloaded() throws Exception {
        // The player core where IjkUpgrade unpacks it after a download.
        File common = new File(app.getFilesDir(), "ijk_update");
        // Files.copy without options throws if the target already exists, so this relies on the
        // directory starting empty.
        common.mkdirs();
        for (String lib : new String[]{"liblbffmpeg.so", "liblbsdl.so", "liblbplayer.so"}) {
            // All three libraries are read from the directory named by java.library.path, which is
            // assumed to be a single path.
            Files.copy(new File(System.getProperty("java.library.path"), lib).toPath(), new File(common, lib).toPath());
        }
        // The player menu's choice: the lebo (IJK) player.
        impl.setOption(65584, 2);
        try {
            PlayerView view = playVideo();
            assertEquals(2, view.getPlayerType());
            assertTrue(view.isPlaying());
        } finally {
            // Reset in finally so the other tests, which share the process-wide setting, play with
            // type 1.
            impl.setOption(65584, 0);
        }
    }

    @Test
    public void videoThatCannotOpenIsRetriedThenClosesTheScreen() {
        String broken = "http://127.0.0.1:1/broken.mp4";
        // ShadowMediaPlayer throws this IOException when the player sets this URL as its data
        // source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("no such video"));
        Activity activity = cast(out(Bridge.WHAT_SERVER_CAST, broken, Bridge.MIMETYPE_VIDEO));
        PlayerView view = UISession.getInstance().getPlayController().getPlayerView();
        handSurface(view);
        // Each failure reopens after 250 ms; the fourth ends the cast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(view.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void senderPauseSeekVolumeAndStopReachThePlayer() {
        PlayerView view = playVideo();
        bridge.notify(out(Bridge.WHAT_CONTROL_PAUSED, VIDEO, Bridge.MIMETYPE_VIDEO));
        idle();
        assertFalse(view.isPlaying());

        bridge.notify(out(Bridge.WHAT_CONTROL_PLAYED, VIDEO, Bridge.MIMETYPE_VIDEO));
        idle();
        assertTrue(view.isPlaying());

        OutParameters seek = out(Bridge.WHAT_CONTROL_SEEKTO, VIDEO, Bridge.MIMETYPE_VIDEO);
        // 20 s becomes 20000 ms; the window up to 21999 ms allows for the time played after the
        // seek.
        seek.position = 20;
        bridge.notify(seek);
        idle();
        // The sender sends seconds; the player keeps playing from 20 s.
        int position = view.getCurrentPosition();
        assertTrue(position >= 20000 && position < 22000);

        OutParameters volume = out(Bridge.WHAT_CONTROL_SETVOLUME, VIDEO, Bridge.MIMETYPE_VIDEO);
        // The check reads STREAM_MUSIC back as exactly 3, so the value has to reach AudioManager
        // unscaled.
        volume.volume = 3;
        bridge.notify(volume);
        idle();
        assertEquals(3, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        Activity activity = getActivity();
        bridge.notify(out(Bridge.WHAT_CONTROL_STOPPED, VIDEO, Bridge.MIMETYPE_VIDEO));
        // Under Robolectric this advances the virtual clock by 400 ms, so the stop's delayed work
        // becomes due for the idle() that follows.
        SystemClock.sleep(400);
        idle();
        assertFalse(view.isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekCompletionReachesTheSenderAndLaterPausesAreReported() {
        PlayerView view = playVideo();
        OutParameters seek = out(Bridge.WHAT_CONTROL_SEEKTO, VIDEO, Bridge.MIMETYPE_VIDEO);
        seek.position = 20;
        bridge.notify(seek);
        idle();
        ((IPlayerActiveControl) impl.getOption(393266)).pause();
        assertFalse(view.isPlaying());
        // What the protocol engine is told, in order.
        List<String> reports = new ArrayList<>();
        // Keeps only the first word of each Bridge-tagged log line that starts with seekComplete
        // or pause, in logged order. A missing, repeated or reordered report makes the string
        // comparison fail.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bridge")) {
            if (item.msg.startsWith("seekComplete") || item.msg.startsWith("pause")) {
                reports.add(item.msg.split(" ")[0]);
            }
        }
        assertEquals("[seekComplete, pause]", reports.toString());
    }

    private Activity getActivity() {
        // Reads the play controller's context and casts it to Activity; this works only while the
        // controller holds a player screen.
        return (Activity) UISession.getInstance().getPlayController().getContext();
    }

    @Test
    public void castForTheHostPlayerReachesItsListenerAndIsDrivenBack() {
        final List<CastInfo> casts = new ArrayList<>();
        final List<String> calls = new ArrayList<>();
        // As the app does at server start, while the SDK's player is still in use.
        impl.setOption(65555, new IServerListener() {
            public void onStart(int id, ServerInfo info) { }
            public void onStop(int id) { }
            public void onError(int id, int what, int extra) { }
            public void onAuthSDK(int id, int status) { }
            public void onCast(int id, CastInfo info) { casts.add(info); }
            public void onAuthConnect(int id, String authCode, int expiry) { }
            public void onConnect(int id, ClientInfo info) { }
            public void onDisconnect(int id, ClientInfo info) { }
        });
        impl.setOption(65552, false);
        // Each reverse-control call is recorded as a string; seekTo records milliseconds, so a
        // sender position of 7 shows up as "seek 7000".
        impl.setOption(65554, new IReverseControl() {
            public boolean start() { calls.add("start"); return true; }
            public boolean pause() { calls.add("pause"); return true; }
            public boolean stop() { calls.add("stop"); return true; }
            public int getDuration() { return 60000; }
            public int getCurrentPosition() { return 0; }
            public void seekTo(int ms) { calls.add("seek " + ms); }
        });
        try {
            castToTheHost(casts, calls);
        } finally {
            // The settings live in process-wide stores; the other tests play inside.
            impl.setOption(65552, true);
            // The (Object) cast makes null resolve to the Object overload of setOption.
            impl.setOption(65554, (Object) null);
            impl.setOption(65555, (Object) null);
        }
    }

    private void castToTheHost(List<CastInfo> casts, List<String> calls) {
        bridge.notify(out(Bridge.WHAT_SERVER_CAST, VIDEO, Bridge.MIMETYPE_VIDEO));
        // While an earlier player screen is still winding down, the host gets the cast when it
        // is gone or after 10 retries 200 ms apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // No activity was started, which shows the cast went to the host instead of the SDK's own
        // screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        CastInfo handed = null;
        for (CastInfo info : casts) {
            // Keeps the last info with infoType 101, since the listener may receive other notices
            // as well.
            if (info.infoType == 101) {
                handed = info;
            }
        }
        assertNotNull(handed);
        assertFalse(handed.handleInside);
        assertEquals(VIDEO, handed.url);

        bridge.notify(out(Bridge.WHAT_CONTROL_PAUSED, VIDEO, Bridge.MIMETYPE_VIDEO));
        idle();
        OutParameters seek = out(Bridge.WHAT_CONTROL_SEEKTO, VIDEO, Bridge.MIMETYPE_VIDEO);
        seek.position = 7;
        bridge.notify(seek);
        idle();
        assertTrue(calls.toString(), calls.contains("pause"));
        assertTrue(calls.toString(), calls.contains("seek 7000"));
    }

    @Test
    public void hostDrivesTheInternalPlayerThroughOption393266() {
        PlayerView view = playVideo();
        IPlayerActiveControl control = (IPlayerActiveControl) impl.getOption(393266);
        // Both pause and start return 0 on success, and each changes view.isPlaying right away.
        assertEquals(0, control.pause());
        assertFalse(view.isPlaying());
        assertEquals(0, control.start());
        assertTrue(view.isPlaying());
        assertEquals(VIDEO, control.getPlayInfo().url);
    }

    @Test
    public void audioUrlCastShowsTheMusicScreenAndPlays() throws InterruptedException {
        String song = "http://127.0.0.1:1/a.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(120000, 0));
        OutParameters cast = out(Bridge.WHAT_SERVER_CAST, song, Bridge.MIMETYPE_AUDIO);
        // Both fields must appear somewhere in the music screen's view tree, which showsText
        // searches.
        cast.mediaTitle = "Blue Train";
        cast.mediaArtist = "Coltrane";
        Activity activity = cast(cast);
        assertNotNull(UISession.getInstance().getPlayController().getMusicController());
        View root = activity.getWindow().getDecorView();
        assertTrue(showsText(root, "Blue Train"));
        assertTrue(showsText(root, "Coltrane"));
        // The cast manager's answer (none here: the cast is allowed) starts the song.
        AudioPlayerWrapper player = Session.getInstance().getAudioPlayer();
        for (int i = 0; i < 100 && !player.isPlaying(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(player.isPlaying());
    }

    @Test
    public void dlnaSongsMetadataShowsOnTheMusicScreen() {
        String song = "http://127.0.0.1:1/b.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(120000, 0));
        OutParameters cast = out(Bridge.WHAT_SERVER_CAST, song, Bridge.MIMETYPE_AUDIO);
        // For DLNA the title and artist come from the DIDL-Lite XML in mediaAssets; mediaTitle and
        // mediaArtist are left unset.
        cast.protocol = Bridge.PROTOCOL_DLNA;
        cast.mediaAssets = ("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item><dc:title>Giant Steps</dc:title><upnp:artist>Coltrane</upnp:artist></item></DIDL-Lite>").getBytes();
        View root = cast(cast).getWindow().getDecorView();
        assertTrue(showsText(root, "Giant Steps"));
        assertTrue(showsText(root, "Coltrane"));
    }

    @Test
    public void localSendersPassMessageReachesTheHostWhoseReplyIsSent() {
        final List<PassBean> received = new ArrayList<>();
        // Only onReceivePassMessage records anything; onError is ignored.
        impl.setOption(393252, new IPassCallback() {
            public void onReceivePassMessage(PassBean bean) { received.add(bean); }
            public void onError(PassErrorBean bean) { }
        });
        // Two messages arrive from the same sender id and address, and the assertion below
        // requires that exactly one of them reaches the callback.
        bridge.notifyPassThroughData("native-7", "127.0.0.1",
                "L[[[[[{\"cuid\":\"c1\",\"handler\":2,\"manifestType\":4}]]]]]LL[[[[[{}]]]]]L");
        bridge.notifyPassThroughData("native-7", "127.0.0.1",
                "L[[[[[{\"cuid\":\"c1\",\"handler\":1,\"manifestType\":10000,\"id\":\"m7\"}]]]]]L"
                        + "L[[[[[{\"appID\":\"10000\",\"data\":{\"k\":\"v\"}}]]]]]L");
        idle();
        assertEquals(1, received.size());
        // The reply reuses the received passSessionID and sets sourceAppID to the app id given to
        // init; performAction must return 0.
        PassBean reply = new PassBean();
        reply.passSessionID = received.get(0).passSessionID;
        reply.msg = "{\"ok\":true}";
        reply.in = new PassBean.In();
        reply.in.handler = 1;
        reply.in.sourceAppID = "10000";
        assertEquals(0, impl.performAction(24580, reply));
    }

    @Test
    public void photoUrlCastShowsThePhoto() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 30 bitmap encoded as PNG, served below with an image/png content type.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            // Closing the exchange ends the response once all bytes are written.
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            cast(out(Bridge.WHAT_SERVER_CAST, "http://127.0.0.1:" + server.getAddress().getPort() + "/p.png", Bridge.MIMETYPE_PHOTO));
            PhotoView photo = UISession.getInstance().getPlayController().getPhotoView();
            // State 3 is set once the picture is in the view.
            for (int i = 0; i < 100 && photo.getState() != 3; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(3, photo.getState());
        } finally {
            // stop(0) shuts the photo server down without waiting for open exchanges.
            server.stop(0);
        }
    }

    /**
     * The cast manager, asked once the video is prepared, refuses it with a reason.
     */
    @Test
    public void castRejectedTipShowsItsReasonAndBackTwiceCloses() throws Exception {
        LocalServer server = new LocalServer();
        // The handler runs on the server's thread while the test reads the list, so it is a
        // thread-safe copy-on-write list.
        final List<String> queries = new CopyOnWriteArrayList<>();
        server.handle("/CastMgr", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getRawQuery());
            LocalServer.reply(exchange, "{\"status\":200,\"data\":{\"allowcast\":false,\"reason\":\"cast rejected\"}}");
        });
        // The old host is saved and restored with refreshUrls in finally, because CloudUrlConfig
        // is static and shared by the other tests.
        String gslb = CloudUrlConfig.gslbHost;
        CloudUrlConfig.gslbHost = server.base();
        CloudUrlConfig.refreshUrls();
        try {
            playVideo();
            Activity player = screens.get(0).get();
            Intent tip = null;
            // The player screen's intent was already consumed by cast(), so the first new intent
            // found within about 5 s is expected to be the tip.
            for (int i = 0; i < 100 && tip == null; i++) {
                Thread.sleep(50);
                idle();
                tip = shadowOf(app).getNextStartedActivity();
            }
            // Splitting on ? and & puts the path in the first field and each query pair after it;
            // ct=1 comes from castType 1 set by out().
            List<String> fields = Arrays.asList(queries.get(0).split("[?&]"));
            assertTrue(queries.get(0), fields.get(0).equals("/CastMgr") && fields.contains("ct=1") && fields.contains("mt=102"));
            assertTrue(player.isFinishing());
            assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
            ActivityController<TipActivity> screen = Robolectric.buildActivity(TipActivity.class, tip).setup();
            screens.add(screen);
            Activity activity = screen.get();
            assertTrue(showsText(activity.getWindow().getDecorView(), "cast rejected"));
            // Only ACTION_UP events are sent; the first back keeps the tip open and the second
            // closes it.
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            activity.dispatchKeyEvent(back);
            assertFalse(activity.isFinishing());
            activity.dispatchKeyEvent(back);
            assertTrue(activity.isFinishing());
        } finally {
            CloudUrlConfig.gslbHost = gslb;
            CloudUrlConfig.refreshUrls();
            server.stop();
        }
    }
}
