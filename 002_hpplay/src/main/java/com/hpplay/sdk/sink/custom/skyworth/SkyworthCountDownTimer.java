/*
 * Drives SkyworthCountDownDialog's countdown: each tick turns the remaining time into a seconds
 * label, and finishing closes the dialog.
 */
package com.hpplay.sdk.sink.custom.skyworth;

import android.os.CountDownTimer;
import android.util.Log;

class SkyworthCountDownTimer extends CountDownTimer {
    final SkyworthCountDownDialog dialog;

    SkyworthCountDownTimer(SkyworthCountDownDialog skyworthCountDownDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = skyworthCountDownDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division plus one rounds up: 7500 ms shows 8 and 999 ms shows 1.
        int seconds = (int) (millisUntilFinished / 1000) + 1;
        this.dialog.updateCountdown(seconds);
        Log.i("SkyworthCountDownDialog", "millisUntilFinished:" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        Log.i("SkyworthCountDownDialog", "onFinish:");
        this.dialog.dismiss();
    }
}
