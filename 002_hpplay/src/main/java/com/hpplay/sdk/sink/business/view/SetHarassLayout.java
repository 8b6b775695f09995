/*
 * Builds a small settings panel for one of two list options chosen by setMenuType: a close/open
 * SwitchView above a Button labelled with the option's title, inside a rounded translucent box.
 * setMenuType must run before show(), since initView creates the children and reads the current
 * choice from Preference. Focus, change, click and key behaviour is handed to the Harass* listener
 * classes, each given this layout; dispatchKeyEvent also feeds left and right presses to the
 * switch's arrow state.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.widget.SwitchView;
import com.hpplay.sdk.sink.business.widget.OnSwitchChangedListener;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.HashMap;
import java.util.Map;

public class SetHarassLayout extends RelativeLayout {
    private final String TAG = "SetHarassLayout";
    private Context context;
    private SwitchView switchView;
    private Button confirmButton;
    private RelativeLayout container;
    private Preference preference = Preference.getInstance();
    /**
     * 200 selects the cloud setting (preference key 100), 201 the local one (key 101); any other
     * value leaves the title and current choice empty.
     */
    int menuType;
    private String[] menuTitles;
    private String[] menuValues;
    /**
     * Maps each option title to its value string; refilled on every initView, so repeated calls
     * overwrite the same keys.
     */
    private Map<String, String> valueMap = new HashMap<>();
    PlayerSetMenuCallback listener;
    AbsMenuController menuController;
    GradientDrawable background;

    public SetHarassLayout(Context context) {
        super(context);
        this.context = context;
    }

    private void initView() {
        background = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), AbsMenuController.MENU_COLOR);
        // Rebuilds from scratch, so calling setMenuType again replaces every child instead of
        // stacking new ones.
        removeAllViews();
        menuTitles = new String[]{Resource.getString("preempt_close"), Resource.getString("preempt_open")};
        // Values "0" (close) and "2" (open) pair with menuTitles by index.
        menuValues = new String[]{String.valueOf(0), String.valueOf(2)};
        mapMenuValues(menuTitles, menuValues);
        String title = "";
        String currentValue = "";
        switch (menuType) {
            case 200:
                title = Resource.getString("preempt_list_cloud");
                String cloudStr = String.valueOf(preference.getValue(100));
                // A stored "1" is shown as close: stored 1 gives "0" and preempt_close, stored 2
                // gives preempt_open, and any other value leaves currentValue empty.
                if (TextUtils.equals(String.valueOf(1), cloudStr)) {
                    cloudStr = String.valueOf(0);
                }
                SinkLog.i(TAG, "initView cloudStr " + cloudStr);
                for (int i = 0; i < menuValues.length; i++) {
                    if (cloudStr.equals(menuValues[i])) {
                        currentValue = menuTitles[i];
                    }
                }
                break;
            case 201:
                // Same mapping as the cloud case, read from preference key 101.
                title = Resource.getString("preempt_list_local");
                String localStr = String.valueOf(preference.getValue(101));
                if (TextUtils.equals(String.valueOf(1), localStr)) {
                    localStr = String.valueOf(0);
                }
                SinkLog.i(TAG, "initView localStr " + localStr);
                for (int i = 0; i < menuValues.length; i++) {
                    if (localStr.equals(menuValues[i])) {
                        currentValue = menuTitles[i];
                    }
                }
                break;
        }

        container = new RelativeLayout(context);
        container.setId(SinkUtils.generateViewId());
        GradientDrawable background = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), Color.parseColor("#33ffffff"));
        SinkUtils.setBackground(container, background);
        // 422 by 192 scaled units is exactly two 96-unit rows: the switch on top, the button
        // below.
        LayoutParams params = new LayoutParams(SinkUtils.scaleWidth(422), SinkUtils.scaleWidth(192));
        params.leftMargin = SinkUtils.scaleWidth(25);
        params.topMargin = SinkUtils.scaleWidth(284);
        addView(container, params);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#80000000"));
        LayoutParams lineParam = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // One-pixel divider at 96 marks the boundary between the two rows.
        lineParam.topMargin = SinkUtils.scaleWidth(96);
        container.addView(line, lineParam);

        switchView = new SwitchView(context);
        switchView.setId(SinkUtils.generateViewId());
        switchView.setFocusable(true);
        switchView.setFocusableInTouchMode(true);
        // Left and right focus point back at the switch, so arrow keys never move focus off it;
        // dispatchKeyEvent forwards them to its arrow state instead.
        switchView.setNextFocusLeftId(switchView.getId());
        switchView.setNextFocusRightId(switchView.getId());
        LayoutParams switchParams = new LayoutParams(SinkUtils.scaleWidth(422), SinkUtils.scaleWidth(96));
        // RelativeLayout rules reference the container's id, so the container must be added with
        // its id before this.
        switchParams.addRule(RelativeLayout.ALIGN_LEFT, container.getId());
        switchParams.addRule(RelativeLayout.ALIGN_TOP, container.getId());
        addView(switchView, switchParams);
        switchView.setOnFocusChangeListener(focusListener);
        switchView.setData(Resource.getString("preempt_enable"), menuTitles, menuValues, currentValue);
        switchView.setOnChangedListener(switchListener);

        confirmButton = new Button(context);
        confirmButton.setId(SinkUtils.generateViewId());
        // Left, right and down loop back to the button, so only up can move focus away.
        confirmButton.setNextFocusLeftId(confirmButton.getId());
        confirmButton.setNextFocusRightId(confirmButton.getId());
        confirmButton.setNextFocusDownId(confirmButton.getId());
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(33));
        confirmButton.setText(title);
        confirmButton.setBackgroundColor(Color.TRANSPARENT);
        confirmButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        confirmButton.setPadding(SinkUtils.scaleWidth(22), 0, 0, 0);
        LayoutParams confrimParms = new LayoutParams(SinkUtils.scaleWidth(422), SinkUtils.scaleWidth(96));
        confrimParms.addRule(RelativeLayout.ALIGN_LEFT, switchView.getId());
        confrimParms.addRule(RelativeLayout.BELOW, switchView.getId());
        addView(confirmButton, confrimParms);
        confirmButton.setOnFocusChangeListener(focusListener);
        confirmButton.setOnClickListener(clickListener);
        confirmButton.setOnKeyListener(new HarassKeyListener(this));
    }

    /**
     * Listener fields are initialised at construction, so they already exist when setMenuType
     * later runs initView and attaches them.
     */
    private OnFocusChangeListener focusListener = new HarassFocusListener(this);

    private void mapMenuValues(String[] menuTitles, String[] menuValues) {
        // Pairs titles and values by index; arrays of different lengths add nothing.
        if (menuTitles.length == menuValues.length) {
            for (int i = 0; i < menuTitles.length; i++) {
                valueMap.put(menuTitles[i], menuValues[i]);
            }
        }
    }

    public void setMenuType(int menuType) {
        SinkLog.i(TAG, "setMenuType " + menuType);
        this.menuType = menuType;
        initView();
    }

    private OnSwitchChangedListener switchListener = new HarassChangeListener(this);

    public void setListener(PlayerSetMenuCallback callback) {
        listener = callback;
    }

    public void setMenuController(AbsMenuController controller) {
        this.menuController = controller;
    }

    public void show() {
        switchView.requestFocus();
    }

    private OnClickListener clickListener = new HarassClickListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        SinkLog.i(TAG, "dispatchKeyEvent");
        // switchView is null until setMenuType has run; until then keys go straight to normal
        // dispatch.
        if (switchView != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (switchView.hasFocus()) {
                        // State 1 is left and 2 is right; the raw action is passed, so the switch
                        // sees both press and release, and the event still reaches super.
                        switchView.setArrowState(1, event.getAction());
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (switchView.hasFocus()) {
                        switchView.setArrowState(2, event.getAction());
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

}
