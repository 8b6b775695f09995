/*
 * Runs the performance check as a chain of steps 0 to 4, each shown as a fragment that replaces
 * the content container while the icon strip marks the current step. The first step comes from the
 * intent and defaults to 0. Each BusEvent or CheckFinishedEvent received while registered moves
 * one step forward; nextStep hops to the UI thread and stops at the report step, so later events
 * change nothing. The activity registers with the event bus after the first step is shown and
 * unregisters in onDestroy.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.event.BusEvent;
import com.hpplay.happyplay.aw.event.CheckFinishedEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.aw.event.Subscribe;
import com.hpplay.happyplay.aw.fragment.CheckPerformsDeviceInfoInnerFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsIconFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsMirrorFragment;
import com.hpplay.happyplay.aw.fragment.CheckPerformsReportFragment2;
import com.hpplay.happyplay.aw.fragment.CheckPerformsVideoFragment;
import com.hpplay.happyplay.aw.fragment.CheckStartFragment;
import com.hpplay.happyplay.app.util.Logger;

/**
 * 性能检测：开始页、设备信息、视频解码、镜像帧率、报告，每步完成后由其事件进入下一步。
 * "startIndex" 为起始步骤（重新检测从设备信息开始）。
 */
public class CheckPerformsActivity extends BaseActivity {

    private static final String TAG = "CheckPerformsActivity";
    /**
     * Last step; showStep maps it, and any index above 3, to the report fragment.
     */
    private static final int STEP_REPORT = 4;

    /**
     * Index of the step on screen, changed only by nextStep on the UI thread after the intent sets
     * its start.
     */
    private int stepIndex;
    /**
     * Created with the activity and added once in initData; showStep only moves its step marker.
     */
    private CheckPerformsIconFragment iconFragment = new CheckPerformsIconFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_performs);
        stepIndex = getIntent().getIntExtra("startIndex", 0);
        initData();
        // Registration follows initData, so step events reach the activity only once the first
        // step is on screen.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.preforms_icons_container, iconFragment).commitAllowingStateLoss();
        showStep();
    }

    private void showStep() {
        Logger.info(TAG, "showStep: " + stepIndex);
        Fragment fragment;
        switch (stepIndex) {
            case 0:
                fragment = new CheckStartFragment();
                break;
            case 1:
                fragment = new CheckPerformsDeviceInfoInnerFragment();
                break;
            case 2:
                fragment = new CheckPerformsVideoFragment();
                break;
            case 3:
                fragment = new CheckPerformsMirrorFragment();
                break;
            default:
                fragment = new CheckPerformsReportFragment2();
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.preforms_content_container, fragment).commitAllowingStateLoss();
        // Keeps the icon strip in step with the page just put into the content container.
        iconFragment.setCurrentStep(stepIndex);
    }

    private void nextStep() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread, so events are applied one at a time; e.g. at
                // step 3 an event moves to step 4, the report, and any further event is ignored.
                if (!isFinishing() && stepIndex < STEP_REPORT) {
                    stepIndex++;
                    showStep();
                }
            }
        });
    }

    /**
     * Both event types advance the same way; the event contents are not read.
     */
    @Subscribe
    public void onEvent(BusEvent event) {
        nextStep();
    }

    @Subscribe
    public void onEvent(CheckFinishedEvent event) {
        nextStep();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further step events from reaching an activity that is going away.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
