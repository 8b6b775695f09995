/*
 * One row of a settings menu: an icon at left, a title beside it and a right-hand arrow image that
 * starts hidden. setItem fills the icon and text from a ViewInfo, and setArrowVisible toggles the
 * arrow unless disableArrow has been called.
 */
package com.hpplay.sdk.sink.business.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.view.model.ViewInfo;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class SetMenuView extends RelativeLayout {
    private ImageView iconView;
    private TextView titleView;
    private ImageView arrowView;
    private Context context;
    private ViewInfo item;
    /**
     * Once cleared by disableArrow it is never set back, so the arrow keeps whatever visibility it
     * had.
     */
    private boolean arrowAllowed = true;

    public SetMenuView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams iconPrams = new RelativeLayout.LayoutParams(SinkUtils.scaleWidth(62), SinkUtils.scaleWidth(62));
        iconPrams.leftMargin = SinkUtils.scaleWidth(23);
        iconPrams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(iconView, iconPrams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(33));
        RelativeLayout.LayoutParams titlePrams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 107 = 23 icon margin + 62 icon width + a 22-unit gap before the text.
        titlePrams.leftMargin = SinkUtils.scaleWidth(107);
        titlePrams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleView, titlePrams);

        arrowView = new ImageView(context);
        LayoutParams arrowPrams = new LayoutParams(SinkUtils.scaleWidth(16), SinkUtils.scaleWidth(29));
        arrowPrams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowPrams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowPrams.rightMargin = SinkUtils.scaleWidth(31);
        addView(arrowView, arrowPrams);
        // NO_CACHE and NO_STORE make Picasso skip its memory cache both for lookup and for
        // storing, so each load goes back to the source.
        Picasso.with(context).load(Resource.getImagePath("set_arrow")).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(arrowView);
        arrowView.setVisibility(GONE);
    }

    public void setItem(ViewInfo item) {
        this.item = item;
        // item.title is used as the icon's image location and item.subtitle as the row's text.
        Picasso.with(context).load(item.title).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iconView);
        titleView.setText(item.subtitle);
    }

    public ViewInfo getItem() {
        return item;
    }

    public void disableArrow() {
        arrowAllowed = false;
    }

    public void setArrowVisible(boolean visible) {
        if (!arrowAllowed || arrowView == null) {
            return;
        }
        if (visible) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }
}
