/*
 * Picks player and mirror UI components from the static AbsControllerView.currentMode. Mode 2
 * selects the Mi classes. Mode 3 selects the Skyworth dongle controller view and enables 4K tips,
 * and every other value gets the default classes. The fill methods append to caller-owned parallel
 * lists of menu ids, icon keys, titles and subtitles, with Preference and Session switches adding
 * items. handleKeyEvent uses the static repeatCount to carry the repeat count from a key-down
 * event to the following release.
 */
package com.hpplay.sdk.sink.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.controller.PlayerSetController;
import com.hpplay.sdk.sink.business.player.AbsControllerView;
import com.hpplay.sdk.sink.business.player.MediaControllerView;
import com.hpplay.sdk.sink.business.player.PlayerController;
import com.hpplay.sdk.sink.business.player.SeekCalculator;
import com.hpplay.sdk.sink.business.widget.CircleProgress;
import com.hpplay.sdk.sink.custom.mi.MiCircleProgress;
import com.hpplay.sdk.sink.custom.mi.MiMediaControllerView;
import com.hpplay.sdk.sink.custom.mi.MiMenuController;
import com.hpplay.sdk.sink.custom.mi.MiSeekCalculator;
import com.hpplay.sdk.sink.custom.skyworth.SkyworthDongleMediaControllerView;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.BuildConfigSupport;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.List;

public class CustomControllerHelper {
    private static final String TAG = "Custom";

    private static final int SKYWORTH_KEY_CODE = 223;
    private static final String ACTION_NETCONFIG_BLUETOOTH = "com.skyworthdigital.action.NETCONFIG_BLUETOOTH";
    private static final String ACTION_NETCONFIG_MIRRORCAST = "com.skyworthdigital.action.NETCONFIG_MIRRORCAST";
    /**
     * Static and shared by all callers. It holds the repeat count of the latest down event and is
     * reset to 0 once a release has been handled.
     */
    private static int repeatCount = 0;

    // Controller mode 2 selects the Mi views, mode 3 the Skyworth dongle views
    public static AbsControllerView createControllerView(Context context) {
        AbsControllerView absControllerView;
        if (AbsControllerView.currentMode == 2) {
            absControllerView = new MiMediaControllerView(context);
        } else if (AbsControllerView.currentMode == 3) {
            absControllerView = new SkyworthDongleMediaControllerView(context);
        } else {
            absControllerView = new MediaControllerView(context);
            // Only the default view gets a transparent background; the Mi and dongle views keep
            // their own.
            absControllerView.setBackgroundColor(Color.TRANSPARENT);
        }
        return absControllerView;
    }

    public static PlayerController createPlayerController() {
        if (AbsControllerView.currentMode == 2) {
            // Mode 3 has no special calculator and falls through to SeekCalculator.
            return new MiSeekCalculator();
        } else {
            return new SeekCalculator();
        }
    }

    public static View createCircleProgress(Context context) {
        View progress;
        if (AbsControllerView.currentMode == 2) {
            progress = new MiCircleProgress(context);
            ((MiCircleProgress) progress).setStrokeWidth(SinkUtils.scaleWidth(8));
        } else {
            progress = new CircleProgress(context);
            ((CircleProgress) progress).setStrokeWidth(SinkUtils.scaleWidth(15));
        }
        return progress;
    }

    public static AbsMenuController createMenuController(Context context, int type) {
        // Both conditions must hold. In mode 2 any type other than 1 still gets
        // PlayerSetController.
        if (AbsControllerView.currentMode == 2 && type == 1) {
            return new MiMenuController(context);
        }
        return new PlayerSetController(context);
    }

    public static void fillPlayerMenuItems(Context context, List<Integer> ids, List<String> iconKeys, List<String> titles, List<String> subTitles) {
        if (AbsControllerView.currentMode == 2) {
            // In mode 2 ids, iconKeys and titles each get three entries and subTitles gets none.
            // The titles here are resolved strings, while the default branch adds resource keys.
            ids.add(300);
            ids.add(301);
            ids.add(303);
            iconKeys.add("mi_menu_aspect_ratio_normal");
            iconKeys.add("mi_menu_setting_normal");
            iconKeys.add("mi_menu_version");
            titles.add(Resource.getString("mi_screen_rate"));
            titles.add(Resource.getString("mi_player_set"));
            // The version string replaces the __VERSION__ placeholder in the localized text.
            titles.add(Resource.getString("version").replace("__VERSION__", getBaseVersion()));
            return;
        }
        ids.add(100);
        // subTitles gets an entry only for ids 100 and 101. When the preempt items are added it
        // ends up two entries shorter than ids.
        subTitles.add(Resource.getString("player_change"));
        iconKeys.add("set_player");
        titles.add("player_setting");
        if (Session.getInstance().getSwitch().isPlaySpeedEnabled()) {
            ids.add(101);
            subTitles.add("");
            iconKeys.add("set_speed");
            titles.add("play_speed");
        }
        if (Preference.getInstance().getPreemptMenuSwitch() == 1) {
            ids.add(200);
            ids.add(201);
            iconKeys.add("set_harass_global");
            iconKeys.add("set_harass_local");
            titles.add("preempt_cloud");
            titles.add("preempt_local");
        }
    }

