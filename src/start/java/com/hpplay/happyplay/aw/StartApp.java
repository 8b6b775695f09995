package com.hpplay.happyplay.aw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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

    private static final int RUN_SECONDS = 8;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(RUN_SECONDS);
        runStartedServices(app);

        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLeanbackLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = pm.getLaunchIntentForPackage(app.getPackageName());
        }
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("[start] launcher: " + launcher.getName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle(RUN_SECONDS);
        runStartedServices(app);
        idle(1);

        View root = activity.getWindow().getDecorView();
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen " + root.getWidth() + "x" + root.getHeight() + ": " + png.getAbsolutePath());
        printTexts(root);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Robolectric only records startService: run each recorded service as the system would. */
    private static void runStartedServices(Application app) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        int startId = 0;
        while ((intent = shadowApp.getNextStartedService()) != null && startId < 20) {
            Class<? extends Service> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            System.out.println("[start] service: " + cls.getName());
            Robolectric.buildService(cls, intent).create().startCommand(0, ++startId);
            idle(1);
        }
    }

    private static void printTexts(View view) {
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
