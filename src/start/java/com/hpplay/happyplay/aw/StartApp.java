package com.hpplay.happyplay.aw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The README's start command (mvn -q -Pstart test), not a test: Robolectric plays the TV. It
 * creates the Application from the manifest, sends BOOT_COMPLETED and runs the services that the
 * boot receiver starts, opens the launcher activity, lets the main looper run for some seconds,
 * then saves the screen to target/start/screen.png and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartApp {

    /**
     * Simulated seconds: idleFor advances the looper clock and runs what falls due, without
     * waiting in real time.
     */
    private static final int RUN_SECONDS = 8;
    private final Map<String, Service> services = new HashMap<>();
    private final Set<String> started = new HashSet<>();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        // Android extracts the app's native libraries into one folder; here the build puts them in
        // target/native.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        // The TV is on a wired network.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection so that getTypeName reports "ETHERNET".
        ReflectionHelpers.setField(ethernet, "mTypeName", "ETHERNET");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ethernet);
        // Services must exist before the boot broadcast, so bindService calls made during boot
        // already get their binders.
        createServices(app);

        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(RUN_SECONDS);
        // Starts the services that were recorded while boot work ran. Ones started after the
        // launcher opens are picked up in the second round.
        runStartedServices(app);

        PackageManager pm = app.getPackageManager();
        // Prefers the TV (leanback) launcher and falls back to the normal one. If neither exists,
        // launch is null and the next line throws.
        Intent launch = pm.getLeanbackLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = pm.getLaunchIntentForPackage(app.getPackageName());
        }
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[start] launcher: " + launcher.getName());
        // setup drives the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(RUN_SECONDS);
        runStartedServices(app);
        // One more second, so work posted by the late-started services runs before the screen is
        // drawn.
        idle(1);

        View root = activity.getWindow().getDecorView();
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        // At mdpi 1 dp is 1 px, so a full-screen decor view from the qualifiers is 960 × 540.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come from the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + root.getWidth() + "x" + root.getHeight() + ": " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Robolectric answers bindService only with a binder it is given: create each service of the
     * manifest once, as the system would on its first start or bind, and hand over its binder.
     */
    private void createServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo serviceInfo : info.services) {
            // Every service in the manifest must be a Service subclass that is loadable here.
            Class<? extends Service> cls = Class.forName(serviceInfo.name).asSubclass(Service.class);
            // onCreate runs once here; later starts and binds reuse this instance.
            Service service = Robolectric.buildService(cls).create().get();
            services.put(serviceInfo.name, service);
            ComponentName name = new ComponentName(app, cls);
            // onBind is called once, and every bind to this component gets the same binder.
            IBinder binder = service.onBind(new Intent().setComponent(name));
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, cls), name, binder);
            }
        }
    }

    /**
     * Robolectric only records startService (and bindService too): start each recorded service
     * once, as the system would.
     */
    private void runStartedServices(Application app) {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        // Drains the recorded start requests in order. Unlike the system, a service that is
        // started again gets no second onStartCommand.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (started.add(name)) {
                System.out.println("[start] service: " + name);
                // startId is the number of services started so far (1, 2, 3…). The name must be
                // one created from the manifest, or services.get returns null.
                services.get(name).onStartCommand(intent, 0, started.size());
                // Runs what this service posts before the next one starts.
                idle(1);
            }
        }
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                String id = "-";
                try {
                    id = view.getResources().getResourceEntryName(view.getId());
                } catch (Exception e) {
                    // no id, or one made at run time
                }
                System.out.println("[text] " + id + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
