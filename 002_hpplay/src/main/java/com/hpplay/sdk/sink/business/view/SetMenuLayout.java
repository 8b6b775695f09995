/*
 * Builds a vertical settings menu from a list of items. It lays out a translucent container sized
 * to the item count with one divider, plus one focusable SetMenuView per item stacked below the
 * previous one. setItems copies the list and rebuilds everything, and show refocuses the first
 * item. Focus, click and key events go to the three listener classes, which read the
 * package-visible focusDrawable, menuListener and controller fields.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.business.view.model.ViewInfo;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

import java.util.ArrayList;
import java.util.List;

public class SetMenuLayout extends RelativeLayout {
    private List<ViewInfo> items;
    private final String logTag;
    private RelativeLayout menuContainer;
    /**
     * Row sizes in scaled units are set once in the static block and shared by every instance.
     */
    private static final int itemWidth;
    private static final int itemHeight;
    PlayerSetMenuCallback menuListener;
    AbsMenuController controller;
    private View initialView;
    private Context context;
    private View.OnFocusChangeListener focusListener;
    private OnClickListener clickListener;
    /**
     * Recreated on each rebuild and read by the focus listener to paint the focused item.
     */
    GradientDrawable focusDrawable;

    public SetMenuLayout(Context context, List<ViewInfo> items) {
        super(context);
        logTag = "SetMenuLayout";
        focusListener = new SetMenuFocusListener(this);
        clickListener = new SetMenuClickListener(this);
        this.context = context;
        setItems(items);
    }

    /**
     * Copies into an owned list, so later changes to the caller's list do not reach the menu. A
     * null list yields an empty menu that still gets a zero-height container and its divider.
     */
    public void setItems(List<ViewInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<ViewInfo>();
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        rebuild();
    }

    private void rebuild() {
        if (items == null) {
            return;
        }
        focusDrawable = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), AbsMenuController.MENU_COLOR);
        removeAllViews();
        menuContainer = new RelativeLayout(context);
        menuContainer.setId(SinkUtils.generateViewId());
        GradientDrawable containerDrawable = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), Color.parseColor("#33ffffff"));
        SinkUtils.setBackground(menuContainer, containerDrawable);
        // Container height grows with the item count; for example, four items give itemHeight * 4.
        LayoutParams containerParams = new LayoutParams(itemWidth, itemHeight * items.size());
        final int marginSize = SinkUtils.scaleWidth(25);
        containerParams.setMargins(marginSize, marginSize, marginSize, marginSize);
        addView(menuContainer, containerParams);
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#80000000"));
        LayoutParams dividerParams = new LayoutParams(-1, 1);
        // Only one divider is drawn, one row height below the top, whatever the item count.
        dividerParams.topMargin = SinkUtils.scaleWidth(96);
        menuContainer.addView(divider, dividerParams);
        int[] viewIds = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            viewIds[i] = SinkUtils.generateViewId();
            ViewInfo label = items.get(i);
            SetMenuView item = new SetMenuView(context);
            item.setId(viewIds[i]);
            // Left and right focus loop back to the item itself, which leaves sideways keys to the
            // key listener.
            item.setNextFocusLeftId(viewIds[i]);
            item.setNextFocusRightId(viewIds[i]);
            item.setFocusable(true);
            item.setFocusableInTouchMode(true);
            item.setClickable(true);
            item.setOnFocusChangeListener(focusListener);
            item.setItem(label);

            LayoutParams params = new LayoutParams(itemWidth, itemHeight);
            // Later items stack below the previous id, and the last one pins its down focus to
            // itself. A single item takes only the first-item branch, so its down focus is not
            // pinned.
            if (i > 0) {
                params.addRule(BELOW, viewIds[i - 1]);
                params.leftMargin = containerParams.leftMargin;
                if (i == items.size() - 1) {
                    params.bottomMargin = SinkUtils.scaleWidth(25);
                    item.setNextFocusDownId(viewIds[i]);
                }
            } else {
                // The first item requests focus and is kept as initialView so show can focus it
                // again.
                item.requestFocus();
                params.topMargin = containerParams.topMargin;
                params.leftMargin = containerParams.leftMargin;
                initialView = item;
            }
            addView(item, params);
            item.setOnClickListener(clickListener);
            // A new key listener is made per item, while the focus and click listeners are shared.
            item.setOnKeyListener(new SetMenuKeyListener(this));
        }
    }


    public void setMenuListener(PlayerSetMenuCallback menuListener) {
        this.menuListener = menuListener;
    }

    public void setController(AbsMenuController controller) {
        this.controller = controller;
    }

    public void show() {
        if (initialView != null) {
            initialView.requestFocus();
        }
    }

    static {
        itemWidth = SinkUtils.scaleWidth(422);
        itemHeight = SinkUtils.scaleWidth(96);
    }
}
