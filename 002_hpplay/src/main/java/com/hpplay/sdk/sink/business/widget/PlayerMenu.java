/*
 * Builds a focusable horizontal menu row with a small rounded icon box and a text label. Its three
 * backgrounds are built once here and swapped by PlayerMenuFocusListener. On focus, the icon box
 * turns translucent and the row takes the menu colour; on blur, both revert. The icon shows the
 * selection image loaded by Picasso when selected and is cleared otherwise.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.controller.AbsMenuController;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class PlayerMenu extends LinearLayout {
    private final String tag = "PlayerMenu";
    private Context context;
    private TextView labelView;
    ImageView iconView;
    /**
     * Icon box background while the row is focused, a translucent white rounded shape.
     */
    GradientDrawable focusedIconBackground;
    /**
     * Icon box background while the row is not focused, opaque white.
     */
    GradientDrawable iconBackground;
    /**
     * Whole-row background while focused, in the menu colour.
     */
    GradientDrawable focusedBackground;

    public PlayerMenu(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        focusedIconBackground = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(18), Color.parseColor("#66ffffff"));
        iconBackground = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(18), Color.parseColor("#ffffff"));
        focusedBackground = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(6), AbsMenuController.MENU_COLOR);
        iconView = new ImageView(context);
        int iconPadding = SinkUtils.scaleWidth(6);
        iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // Starts in the unfocused look.
        SinkUtils.setBackground(iconView, iconBackground);
        LayoutParams highlightViewParams = new LayoutParams(SinkUtils.scaleWidth(36),
                SinkUtils.scaleWidth(36));
        highlightViewParams.leftMargin = SinkUtils.scaleWidth(20);
        addView(iconView, highlightViewParams);
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(34));
        LayoutParams labelViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelViewParams.leftMargin = SinkUtils.scaleWidth(30);
        addView(labelView, labelViewParams);
        // The listener reads the package-visible icon and backgrounds above, so they must stay set
        // before focus can change.
        setOnFocusChangeListener(new PlayerMenuFocusListener(this));
        setClickable(true);
        // Also focusable in touch mode, so the row can take focus and show its highlight whatever
        // the input mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    /**
     * Loads the image afresh each time, with Picasso's memory cache skipped for both reading and
     * storing; passing false clears the bitmap.
     */
    public void setIconSelected(boolean selected) {
        if (selected) {
            Picasso.with(context).load(Resource.getImagePath("menu_select"))
                    .memoryPolicy(MemoryPolicy.NO_CACHE,
                            MemoryPolicy.NO_STORE).into(iconView);
        } else {
            iconView.setImageBitmap(null);
        }
    }
}
