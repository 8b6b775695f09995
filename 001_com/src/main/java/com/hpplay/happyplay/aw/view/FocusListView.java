/*
 * Shows a vertical, centred column of focusable text rows for TV-style navigation, one row per
 * item of type T. Callers pass data through setDataList or the array setters, which copy it into
 * items and rebuild every row. Subclasses fill each row in onBindItem and receive focus and click
 * events through onItemFocus and onItemClick, each given the row's position and item. A focused
 * row is scaled up slightly, and a mouse pointer entering a row moves focus to it.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.DimenScale;
import com.hpplay.happyplay.app.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must set each row's text in onBindItem; this class never sets text itself.
 */
public abstract class FocusListView<T> extends RelativeLayout {
    private Context context;
    private LinearLayout listContainer;
    private List<T> items = new ArrayList<T>();
    /**
     * Position of the row that asks for focus on the next rebuild; only setDataArrayWithFocus
     * changes it.
     */
    private int focusIndex = 0;

    public FocusListView(Context context) {
        super(context);
        this.context = context;
        initContainer();
    }

    public FocusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initContainer();
    }

    public FocusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initContainer();
    }

    private void initContainer() {
        // Clipping is turned off on this view and on the column so a focused row, scaled to 103%,
        // can draw past its slot.
        setClipChildren(false);
        listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        listContainer.setClipChildren(false);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        addView(listContainer, params);
    }

    private void rebuildItems() {
        // Drops every existing row first, so an empty or null list leaves the column blank.
        listContainer.removeAllViews();
        if (items == null || items.size() <= 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            final TextView itemView = new TextView(context);
            itemView.setTextColor(Color.WHITE);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen36px);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackgroundDrawable(DrawableUtil.createFocusBackground());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenScale.dimen800px, DimenScale.dimen102px);
            params.topMargin = DimenScale.dimen8px;
            // Rows are spaced by the same margin above and below; the last row gets double that
            // below, e.g. 8px above and 16px below at a margin of 8px.
            if (i == items.size() - 1)
                params.bottomMargin = params.topMargin * 2;
            else
                params.bottomMargin = params.topMargin;
            listContainer.addView(itemView, params);
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            itemView.setClickable(true);
            // No range check happens: a focusIndex past the end, or negative, means no row asks
            // for focus.
            if (i == focusIndex)
                itemView.requestFocus();
            final int position = i;
            final T item = items.get(i);
            // Called after the row is added and before its listeners are set, so the subclass can
            // style it or set its text.
            onBindItem(itemView, position, item);
            itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Called only for the item that gains focus.
                    if (hasFocus)
                        onItemFocus(position, item);
                    if (hasFocus)
                        AppUtils.scaleView(v, 1.03f);
                    else
                        AppUtils.scaleView(v, 1f);
                }
            });
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position, item);
                }
            });
            itemView.setOnHoverListener(new OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    // Hover exit does nothing; returning false lets the event continue to other
                    // handlers.
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        itemView.requestFocus();
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {

                    }
                    return false;
                }
            });
        }
    }

    /**
     * Copies the list and keeps the current focusIndex, so the focused position carries over into
     * the new data.
     */
    public void setDataList(List<T> data) {
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        rebuildItems();
    }

    public void setDataArr(T[] data) {
        // Always resets focus to the first row.
        setDataArrayWithFocus(data, 0);
    }

    /**
     * Copies the array element by element and stores focusIndex as given before rebuilding.
     */
    public void setDataArrayWithFocus(T[] data, int focusIndex) {
        items.clear();
        if (data != null && data.length > 0) {
            for (T d : data)
                items.add(d);
        }
        this.focusIndex = focusIndex;
        rebuildItems();
    }

    public abstract void onItemClick(int position, T item);

    public abstract void onBindItem(TextView view, int position, T itm);

    public abstract void onItemFocus(int position, T item);
}
