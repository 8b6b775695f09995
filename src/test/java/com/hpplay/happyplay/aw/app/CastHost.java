/*
 * Brings up the cast server in a Robolectric test the way a TV would present it. The connectivity
 * shadow reports a connected Wi-Fi network, and binding to DaemonService hands back the binder of
 * a service built here. The app's CastServerHelper is then asked to start, and its serverState is
 * polled until it reaches 2. The helper is returned either way, so the method does not fail when
 * the server never comes up.
 */
package com.hpplay.happyplay.aw.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.hpplay.happyplay.aw.manager.CastServerHelper;
import com.hpplay.sdk.sink.service.DaemonService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** Does the TV's part for the cast server: a Wi-Fi network and the SDK service bound. */
final class CastHost {

    /** Starts the server under {@code name} through the app's helper and waits until it runs. */
    static CastServerHelper startServer(String name) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so mTypeName is set by reflection for code that reads
        // getTypeName.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        DaemonService service = Robolectric.buildService(DaemonService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DaemonService.class),
                service.onBind(new Intent(app, DaemonService.class)));
        CastServerHelper helper = CastServerHelper.createInstance();
        helper.startServer(name);
        // At most 500 rounds of a 20 ms sleep plus a main looper idle, about ten seconds in all.
        for (int i = 0; i < 500 && helper.serverState != 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return helper;
    }

    private CastHost() {
    }
}
