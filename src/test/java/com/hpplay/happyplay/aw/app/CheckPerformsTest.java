package com.hpplay.happyplay.aw.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.hpplay.happyplay.app.util.JsonUtil;
import com.hpplay.happyplay.app.util.PreferenceUtils;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.fragment.CheckPerformsDeviceInfoInnerFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsMirrorFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsReportFragment2;
import com.hpplay.happyplay.aw.fragment.CheckPerformsVideoFragment;
import com.hpplay.happyplay.aw.fragment.CheckStartFragment;
import com.hpplay.happyplay.aw.model.CheckPerformsReport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Left alone, the performance check steps through its five stages on their own countdowns and
 * saves the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AirPlayApplication.class)
public class CheckPerformsTest {

    /** Does the device's part: each surface the check waits for gets created. */
    private static void createSurfaces(View view, Set<SurfaceHolder.Callback> created) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                // A GLSurfaceView's own callback needs a renderer that the check never sets.
                if (callback != view && created.add(callback)) {
                    callback.surfaceCreated(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i), created);
            }
        }
    }

    @Test
    public void fiveStagesLeadToTheSavedReport() throws Exception {
        CheckPerformsActivity activity = Robolectric.buildActivity(CheckPerformsActivity.class).setup().get();
        List<Class<?>> stages = new ArrayList<>();
        Set<SurfaceHolder.Callback> created = new HashSet<>();
        for (int i = 0; i < 300 && stages.size() < 5; i++) {
            createSurfaces(activity.getWindow().getDecorView(), created);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Fragment stage = activity.getSupportFragmentManager().findFragmentById(R.id.preforms_content_container);
            if (stage != null && !stages.contains(stage.getClass())) {
                stages.add(stage.getClass());
            }
        }
        assertEquals(CheckStartFragment.class, stages.get(0));
        assertEquals(CheckPerformsDeviceInfoInnerFragment.class, stages.get(1));
        assertEquals(CheckPerformsVideoFragment.class, stages.get(2));
        assertEquals(CheckPerformsMirrorFragment.class, stages.get(3));
        assertEquals(CheckPerformsReportFragment2.class, stages.get(4));
        CheckPerformsReport report = JsonUtil.fromJson(
                PreferenceUtils.getString("key_performs_check_report", ""), CheckPerformsReport.class);
        assertNotNull(report.deviceInfo.netWorkType);
    }
}
