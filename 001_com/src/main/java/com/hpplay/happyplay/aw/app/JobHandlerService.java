/*
 * Keeps AirPlayService alive through a periodic job: starting this service schedules the job, and
 * each run starts AirPlayService if it is not running.
 */
package com.hpplay.happyplay.aw.app;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hpplay.happyplay.aw.AirPlayService;
import com.hpplay.happyplay.app.util.Logger;

/**
 * 定时任务：周期检查 AirPlayService，未运行时重新启动
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobHandlerService extends JobService {

    private static final String TAG = "JobHandlerService";
    private static final int JOB_ID = 1;
    /**
     * 15 × 60 × 1000 = 900000 ms, fifteen minutes, which is the shortest period JobScheduler
     * accepts on current Android versions.
     */
    private static final long INTERVAL = 15 * 60 * 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "schedule keep-alive job...");
        try {
            // The fixed JOB_ID means scheduling again replaces the earlier job rather than adding
            // another; setPersisted(false) keeps it from surviving a reboot.
            JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(this, JobHandlerService.class))
                    .setPeriodic(INTERVAL)
                    .setPersisted(false)
                    .build();
            JobScheduler scheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.schedule(job);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.info(TAG, "onStartJob airplay running: " + AirPlayService.isRunning());
        if (!AirPlayService.isRunning()) {
            startService(new Intent(this, AirPlayService.class));
        }
        // Returning false tells the scheduler the job is already finished; no work continues after
        // this method.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
