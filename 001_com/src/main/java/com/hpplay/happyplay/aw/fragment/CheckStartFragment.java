/*
 * Shows the start screen of the performance check, offering to begin it or skip it, with a
 * six-second countdown on the check button that presses it automatically. Starting stores
 * key_performs_checked and posts an empty BusEvent; skipping stores key_performs_check_skip, opens
 * MainActivity and finishes the host activity. The countdown exists only between onResume and
 * onPause.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.app.MainActivity;
import com.hpplay.happyplay.aw.event.BusEvent;
import com.hpplay.happyplay.aw.event.EventBus;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.PreferenceUtils;

import java.lang.reflect.Field;

public class CheckStartFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CheckStartFragment";

    private CountDownTimer countDownTimer;
    private Button checkButton;
    private Button skipButton;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_check_start;
    }

    @Override
    public void initViews() {
        checkButton = (Button) getView().findViewById(R.id.check_start_btn);
        skipButton = (Button) getView().findViewById(R.id.check_skip_btn);

        checkButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_start_btn:
                // The preference is written even when the fragment is no longer active, while the
                // event is posted only when it is active.
                PreferenceUtils.putBoolean("key_performs_checked", true);
                if (AppUtils.isFragmentActive(this) && isAdded() && !isDetached()) {
                    EventBus.getInstance().post(new BusEvent());
                }
                break;
            case R.id.check_skip_btn:
                try {
                    PreferenceUtils.putBoolean("key_performs_check_skip", true);
                    // Starting MainActivity and then finishing the current activity leaves only
                    // MainActivity on this path.
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
                break;
            default:
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new timer is made on each resume. onPause cancels it, so only one timer runs at a time.
        startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startCountDown() {
        countDownTimer = new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 2700 ms left shows 2.
                int timeLeft = (int) (millisUntilFinished / 1000);
                try {
                    if (isAdded()) {
                        checkButton.setText(AppUtils.getStringRes(R.string.check_now_btn_text) + "(" + timeLeft + ")");
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                }
            }

            @Override
            public void onFinish() {
                // Letting the countdown run out takes the check_start_btn branch, so waiting
                // counts as choosing to run the check.
                checkButton.performClick();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private mChildFragmentManager by reflection; any failure is only
            // logged.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            Logger.error(TAG, e);
        } catch (IllegalAccessException e) {
            Logger.error(TAG, e);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also cancelled here for the case where the view is destroyed without onPause having
        // cleared it first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