    private static String getBaseVersion() {
        String version = BuildConfigSupport.getBuVersionName();
        // Keeps the text before the first dash, so "1.2.3-beta" becomes "1.2.3". A version without
        // a dash is returned whole.
        if (version.contains("-")) {
            version = version.substring(0, version.indexOf("-"));
        }
        return version;
    }

    public static void fillMirrorMenuItems(Context context, List<Integer> ids, List<String> iconKeys, List<String> titles, List<String> subTitles) {
        // The four mirror items always come first, one entry in each list. With the preempt switch
        // at 1, ids, iconKeys and titles reach six entries while subTitles stays at four.
        ids.add(1);
        ids.add(2);
        ids.add(3);
        ids.add(4);

        subTitles.add(Resource.getString("tip_surface_type"));
        subTitles.add(Resource.getString("tip_resolution"));
        subTitles.add(Resource.getString("tip_max_fps"));
        subTitles.add(Resource.getString("tip_mirror_reset"));

        iconKeys.add("set_mirror_model");
        iconKeys.add("set_resolution");
        iconKeys.add("set_frame");
        iconKeys.add("set_mirror_reset");

        titles.add("surface_type");
        titles.add("mirror_fenbianlv");
        titles.add("mirror_zuidazhenlv");
        titles.add("mirror_reset");
        if (Preference.getInstance().getPreemptMenuSwitch() == 1) {
            ids.add(200);
            ids.add(201);
            iconKeys.add("set_harass_global");
            iconKeys.add("set_harass_local");
            titles.add("preempt_cloud");
            titles.add("preempt_local");
        }
    }

    // On the Q3051 a long press opens the mirrorcast setup, a short press the bluetooth setup
    public static boolean handleKeyEvent(Context context, KeyEvent event) {
        // Only key code 223 on model "Q3051" is acted on, and only the release returns true. Down
        // events just record their repeat count and return false. Example: a held key sends downs
        // with repeat counts 0, 1, up to 9, so the release sees 9 > 8 and opens mirrorcast. A
        // quick press leaves 0 and opens bluetooth.
        boolean consumed = false;
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        switch (keyCode) {
            case SKYWORTH_KEY_CODE:
                if ("Q3051".equals(Session.getInstance().getModel())) {
                    if (KeyEvent.ACTION_DOWN != action) {
                        SinkLog.i(TAG, "handleKeyEvent start skyworth dongle activity");
                        if (repeatCount > 8) {
                            startMirrorcastNetConfig(context);
                        } else {
                            startBluetoothNetConfig(context);
                        }
                        // Resetting here keeps one long press from affecting the next short press.
                        repeatCount = 0;
                        consumed = true;
                    } else {
                        repeatCount = event.getRepeatCount();
                    }
                }
                break;
            default:
                break;
        }
        return consumed;
    }

    public static void show4KVideoTips(Activity activity, int progress, int type) {
        SinkLog.i(TAG, "show4KVideoDialog FEATURE_MEDIA_CONTROLLER:" + AbsControllerView.currentMode);
        // Only mode 3 shows the tip, and only when the stored preference equals 1; any other value
        // is logged and skipped.
        if (AbsControllerView.currentMode == 3) {
            int result = Preference.getInstance().getShowSkyworthDongle4KVideoTips();
            if (result != 1) {
                SinkLog.i(TAG, "show4KVideoDialog error showSkyworthDongle4KVideoTips:" + result);
            } else {
                Session.getInstance().getDongleControl().tryShow4KDialog(activity, progress, type);
            }
        }
    }

    private static void startBluetoothNetConfig(Context context) {
        try {
            Intent intent = new Intent(ACTION_NETCONFIG_BLUETOOTH);
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity Context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        } catch (Throwable e) {
            SinkLog.w(TAG, e);
        }
    }

    private static void startMirrorcastNetConfig(Context context) {
        Intent intent = new Intent(ACTION_NETCONFIG_MIRRORCAST);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limits the intent to this app's own package. This method has no catch, so a launch
        // failure propagates to handleKeyEvent's caller.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

}
