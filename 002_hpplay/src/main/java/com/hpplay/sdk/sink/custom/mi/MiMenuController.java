/*
 * Builds and drives a slide-in player settings menu: onSelect builds the view tree, show slides
 * the main list and a shadow in from the left, and clicks swap prebuilt detail layouts in for the
 * list. One Handler, served by MiMenuHandler, carries the delayed steps: hiding or detaching the
 * view just replaced, restoring focus, and closing after 8 seconds without keys. currentLayout
 * records what is on screen and decides what back does, while animating blocks keys during a swap.
 */
package com.hpplay.sdk.sink.custom.mi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.view.PlayerSetMenuCallback;
import com.hpplay.sdk.sink.business.view.SetMenuLayout;
import com.hpplay.sdk.sink.business.view.SetMenuView;
import com.hpplay.sdk.sink.business.view.SetOptionLayout;
import com.hpplay.sdk.sink.business.view.model.ViewEntry;
import com.hpplay.sdk.sink.business.view.model.ViewInfo;
import com.hpplay.sdk.sink.custom.CustomControllerHelper;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiMenuController extends AbsMenuController {
    private final String tag = "MI_MenuController";
    /**
     * Only menuTypeSetting has a branch in loadMenuItems; any other type leaves menuItems empty.
     */
    private final int menuTypeSetting = 1;
    private final int menuTypeSubmenu = 2;
    private final int menuTypeAction = 3;
    /**
     * Milliseconds before message 3 closes the menu; show and every dispatched key restart this
     * countdown.
     */
    private final int autoDismissDelay = 8000;
    private List<ViewInfo> menuItems = new ArrayList<>();
    /**
     * Detail layouts by item index: 300 and 302 hold SetOptionLayouts, 301 the sub menu; they stay
     * detached until showDetailView adds them.
     */
    Map<Integer, RelativeLayout> detailViews = new HashMap<>();

    private Context context;
    RelativeLayout menuLayout;
    /**
     * Last main-menu item that gained focus, requested again by restoreFocus and when back returns
     * to the main list.
     */
    View focusedView;

    GradientDrawable focusBackground;
    /**
     * Layout on screen; while null, dismiss does nothing and back closes the menu.
     */
    RelativeLayout currentLayout;
    /**
     * innerListener is handed to detail layouts and forwards to menuListener, the outside callback
     * set through setListener, which may be null.
     */
    PlayerSetMenuCallback innerListener;
    protected PlayerSetMenuCallback menuListener;

    private boolean showing = false;
    /**
     * Scaled from design pixels: the shadow spans menuWidth, hiddenOffsetX puts a 454-wide layout
     * just off the left edge, and slideDistance is the shown x.
     */
    private final int menuWidth = SinkUtils.scaleWidth(610);
    private int hiddenOffsetX = -SinkUtils.scaleWidth(454);
    private int slideDistance = SinkUtils.scaleWidth(63);

    /**
     * Set by scheduleViewRemoval and cleared by message 1 about 400 ms later; while set and
     * showing, dispatchKeyEvent swallows all keys but back.
     */
    boolean animating = false;

    private View shadowView;
    private TextView titleText;
    // message 1: detail animation finished, 2: restore focus, 3: auto dismiss
    private Handler handler = new Handler(new MiMenuHandler(this));
    private View.OnClickListener itemClickListener;
    private View.OnFocusChangeListener itemFocusListener;

    public MiMenuController(Context context) {
        super(context);
        this.context = context;

        innerListener = new MiMenuListener(this);
        itemClickListener = new MenuItemClickListener(this);
        itemFocusListener = new MenuFocusListener(this);

        focusBackground = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), MENU_COLOR);
    }

    /**
     * show relies on the views created here, so this runs first through onSelect; it adds a
     * shadow, a title and the item list, and prebuilds each item's detail layout without adding
     * it.
     */
    private void buildMenu(int type) {
        loadMenuItems(type);

        //阴影
        shadowView = new View(context);
        // The shadow starts fully left of the screen; show moves it to 0 and dismiss back to
        // -menuWidth, each over 300 ms.
        shadowView.setX(-menuWidth);
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(menuWidth, SinkUtils.screenHeight);
        addView(shadowView, shadowParams);
        int[] shadowColors = {
                Color.parseColor("#000000"),
                Color.parseColor("#00000000")};
        GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors);
        SinkUtils.setBackground(shadowView, shadowDrawable);

        //title
        titleText = new TextView(context);
        titleText.setId(SinkUtils.generateViewId());
        titleText.setText(Resource.getString("player_menu_txt"));
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(46));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = SinkUtils.scaleWidth(91);
        titleParams.leftMargin = SinkUtils.scaleWidth(86);
        addView(titleText, titleParams);

        //主目录
        menuLayout = new RelativeLayout(context);
        menuLayout.setId(SinkUtils.generateViewId());
        menuLayout.setX(hiddenOffsetX);
        RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(454), RelativeLayout.LayoutParams.WRAP_CONTENT);
        menuParams.topMargin = SinkUtils.scaleWidth(354);
        addView(menuLayout, menuParams);

        View hightLight = new View(context);
        hightLight.setBackgroundColor(Color.parseColor("#1affffff"));
        // The highlight gets one item height plus one pixel per item and is centred; three items
        // give 3 * (ITEM_HEIGHT + 1).
        RelativeLayout.LayoutParams hightLightParam = new RelativeLayout.LayoutParams(ITEM_WIDTH, (ITEM_HEIGHT + 1) * menuItems.size());
        hightLightParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        menuLayout.addView(hightLight, hightLightParam);

        // Count minus one black separators; with the first item's 25 design-pixel top margin,
        // separator i at ITEM_HEIGHT * i + 25 lies on the boundary between item i - 1 and item i.
        for (int i = 1; i < menuItems.size(); i++) {
            View v = new View(context);
            v.setBackgroundColor(Color.BLACK);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ITEM_WIDTH, 1);
            int padding = SinkUtils.scaleWidth(25);
            params.topMargin = ITEM_HEIGHT * i + padding;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            menuLayout.addView(v, params);
        }

        // Ids are generated before use so item i can be placed BELOW item i - 1; left and right
        // focus targets are the item itself, leaving those keys to MenuKeyListener.
        int[] ids = new int[menuItems.size()];
        for (int i = 0; i < menuItems.size(); i++) {
            ids[i] = SinkUtils.generateViewId();
            ViewInfo bean = menuItems.get(i);
            SetMenuView v = new SetMenuView(context);
            v.setId(ids[i]);
            v.setNextFocusLeftId(ids[i]);
            v.setNextFocusRightId(ids[i]);
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.setClickable(true);
            v.setOnFocusChangeListener(itemFocusListener);
            v.setItem(bean);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (i > 0) {
                params.addRule(RelativeLayout.BELOW, ids[i - 1]);
                // The last item keeps focus on down, drops its arrow and adds a bottom margin;
                // with a single item this branch is skipped because i is 0.
                if (i == menuItems.size() - 1) {
                    params.bottomMargin = SinkUtils.scaleWidth(25);
                    v.setNextFocusDownId(ids[i]);
                    v.disableArrow();
                }
            } else {
                // The first item takes focus at build time and becomes the initial focusedView.
                v.requestFocus();
                focusedView = v;
                params.topMargin = SinkUtils.scaleWidth(25);
            }
            menuLayout.addView(v, params);

            v.setOnClickListener(itemClickListener);
            v.setOnKeyListener(new MenuKeyListener(this));

            RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            detailParams.topMargin = SinkUtils.scaleWidth(354);
            // Detail layouts share the list's top margin and start at hiddenOffsetX; indices other
            // than 300 and 301 get none.
            switch (bean.index) {
                case 300: {//播放
                    ViewEntry option = new ViewEntry();
                    option.index = bean.index;
                    option.title = bean.subtitle;
                    SetOptionLayout detailView = new SetOptionLayout(context, option);
                    detailView.setX(hiddenOffsetX);
                    detailView.setLayoutParams(detailParams);
                    detailViews.put(bean.index, detailView);
                    break;
                }
                // 301 opens a one-item sub menu whose item is 302, and the option layout for 302
                // is built here too so MiMenuListener and back handling can look it up.
                case 301: {//播放设置
                    List<ViewInfo> subItem = new ArrayList<>();
                    ViewInfo item = new ViewInfo();
                    item.index = 302;
                    item.subtitle = Resource.getString("mi_show_progress");
                    item.title = Resource.getImagePath("mi_menu_progress_normal");
                    subItem.add(item);
                    SetMenuLayout subMenuView = new SetMenuLayout(context, subItem);
                    subMenuView.setX(hiddenOffsetX);
                    subMenuView.setLayoutParams(detailParams);
                    detailViews.put(bean.index, subMenuView);

                    //进度条显示详情
                    ViewEntry option = new ViewEntry();
                    option.index = item.index;
                    option.title = item.subtitle;
                    SetOptionLayout detailView = new SetOptionLayout(context, option);
                    RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    barParams.topMargin = detailParams.topMargin;
                    detailView.setLayoutParams(barParams);
                    detailView.setX(hiddenOffsetX);
                    detailViews.put(item.index, detailView);
                    break;
                }
            }
        }
        currentLayout = menuLayout;
    }

    /**
     * The helper fills three parallel lists of type, image name and text; the loop runs over the
     * names, so the other two must be at least as long. Earlier items are cleared first.
     */
    private void loadMenuItems(int type) {
        menuItems.clear();
        List<Integer> _types = new ArrayList<>();
        List<String> _names = new ArrayList<>();
        List<String> _txtArr = new ArrayList<>();
        switch (type) {
            case menuTypeSetting: {
                CustomControllerHelper.fillPlayerMenuItems(context, _types, _names, _txtArr, null);
                Integer[] types = new Integer[_types.size()];
                _types.toArray(types);
                String[] names = new String[_names.size()];
                _names.toArray(names);
                String[] txtArr = new String[_txtArr.size()];
                _txtArr.toArray(txtArr);
                for (int i = 0; i < names.length; i++) {
                    ViewInfo bean = new ViewInfo();
                    bean.index = types[i];
                    bean.title = Resource.getImagePath(names[i]);
                    bean.subtitle = txtArr[i];
                    menuItems.add(bean);
                }
                break;
            }
        }
    }

    /**
     * Swap used going back from the 302 option layout to its sub menu: the old view slides to
     * minus the list's width minus its x, so a width of 454 at x 63 gives -517, while the new one
     * scales and fades in.
     */
    private void showDetailViewWithSlide(String title, RelativeLayout detailView, View fromView) {
        SinkLog.i(tag, "showDetailView " + detailView + " / " + fromView);
        if (titleText != null) {
            titleText.setText(title);
        }
        if (detailView != null) {
            // Detail layouts are detached after each swap, so they are added again here; adding a
            // view that still has a parent would throw.
            if (detailView.getParent() == null) {
                SinkLog.i(tag, "showDetailView add view");
                addView(detailView);
            }
            animateWithOvershoot(fromView, -menuLayout.getWidth() - menuLayout.getX());
            detailView.setVisibility(View.VISIBLE);
            SinkLog.i(tag, "showDetailView " + detailView.getChildCount());
            animateScaleAndAlpha(detailView, 1, 1);
            currentLayout = detailView;
            // About 400 ms later message 1 detaches fromView, or sets it GONE if it is the main
            // list.
            scheduleViewRemoval(fromView);
        }
    }

    /**
     * Forward swap used on clicks: fromView scales and fades to 0 while the detail layout, first
     * made fully opaque, slides to slideDistance; a null detailView only changes the title.
     */
    void showDetailView(String title, RelativeLayout detailView, View fromView) {
        SinkLog.i(tag, "showDetailView " + detailView + " / " + fromView);
        if (titleText != null) {
            titleText.setText(title);
        }
        if (detailView != null) {
            if (detailView.getParent() == null) {
                addView(detailView);
            }
            animateScaleAndAlpha(fromView, 0, 0);
            detailView.setVisibility(View.VISIBLE);
            detailView.setAlpha(1);
            animateWithOvershoot(detailView, slideDistance);
            currentLayout = detailView;
            scheduleViewRemoval(fromView);
        }
    }

    /**
     * Slides list and shadow in and fades the title in; the null removal only sets animating for
     * 400 ms, blocking keys during the slide, focus is restored after 300 ms and the 8-second
     * close restarts.
     */
    @Override
    public void show() {
        SinkLog.i(tag, "show");
        showing = true;
        animateWithOvershoot(menuLayout, slideDistance);
        animateXTo(shadowView, 0, 300, new LinearInterpolator());
        fadeTo(titleText, 1);
        scheduleViewRemoval(null);
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, autoDismissDelay);
            handler.sendMessageDelayed(handler.obtainMessage(2), 300);
        }
    }

    /**
     * Cancels pending focus and close messages, then slides the current layout off to the left and
     * hides shadow and title; a pending message 1 still runs.
     */
    @Override
    public void dismiss() {
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
        if (currentLayout == null) {
            SinkLog.i(tag, "dismiss ignore");
            return;
        }
        SinkLog.i(tag, "dismiss " + menuLayout.getX());
        showing = false;
        animateWithOvershoot(currentLayout, -menuLayout.getWidth() - menuLayout.getX());
        animateXTo(shadowView, -menuWidth, 300, new LinearInterpolator());
        fadeTo(titleText, 0);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Marks a swap in progress and posts message 1 with the view to hide or detach in 400 ms; a
     * pending message 1 is replaced, so only the latest view is handled.
     */
    private void scheduleViewRemoval(View view) {
        SinkLog.i(tag, "calculateAnimation");
        animating = true;
        if (handler != null) {
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler.sendMessageDelayed(handler.obtainMessage(1, view), 400);
        }
    }

    @Override
    public void onSelect(int type) {
        //加载菜单项
        buildMenu(type);
    }

    final void restoreFocus() {
        if (focusedView != null && !focusedView.hasFocus()) {
            focusedView.requestFocus();
        }
    }

    @Override
    public void setListener(PlayerSetMenuCallback callback) {
        this.menuListener = callback;
    }

    /**
     * While showing, consumes both down and up of back but acts only on up; when not showing it
     * returns false so the key passes on.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (isShowing()) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                // From the 302 option layout, back returns to the 301 sub menu instead of the main
                // list.
                if (currentLayout instanceof SetOptionLayout) {//当前在进度条详情项上，是否为显示进度条项
                    ViewEntry entry = ((SetOptionLayout) currentLayout).getOption();
                    if (entry != null && entry.index == 302) {
                        SetMenuLayout detailView = (SetMenuLayout) detailViews.get(301);
                        detailView.show();
                        showDetailViewWithSlide(Resource.getString("mi_player_set"), detailView, currentLayout);
                        return true;
                    }
                }
                if (currentLayout == null || currentLayout == menuLayout) {//主目录按back
                    if (menuListener != null) {
                        menuListener.onCloseMenu();
                    }
                } else {//返回上级
                    titleText.setText(Resource.getString("player_menu_txt"));
                    menuLayout.setVisibility(View.VISIBLE);
                    // The forward swap faded the main list to 0 and message 1 set it GONE, so it
                    // is made visible at alpha 0 and faded back in.
                    menuLayout.setAlpha(0);
                    animateScaleAndAlpha(menuLayout, 1, 1);
                    animateWithOvershoot(currentLayout, hiddenOffsetX);
                    fadeTo(currentLayout, 1);
                    scheduleViewRemoval(currentLayout);
                    currentLayout = menuLayout;
                    if (focusedView != null) {
                        focusedView.requestFocus();
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Any key restarts the 8-second close. Back goes to handleKeyEvent, and when that returns
     * false the case falls through to default; other keys pass on unless the menu is showing and a
     * swap is animating, in which case they are swallowed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, autoDismissDelay);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                boolean ret = handleKeyEvent(event);
                if (ret) {
                    return true;
                }
            }
            default:
                if (!isShowing() || !animating) {
                    return super.dispatchKeyEvent(event);
                }
        }
        return true;
    }

    /**
     * Cancels only the focus and close messages; a pending message 1 still hides or detaches its
     * view.
     */
    @Override
    public void onBack() {
        SinkLog.i(tag, "release");
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(3);
        }
    }
}
