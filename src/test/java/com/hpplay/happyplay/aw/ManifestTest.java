/*
 * Checks through Robolectric's PackageManager that the manifest does three things. The launcher
 * and leanback launcher intents must resolve to app.MainActivity, BootReceiver must receive
 * BOOT_COMPLETED, and a FileProvider under "<package>.fileprovider" must cover a file in the cache
 * directory.
 */
package com.hpplay.happyplay.aw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher, the boot receiver and the FileProvider resolve through the PackageManager. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest {

    @Test
    public void launcherBootReceiverAndFileProviderResolve() {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();

        // Both launch categories must name the same activity class.
        assertEquals(pkg + ".app.MainActivity", pm.getLaunchIntentForPackage(pkg).getComponent().getClassName());
        assertEquals(pkg + ".app.MainActivity",
                pm.getLeanbackLaunchIntentForPackage(pkg).getComponent().getClassName());

        boolean boot = false;
        // Resolves only receivers declared for BOOT_COMPLETED, so a receiver registered under
        // another action does not count.
        for (ResolveInfo info : pm.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0)) {
            // The OR keeps the flag set once any resolved receiver matches, whatever else is in
            // the list.
            boot |= (pkg + ".BootReceiver").equals(info.activityInfo.name);
        }
        assertTrue("BootReceiver hears BOOT_COMPLETED", boot);

        // AppUtils hands the downloaded APK to the installer through this authority; the APK sits
        // under <cacheDir>/<pkg>/sink/app/apk when no external storage is mounted.
        File apk = new File(context.getCacheDir(), pkg + "/sink/app/apk/app.apk");
        // getUriForFile throws IllegalArgumentException when none of the provider's configured
        // paths covers the file. This call alone fails the test if that cache subdirectory is not
        // declared.
        Uri uri = FileProvider.getUriForFile(context, pkg + ".fileprovider", apk);
        assertEquals("content", uri.getScheme());
        assertEquals(pkg + ".fileprovider", uri.getAuthority());
    }
}
