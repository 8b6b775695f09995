/*
 * Shows progress through three check steps as three frames, each with an icon, plus a title.
 * Callers pass a 1-based step to setCurrentStep, which stores it 0-based. updateStepView then puts
 * the current frame in its in-progress state, marks the previous frame done with its finished
 * icon, and sets the title for that step. Step 4 marks the last frame done. onResume reapplies the
 * stored step, so a step set while the fragment was not added still shows.
 */
package com.hpplay.happyplay.aw.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.aw.view.ImageTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测项图标状态显示的fragment
 */

public class CheckPerformsIconFragment extends BaseFragment {
    private static final String logTag = "CheckPerformsIconFragment";

    private TextView titleText;
    /**
     * The three step frames in screen order; their children are used by position: 0 is shown when
     * the step is done, 2 while it is in progress, and 1 is hidden in both states.
     */
    private List<FrameLayout> stepLayouts = new ArrayList<>();
    /**
     * Icons matching the frames; each one carries its finished drawable id in its tag, set in
     * initViews.
     */
    private List<ImageTextView> stepIcons = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devcie_info_icon;
    }

    @Override
    public void initViews() {
        titleText = (TextView)getView().findViewById(R.id.tx_check_title);
        FrameLayout fl1 = (FrameLayout)getView().findViewById(R.id.fl_check_state1);
        FrameLayout fl2 = (FrameLayout)getView().findViewById(R.id.fl_check_state2);
        FrameLayout fl3 = (FrameLayout)getView().findViewById(R.id.fl_check_state3);

        stepLayouts.add(fl1);
        stepLayouts.add(fl2);
        stepLayouts.add(fl3);

        //记录每个步骤完成后显示的图标
        ImageTextView tx1 = (ImageTextView)getView().findViewById(R.id.check_image_state1);
        tx1.setTag(R.drawable.image_state1);
        ImageTextView tx2 = (ImageTextView)getView().findViewById(R.id.check_image_state2);
        tx2.setTag(R.drawable.image_state2);
        ImageTextView tx3 = (ImageTextView)getView().findViewById(R.id.check_image_state3);
        tx3.setTag(R.drawable.image_state3);

        stepIcons.add(tx1);
        stepIcons.add(tx2);
        stepIcons.add(tx3);
    }

    @Override
    public void loadData() {

    }

    /**
     * 0-based current step: 0 to 2 are the three frames in progress and 3 means all are done; it
     * starts at 0, so the first frame shows as in progress on resume.
     */
    int currentStep = 0;
    public void setCurrentStep(int step) {
        // A step of 0 is ignored and leaves the stored step unchanged; for example,
        // setCurrentStep(2) stores 1.
        if(step==0) {
            return;
        }
        currentStep = step-1;//下标从0开始
        // Views are updated only while the fragment is added; otherwise onResume applies the
        // stored step later.
        if(isAdded()) {
            updateStepView();
        }
    }

    /**
     * 进入下一步图标标志更新
     */
    public void updateStepView() {
        try {
            // Worked example: currentStep 1 shows frame 1 in progress, turns frame 0 to done,
            // gives icon 0 its tagged drawable, then sets the compatibility title.
            if(currentStep<3) {
                ViewGroup viewGroup = stepLayouts.get(currentStep);
                viewGroup.getChildAt(0).setVisibility(View.INVISIBLE);
                viewGroup.getChildAt(1).setVisibility(View.INVISIBLE);
                viewGroup.getChildAt(2).setVisibility(View.VISIBLE);
                //转至下一步骤
                if(currentStep>0) {
                    ViewGroup viewGroup2  = stepLayouts.get(currentStep-1);
                    viewGroup2.getChildAt(0).setVisibility(View.VISIBLE);
                    viewGroup2.getChildAt(1).setVisibility(View.INVISIBLE);
                    viewGroup2.getChildAt(2).setVisibility(View.INVISIBLE);

                    int resId = (int)stepIcons.get(currentStep-1).getTag();
                    stepIcons.get(currentStep-1).setDrawableTop(resId);
                }
            } else if(currentStep==3) {
                //第四步设置为成功
                ViewGroup viewGroup = stepLayouts.get(2);
                viewGroup.getChildAt(0).setVisibility(View.VISIBLE);
                viewGroup.getChildAt(1).setVisibility(View.INVISIBLE);
                viewGroup.getChildAt(2).setVisibility(View.INVISIBLE);

                int resId = (int)stepIcons.get(2).getTag();
                stepIcons.get(2).setDrawableTop(resId);
            }

            //更新上面的标题说明
            int titleId = R.string.device_check_on;
            switch (currentStep) {
                case 0:
                    titleId = R.string.device_check_connect;
                    break;

                case 1:
                    titleId = R.string.device_check_compatibility;
                    break;

                case 2:
                    titleId = R.string.device_check_on;
                    break;

                case 3:
                    titleId = R.string.device_check_success;
                    break;

                // A step above 3 changes no frame and keeps the old title.
                default:
                    return;
            }
            titleText.setText(getString(titleId));
        } catch (Exception e) {
            Logger.warn(logTag, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored step each time the fragment resumes, covering steps set while it
        // was not added.
        updateStepView();
    }

}
