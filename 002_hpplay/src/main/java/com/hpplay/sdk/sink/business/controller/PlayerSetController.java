/*
 * Builds and animates a slide-in settings menu: onSelect fills the rows from
 * CustomControllerHelper and creates one SetMenuView per row plus a detail layout for each known
 * row index. Clicking a row swaps the list for its detail layout; Back returns from a detail to
 * the list, or from the list asks the listener to close. A Handler with PlayerSetMessageCallback
 * runs three delayed messages: finishing a hide after its 400 ms animation, refocusing focusView,
 * and closing the menu after 8 seconds without key input. When FeatureUtil reports features
 * disabled, fades and scaling are skipped and slide durations drop to 0.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.view.SetHarassLayout;
import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.business.view.PlayerSetMenuCallback;
import com.hpplay.sdk.sink.business.view.model.ViewEntry;
import com.hpplay.sdk.sink.business.view.model.ViewInfo;
import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerSetController extends AbsMenuController {
    /**
     * These what codes must match the cases in PlayerSetMessageCallback: 1 finishes a hide, 2
     * restores focus, 3 closes the menu.
     */
    private final int MSG_CALCULATE = 1;
    private final int MSG_FOCUS = 2;
    private final int MSG_DELAY_DISMISS = 3;
    /**
     * Inactivity timeout, restarted by show and by every key passing through dispatchKeyEvent.
     */
    private final int DISMISS_DELAY_MS = 8 * 1000;
    private final String TAG = "PlayerSetController";
    View focusView;
    GradientDrawable shadowDrawable;
    TextView titleView;
    private View shadowView;
    private View currentView;
    private List<ViewInfo> menuBeans = new ArrayList<>();
    /**
     * Detail layouts keyed by row index; buildMenu creates them, but they are attached to this
     * view only when first shown.
     */
    Map<Integer, RelativeLayout> detailViews = new HashMap<>();
    private Map<Integer, ViewEntry> detailBeans = new HashMap<>();
    RelativeLayout menuLayout;
    private boolean showing = false;
    /**
     * Set when a hide starts and cleared when its MSG_CALCULATE message runs finishHide; while
     * set, non-Back keys are swallowed.
     */
    private boolean animating = false;
    private Context context;
    private Handler handler;

    PlayerSetMenuCallback menuListener;

    public PlayerSetController(Context context) {
        super(context);
        this.context = context;
        shadowDrawable = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), MENU_COLOR);
        handler = new Handler(new PlayerSetMessageCallback(this));
    }

    /**
     * The list is only set GONE so it can come back, while detail layouts are detached and
     * re-added by showDetailView on next use; a null view, as passed by show, just clears
     * animating.
     */
    void finishHide(View view) {
        animating = false;
        if (view != null) {
            if (view == menuLayout) {
                menuLayout.setVisibility(View.GONE);
            } else if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    private void buildMenu(int menuType) {
        loadMenuData(menuType);
        // init shadow

        shadowView = new View(context);
        // The shadow starts fully left of the screen, showOffsetX wide, and show slides it to 0.
        shadowView.setX(0 - showOffsetX);
        addView(shadowView, new RelativeLayout.LayoutParams(showOffsetX, SinkUtils.screenHeight));
        GradientDrawable menuShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor("#000000"), Color.parseColor("#00000000")});
        SinkUtils.setBackground(shadowView, menuShadowDrawable);
        // title

        titleView = new TextView(context);
        titleView.setId(SinkUtils.generateViewId());
        titleView.setText(Resource.getString("player_menu_txt"));
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(44));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = SinkUtils.scaleWidth(90);
        titleParams.leftMargin = SinkUtils.scaleWidth(84);
        addView(titleView, titleParams);

        // menu list


        menuLayout = new RelativeLayout(context);
        menuLayout.setId(SinkUtils.generateViewId());
        menuLayout.setX(hideOffsetX);
        LayoutParams itemParams = new LayoutParams(SinkUtils.scaleWidth(454), LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = SinkUtils.scaleWidth(200);
        addView(menuLayout, itemParams);
        View itemsBackground = new View(context);
        itemsBackground.setBackgroundColor(Color.parseColor("#1affffff"));
        // The background spans every row plus one pixel per row for separators: 4 rows give 4 ×
        // ITEM_HEIGHT + 4.
        LayoutParams backgroundParams = new LayoutParams(ITEM_WIDTH, (ITEM_HEIGHT + 1) * menuBeans.size());
        backgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuLayout.addView(itemsBackground, backgroundParams);
        for (int i = 1; i < menuBeans.size(); i++) {
            View itemV = new View(context);
            itemV.setBackgroundColor(Color.BLACK);
            LayoutParams paramslp = new LayoutParams(ITEM_WIDTH, 1);
            // Separators start at the second row; the added 25 matches the first row's top margin,
            // so line i sits on the top edge of row i.
            paramslp.topMargin = ITEM_HEIGHT * i + SinkUtils.scaleWidth(25);
            paramslp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            menuLayout.addView(itemV, paramslp);
        }

        int[] ids = new int[menuBeans.size()];
        for (int i = 0; i < menuBeans.size(); i++) {
            ids[i] = SinkUtils.generateViewId();
            ViewInfo menuBean = menuBeans.get(i);
            SetMenuView menuView = new SetMenuView(context);
            menuView.setId(ids[i]);
            // Pointing left and right focus at the row itself keeps those keys from leaving the
            // list; the last row does the same for down.
            menuView.setNextFocusLeftId(ids[i]);
            menuView.setNextFocusRightId(ids[i]);
            menuView.setFocusable(true);
            menuView.setFocusableInTouchMode(true);
            menuView.setClickable(true);
            menuView.setOnFocusChangeListener(focusListener);

            menuView.setItem(menuBean);
            itemParams = new LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
            itemParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (i > 0) {
                itemParams.addRule(RelativeLayout.BELOW, ids[i - 1]);
            } else {
                // The first row takes initial focus and is remembered for requestMenuFocus.
                menuView.requestFocus();
                focusView = menuView;
                itemParams.topMargin = SinkUtils.scaleWidth(25);
            }
            if (i == menuBeans.size() - 1) {
                itemParams.bottomMargin = SinkUtils.scaleWidth(25);
                menuView.setNextFocusDownId(ids[i]);
            }
            menuLayout.addView(menuView, itemParams);
            menuView.setOnClickListener(clickListener);
            menuView.setOnKeyListener(new MenuKeyListener(this));
            //build submenu
            switch (menuBean.index) {
                // Indexes 1–4, 100 and 101 get option layouts fed from detailBeans, whose entry is
                // null when that row had no item text; 200 and 201 get harass layouts; any other
                // index gets no detail layout, so clicking it only changes the title.
                case 1:
                case 2:
                case 3:
                case 4:
                case 100:
                case 101: {
                    SetOptionLayout optionLayout = new SetOptionLayout(context,
                            detailBeans.get(menuBean.index));
                    optionLayout.setX(hideOffsetX);
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = SinkUtils.scaleWidth(284);
                    optionLayout.setLayoutParams(layoutParams);
                    detailViews.put(menuBean.index, optionLayout);
                }
                break;
                case 200:
                case 201: {
                    SetHarassLayout setHarassLayout = new SetHarassLayout(context);
                    setHarassLayout.setMenuType(menuBean.index);
                    setHarassLayout.setX(hideOffsetX);
                    setHarassLayout.setLayoutParams(
                            new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    detailViews.put(menuBean.index, setHarassLayout);
                }
                break;
            }
        }
        // The list is the current view until a detail is shown; dismiss returns early while this
        // is null.
        currentView = menuLayout;
    }

    /**
     * Clears old data, then fills four parallel lists from CustomControllerHelper; types other
     * than 1 and 2 return with both collections empty, so buildMenu adds no rows.
     */
    private void loadMenuData(int menuType) {
        menuBeans.clear();
        detailBeans.clear();

        List<Integer> iconList = new ArrayList<>();
        List<String> indexList = new ArrayList<>();
        List<String> textList = new ArrayList<>();
        List<String> itemList = new ArrayList<>();
        Integer[] icons;
        String[] indexes;
        String[] texts;
        String[] items;
        switch (menuType) {
            case 1: {
                CustomControllerHelper.fillPlayerMenuItems(context, iconList, indexList, textList, itemList);
                icons = new Integer[iconList.size()];
                iconList.toArray(icons);
                items = new String[itemList.size()];
                itemList.toArray(items);
                indexes = new String[indexList.size()];
                indexList.toArray(indexes);
                texts = new String[textList.size()];
                textList.toArray(texts);
            }
            break;
            case 2: {
                CustomControllerHelper.fillMirrorMenuItems(context, iconList, indexList, textList, itemList);
                icons = new Integer[iconList.size()];
                iconList.toArray(icons);
                indexes = new String[indexList.size()];
                indexList.toArray(indexes);
                texts = new String[textList.size()];
                textList.toArray(texts);
                items = new String[itemList.size()];
                itemList.toArray(items);
            }
            break;
            default:
                return;
        }
        // Rows follow the length of indexes, so icons and texts must be at least that long. The
        // integer from iconList becomes the row index used as the detail key, the indexList entry
        // resolves to an image path and the textList entry to the label.
        for (int i = 0; i < indexes.length; i++) {
            ViewInfo bean = new ViewInfo();
            bean.index = icons[i];
            bean.title = Resource.getImagePath(indexes[i]);
            bean.subtitle = Resource.getString(texts[i]);
            menuBeans.add(bean);

            // items may be shorter; rows past its end get no detail entry.
            if (i < items.length) {
                ViewEntry sub = new ViewEntry();
                sub.title = bean.subtitle;
                sub.index = bean.index;
                sub.subtitle = items[i];
                detailBeans.put(sub.index, sub);
            }
        }
    }

    /**
     * Swaps from the main list to a detail panel: the list is scaled and faded to 0 and then
     * hidden, while the panel fades in and slides to showOffsetX.
     */
    void showDetailView(String title, RelativeLayout detailView, View to) {
        SinkLog.i(TAG, "showDetailView " + detailView + " / " + to);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (detailView != null) {
            // Attaches the layout on first display and again after finishHide has detached it.
            if (detailView.getParent() == null) {
                addView(detailView);
            }
            animateTranslation(to, 0, 0);
            detailView.setVisibility(View.VISIBLE);
            fadeView(detailView, 1);
            animateWithOvershoot2(detailView, showOffsetX);
            // Back and dismiss act on currentView, so it must point at the panel now on screen.
            currentView = detailView;
            hideView(to);
        }
    }

    /**
     * Reverse of showDetailView, used by Back: the outgoing view slides to -(list width + list x)
     * and the incoming one is restored to full scale and alpha. A list 400 wide at x 60 gives a
     * target of -460.
     */
    private void showDetailViewWithSlide(String title, RelativeLayout detailView, View to) {
        SinkLog.i(TAG, "showDetailView " + detailView + " / " + to);
        if (titleView != null) {
            titleView.setText(title);
        }
        if (detailView != null) {
            if (detailView.getParent() == null) {
                SinkLog.i(TAG, "showDetailView add view");
                addView(detailView);
            }
            animateWithOvershoot2(to, 0 - menuLayout.getWidth() - menuLayout.getX());
            detailView.setVisibility(View.VISIBLE);
            SinkLog.i(TAG, "showDetailView " + detailView.getChildCount());
            animateTranslation(detailView, 1, 1);
            currentView = detailView;
            hideView(to);
        }
    }

    /**
     * Also arms the 8-second auto-close and asks for focus after 300 ms; hideView(null) only marks
     * the menu as animating for 400 ms, so keys are held back during the entrance.
     */
    @Override
    public void show() {
        SinkLog.i(TAG, "show");
        showing = true;
        animateWithOvershoot2(menuLayout, showOffsetX);
        animateView(shadowView, 0, getAnimDelay(300), new LinearInterpolator());
        fadeView(titleView, 1);

        hideView(null);
        if (handler != null) {
            handler.removeMessages(MSG_DELAY_DISMISS);
            handler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS, DISMISS_DELAY_MS);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_FOCUS), 300);
        }
    }

    @Override
    public void dismiss() {
        if (handler != null) {
            handler.removeMessages(MSG_FOCUS);
            handler.removeMessages(MSG_DELAY_DISMISS);
        }
        // Nothing has been built yet, so there is nothing to slide out.
        if (currentView == null) {
            SinkLog.i(TAG, "dismiss ignore");
            return;
        }
        SinkLog.i(TAG, "dismiss " + menuLayout.getX());

        showing = false;
        // Whichever panel is current moves to -(list width + list x), the same target the Back
        // slide uses.
        animateWithOvershoot2(currentView, 0 - menuLayout.getWidth() - menuLayout.getX());
        animateView(shadowView, 0 - showOffsetX, getAnimDelay(300), new LinearInterpolator());
        fadeView(titleView, 0);
        titleView.setVisibility(GONE);
    }

    /**
     * Durations collapse to 0 when features are disabled, so moves happen at once.
     */
    private int getAnimDelay(int delay) {
        return FeatureUtil.isDisabledFeature() ? 0 : delay;
    }

    private void fadeView(View view, float f) {
        if (!FeatureUtil.isDisabledFeature()) {
            fadeTo(view, f);
        }
    }

    private void animateTranslation(View view, float scale, float alpha) {
        if (!FeatureUtil.isDisabledFeature()) {
            animateScaleAndAlpha(view, scale, alpha);
        }
    }

    private void animateWithOvershoot2(View view, float shift) {
        animateWithInterpolator(view, shift, new OvershootInterpolator(0.8f));
    }

    private void animateWithInterpolator(View view, float shift, Interpolator ip) {
        animateView(view, shift, getAnimDelay(400), ip);
    }

    private void animateView(View to, float shift, int time, Interpolator ip) {
        animateXTo(to, shift, time, ip);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Only the latest hide gets finished: a second call within 400 ms replaces the pending
     * message, so the earlier view never reaches finishHide.
     */
    private void calculateAnimation(View view) {
        SinkLog.i(TAG, "calculateAnimation");
        animating = true;
        if (handler != null) {
            if (handler.hasMessages(MSG_CALCULATE)) {
                handler.removeMessages(MSG_CALCULATE);
            }
            handler.sendMessageDelayed(handler.obtainMessage(MSG_CALCULATE, view), 400);
        }
    }

    private void hideView(View view) {
        // Without animations the hide completes right away.
        if (FeatureUtil.isDisabledFeature()) {
            finishHide(view);
        } else {
            calculateAnimation(view);
        }
    }

    /**
     * Each call builds a new set of views from loadMenuData for the given type.
     */
    @Override
    public void onSelect(int type) {
        buildMenu(type);
    }

    @Override
    public void setListener(PlayerSetMenuCallback listener) {
        menuListener = listener;
    }

    final void requestMenuFocus() {
        if (focusView != null && !focusView.hasFocus()) {
            focusView.requestFocus();
        }
    }

    /**
     * While showing, Back is consumed on both down and up but acts only on up: from a detail
     * layout it slides back to the list and refocuses focusView, and from the list it asks the
     * listener to close. Returns false when not showing so the caller can handle Back.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        if (isShowing()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (currentView != null && currentView != menuLayout) {
                    hideView(currentView);
                    showDetailViewWithSlide(Resource.getString("player_menu_txt"), menuLayout, currentView);
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                } else if (menuListener != null) {
                    menuListener.onCloseMenu();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key restarts the 8-second auto-close.
        if (handler != null) {
            handler.removeMessages(MSG_DELAY_DISMISS);
            handler.sendEmptyMessageDelayed(MSG_DELAY_DISMISS, DISMISS_DELAY_MS);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (handleKeyEvent(event)) {
                    return true;
                }
                break;
            default:
                // Non-Back keys are swallowed while a show or hide animation is running.
                if (isShowing()) {
                    if (animating) {
                        return true;
                    }
                }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Cancels pending focus and auto-close messages only; views and listeners stay in place.
     */
    @Override
    public void onBack() {
        SinkLog.w(TAG, "release");
        if (handler != null) {
            handler.removeMessages(MSG_FOCUS);
            handler.removeMessages(MSG_DELAY_DISMISS);
        }
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist when buildMenu
     * wires them to the rows.
     */
    private View.OnClickListener clickListener = new MenuClickListener(this);

    private View.OnFocusChangeListener focusListener = new MenuFocusListener(this);
}
