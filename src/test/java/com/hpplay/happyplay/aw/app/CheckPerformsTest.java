/*
 * Drives the performance check and the cast check inside Robolectric. Each test gets its own
 * LocalServer, which takes the report upload and serves the test media, and the app's HTTP
 * requests are routed to it. Waiting is done in loops. Each round fakes surface creation on the
 * window, sleeps so background threads move on, and advances the main looper, until a condition
 * holds. Assertions read the shown texts, the report saved in preferences and the uploaded body
 * captured in uploads.
 */
package com.hpplay.happyplay.aw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.AppConfig;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.LocalServer;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.app.util.UrlConfig;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.CheckPerformsDeviceInfoInnerFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsMirrorFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsReportFragment2;
import com.hpplay.happyplay.aw.fragment.CheckPerformsVideoFragment;
import com.hpplay.happyplay.aw.fragment.CheckStartFragment;
import com.hpplay.happyplay.aw.model.CheckPerformsReport;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/**
 * The cast check and the performance check. Left alone, the performance check steps through its
 * five stages on their own countdowns and saves the report. The check's test streams come from
 * hosts the code names: the JVM's proxy setting sends them to a local server. The mirror step keeps
 * its clip folder in a static, fixed by the first test that opens it, as in one process: these tests
 * run in a JVM of their own (pom.xml), and the one that serves the clip opens it first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(application = AirPlayApplication.class)
public class CheckPerformsTest {

    /**
     * Made in setUp and stopped in tearDown; its base URL is both the app's base URL and the proxy
     * target.
     */
    private LocalServer server;
    /**
     * Filled on the server's handler threads, hence synchronized; the cast-check test stops
     * waiting once an entry is here.
     */
    private final List<String> uploads = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Each body posted to /check/env is kept as UTF-8 text and answered with an empty JSON
        // object.
        server.handle("/check/env", exchange -> {
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            LocalServer.reply(exchange, "{}");
        });
        // The app builds request URLs from this preference, so its own calls reach the local
        // server directly.
        PreferenceUtils.putString(UrlConfig.KEY_BASE_URL, server.base());
        // A fresh process: no report left from other tests.
        AppConfig.checkPerformsReport = new CheckPerformsReport();
        // Plain HTTP requests to any other host go through the local server as a proxy, where the
        // path handlers registered on it answer them; tearDown clears both properties so later
        // tests reach hosts directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Only the port of the base URL is needed, since the proxy host is the loopback address.
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.base()).getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Stopped after the proxy properties are cleared, so no request is routed to a closed
        // port.
        server.stop();
    }

    /**
     * Does the device's part: each surface the check waits for gets created, with a valid surface
     * (the host's holders and texture views hand out none).
     */
    private static void createSurfaces(View view, Set<Object> created) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // A copy of the callback list is walked, so callbacks that a surfaceCreated call adds
            // or removes do not disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                // A GLSurfaceView's own callback needs a renderer that the check never sets.
                if (callback != view && created.add(callback)) {
                    Surface surface = new Surface(new SurfaceTexture(0));
                    // The proxy answers getSurface with the new surface and forwards every other
                    // SurfaceHolder call to the fake holder.
                    callback.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                            new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) ->
                                    method.getName().equals("getSurface") ? surface : method.invoke(holder, args)));
                }
            }
        } else if (view instanceof TextureView) {
            TextureView.SurfaceTextureListener listener = ((TextureView) view).getSurfaceTextureListener();
            // A listener is only called once it is set and not yet served, so a view whose
            // listener is attached later is picked up on a later round.
            if (listener != null && created.add(listener)) {
                listener.onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
            }
        } else if (view instanceof ViewGroup) {
            // Recursion covers nested layouts; views of other kinds are ignored.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i), created);
            }
        }
    }

    @Test
    public void fiveStagesLeadToTheSavedReport() throws Exception {
        CheckPerformsActivity activity = Robolectric.buildActivity(CheckPerformsActivity.class).setup().get();
        List<Class<?>> stages = new ArrayList<>();
        Set<Object> created = new HashSet<>();
        // Up to 300 rounds, each advancing 500 ms of simulated time: 150 s simulated at most,
        // ending once five distinct stage classes were seen.
        for (int i = 0; i < 300 && stages.size() < 5; i++) {
            createSurfaces(activity.getWindow().getDecorView(), created);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Recorded in the order first seen, once per class, so a stage that stays shown over
            // many rounds counts once.
            Fragment stage = activity.getSupportFragmentManager().findFragmentById(R.id.preforms_content_container);
            if (stage != null && !stages.contains(stage.getClass())) {
                stages.add(stage.getClass());
            }
        }
        // With fewer than five stages recorded, get throws IndexOutOfBoundsException instead of
        // failing an equality.
        assertEquals(CheckStartFragment.class, stages.get(0));
        assertEquals(CheckPerformsDeviceInfoInnerFragment.class, stages.get(1));
        assertEquals(CheckPerformsVideoFragment.class, stages.get(2));
        assertEquals(CheckPerformsMirrorFragment.class, stages.get(3));
        assertEquals(CheckPerformsReportFragment2.class, stages.get(4));
        // The check saves its report as JSON under this key; a set network type shows the
        // device-info stage filled it.
        CheckPerformsReport report = JsonUtil.fromJson(
                PreferenceUtils.getString("key_performs_check_report", ""), CheckPerformsReport.class);
        assertNotNull(report.deviceInfo.netWorkType);
    }

    @Test
    public void castCheckMeasuresTheServedStreamAndItsCheckReportsTheDelayMirrorAndAnswers() throws Exception {
        // Sixty frames, which is where the "feed 60,decode 60" the regex below expects comes from.
        server.handle("/out/out1080.264", exchange -> send(exchange, stream(60)));
        server.handle("/demo/JX60.MP4", exchange -> send(exchange, new byte[2048]));
        // The host's H.264 decoder copies each frame through; here it takes a device's few ms per frame.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 512, (in, out) -> {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            out.put(in);
        }));
        // The host's extractor reads no MP4: it is told the mirror video's one video track.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(AppUtils.getCheckPerformsDir(), "JX60.MP4")
                .getAbsolutePath()), MediaFormat.createVideoFormat("video/avc", 1920, 1080), new byte[2048]);
        CastCheckActivity check = openCastCheck();
        TextView output = check.findViewById(R.id.videoText);
        // Runs until the result line with "fps" is shown.
        run(check, () -> output.getText().toString().contains("fps"));
        // Group 1 is the frame rate and group 2 the average; a text starting "48fps(1080p), feed
        // 60,decode 60,avg: 6," gives 48 and 6.
        Matcher figures = Pattern.compile("^(\\d+)fps\\(1080p\\), feed 60,decode 60,avg: (\\d+),").matcher(output.getText());
        assertTrue(output.getText().toString(), figures.find() && Integer.parseInt(figures.group(1)) > 0);
        String avg = figures.group(2);
        assertTrue(check.findViewById(R.id.buttonSend30).isEnabled());
        // The same average must be shown elsewhere in the window, between a full-width colon and
        // "ms|".
        assertTrue(texts(check.getWindow().getDecorView(), new ArrayList<>()).contains("：" + avg + "ms|"));

        check.findViewById(R.id.radioRight).performClick();
        // One simulated second passes between the radio choice and start_check.
        idle(1);
        check.findViewById(R.id.start_check).performClick();
        // The Intent the cast check started is replayed into a new CheckPerformsActivity, so the
        // performance check gets the same extras.
        Intent intent = shadowOf(check).getNextStartedActivity();
        CheckPerformsActivity performs = Robolectric.buildActivity(CheckPerformsActivity.class, intent).setup().get();
        Set<String> shown = new HashSet<>();
        Set<String> rows = new HashSet<>();
        Set<Dialog> answered = new HashSet<>();
        // The host's screen is 720 high. Yes to the B-frame video, No to the plain one, which leads
        // to the surface checks; then Yes to the SurfaceView, the TextureView and the H.265 video.
        int[] answers = {R.id.dialog_input_ok, R.id.dialog_input_cancel, R.id.cast_replay_valid_ok_btn,
                R.id.cast_replay_valid_ok_btn, R.id.cast_replay_valid_ok_btn};
        run(performs, () -> {
            texts(performs.getWindow().getDecorView(), shown);
            ViewGroup results = performs.findViewById(R.id.ll_perform_check_video_result);
            for (int i = 0; results != null && i < results.getChildCount(); i++) {
                // A row's texts are joined with spaces, so a "B-frames" label and a "Yes" value
                // become "B-frames Yes".
                rows.add(String.join(" ", texts(results.getChildAt(i), new ArrayList<>())).trim());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // answered grows by one for each new showing dialog, so the n-th dialog gets
            // answers[n-1]; a sixth dialog would run past the array and throw.
            if (dialog != null && dialog.isShowing() && answered.add(dialog)) {
                dialog.findViewById(answers[answered.size() - 1]).performClick();
            }
            // The upload is the last step, so every dialog and row has been seen by the time it
            // arrives.
            return !uploads.isEmpty();
        });
        // Exactly five dialogs, one per answer.
        assertEquals(5, answered.size());
        assertTrue(rows.toString(), rows.contains("B-frames Yes") && rows.contains("Decoding at 720P H265 Yes"));
        assertTrue(shown.toString(), shown.contains("：" + avg + "ms/frame") && shown.contains("60fps")
                && shown.contains("Mirroring runs smoothly")
                && shown.stream().anyMatch(text -> text.startsWith("Video supports H.265，supports B-frames\n")));
        CheckPerformsReport report = JsonUtil.fromJson(
                PreferenceUtils.getString("key_performs_check_report", ""), CheckPerformsReport.class);
        assertEquals(avg, report.deviceInfo.decodeDelay);
        assertEquals(1, report.video.glSurfaceView);
        assertEquals(1, report.video.videoH265);
        assertTrue(report.video.isSupportBFrame);
        assertEquals(60, report.mirror.frameRate);
        // ext_body holds URL-encoded Base64 of a JSON text; undoing both layers gives the fields
        // the check sent.
        String body = JsonUtil.fromJson(uploads.get(0), Map.class).get("ext_body").toString();
        String sent = new String(Base64.decode(URLDecoder.decode(body, "utf-8"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"decode_delay\":\"" + avg + "\"") && sent.contains("\"mirror_fps\":\"60\"")
                && sent.contains("\"is_support_b_fps\":\"1\"") && sent.contains("\"player_is_H265\":\"是\"")
                && sent.contains("\"player_view_type\":\"SurfaceView\""));
    }

    @Test
    public void aStreamWithoutFrameLengthsShowsTheNetworkErrorText() throws Exception {
        // Sent as is, without the four-byte length that frame() writes before each unit.
        byte[] raw = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f};
        server.handle("/out/out1080.264", exchange -> send(exchange, raw));
        CastCheckActivity check = openCastCheck();
        TextView output = check.findViewById(R.id.videoText);
        run(check, () -> output.getText().toString().contains("！"));
        // The whole text must equal this message, not merely contain it.
        assertEquals("请联网后重试！", output.getText().toString());
        // The send button is enabled again after the failure.
        assertTrue(check.findViewById(R.id.buttonSend30).isEnabled());
    }

    /** The hotel menu's cast check tile, as a user opens it from the launcher. */
    private static CastCheckActivity openCastCheck() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A MENU press on the launcher opens the hotel menu, and a simulated second lets it show.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(1);
        // Earlier starts are dropped so the next started activity is the one the tile click
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.string.aw_hotel_cast).performClick();
        return Robolectric.buildActivity(CastCheckActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Creates the surfaces the activity waits for and lets its time run until done says so. */
    private static void run(android.app.Activity activity, BooleanSupplier done) throws InterruptedException {
        Set<Object> created = new HashSet<>();
        // Up to 1000 rounds of a 20 ms sleep and 100 ms of simulated time, so at least 20 s real
        // and 100 s simulated before "not done".
        for (int i = 0; i < 1000; i++) {
            // done is checked before each round, so a condition already true returns without
            // creating any surface.
            if (done.getAsBoolean()) {
                return;
            }
            createSurfaces(activity.getWindow().getDecorView(), created);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("not done");
    }

    /** A length-prefixed H.264 test stream: SPS and PPS, then frames that fit the host decoder's buffers. */
    private static byte[] stream(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header unit goes first, with its own length prefix.
        frame(out, new byte[]{0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80});
        for (int i = 0; i < frames; i++) {
            // Zero bytes except the fourth byte and the fifth, which differs between the first
            // frame and the rest; stream(60) gives 20 + 60 × 204 = 12260 bytes.
            byte[] frame = new byte[200];
            frame[3] = 1;
            frame[4] = (byte) (i == 0 ? 0x65 : 0x41);
            frame(out, frame);
        }
        return out.toByteArray();
    }

    private static void frame(ByteArrayOutputStream out, byte[] frame) {
        int n = frame.length;
        // write(int) keeps only the low eight bits, so these four calls write n little-endian; 200
        // becomes C8 00 00 00.
        out.write(n);
        out.write(n >> 8);
        out.write(n >> 16);
        out.write(n >> 24);
        out.write(frame, 0, n);
    }

    /** The texts that are shown. */
    private static Collection<String> texts(View view, Collection<String> out) {
        // isShown requires every ancestor to be visible too; subclasses of TextView such as
        // buttons count, and out is returned so callers can chain.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        // The exact length is announced, so the client reads the whole body, and close ends the
        // exchange.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
