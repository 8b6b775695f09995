/*
 * Builds a settings row with a title on the left and, on the right, a value between two arrows
 * that steps through a fixed list of options. setData builds the children and must come before the
 * other calls that touch them. The texts and values arrays are parallel: the shown text picks a
 * position, and an arrow release moves to the neighbouring position, wrapping at both ends. The
 * new text and value are then reported to the listener. An arrow press only tints that arrow
 * white.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class SwitchView extends RelativeLayout {
    private final String tag = "SwitchView";
    /**
     * Direction codes for setArrowState; any code other than ARROW_LEFT is treated as right.
     */
    public static final int ARROW_LEFT = 1;
    public static final int ARROW_RIGHT = 2;
    private Context context;
    private TextView titleView;
    private TextView valueView;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Shown labels, indexed in step with values, which holds the matching reported values.
     */
    private String[] texts;
    private String[] values;
    private OnSwitchChangedListener listener;
    private boolean highlighted;

    public SwitchView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rebuilds every child on each call, dropping any earlier views; text is the label shown first
     * and must match an entry of texts for stepping to find it.
     */
    public void setData(String title, String[] texts, String[] values, String text) {
        this.texts = texts;
        this.values = values;
        removeAllViews();
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#dfdfe0"));
        titleView.setText(title);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(33));
        LayoutParams levelParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        levelParams.leftMargin = SinkUtils.scaleWidth(22);
        levelParams.addRule(CENTER_VERTICAL);
        addView(titleView, levelParams);
        LinearLayout arrowLayout = new LinearLayout(context);
        arrowLayout.setOrientation(LinearLayout.HORIZONTAL);
        arrowLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.rightMargin = SinkUtils.scaleWidth(23);
        addView(arrowLayout, layoutParams);
        leftArrow = new ImageView(context);
        leftArrow.setColorFilter(Color.parseColor("#b4b5b6"));
        Picasso.with(context).load(Resource.getImagePath("set_arrow_left"))
                .memoryPolicy(MemoryPolicy.NO_CACHE,
                        MemoryPolicy.NO_STORE).into(leftArrow);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(18),
                SinkUtils.scaleWidth(20));
        arrowLayout.addView(leftArrow, arrowParams);
        valueView = new TextView(context);
        valueView.setTextColor(Color.parseColor("#dfdfe0"));
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(30));
        valueView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(101), LayoutParams.WRAP_CONTENT);
        arrowLayout.addView(valueView, valueParams);
        rightArrow = new ImageView(context);
        rightArrow.setColorFilter(Color.parseColor("#b4b5b6"));
        Picasso.with(context).load(Resource.getImagePath("set_arrow_right"))
                .memoryPolicy(MemoryPolicy.NO_CACHE,
                        MemoryPolicy.NO_STORE).into(rightArrow);
        LinearLayout.LayoutParams arrowRightParams = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(18),
                SinkUtils.scaleWidth(20));
        arrowLayout.addView(rightArrow, arrowRightParams);
        valueView.setText(text);
    }

    /**
     * Finds text in texts and moves one step, left for ARROW_LEFT and right otherwise, wrapping:
     * with texts A, B, C, left from A gives C and right from C gives A. If text is not found, the
     * label is set to null and null is returned.
     */
    private String cycleValue(String text, int direction) {
        int currentPosition = -1;
        for (int i = 0; i < texts.length; i++) {
            if (text.equals(texts[i])) {
                currentPosition = i;
                break;
            }
        }
        String newText = null;
        String newValue = null;
        if (currentPosition >= 0) {
            if (direction == ARROW_LEFT) {
                if (currentPosition == 0) {
                    newText = texts[texts.length - 1];
                    newValue = values[values.length - 1];
                } else {
                    newText = texts[currentPosition - 1];
                    newValue = values[currentPosition - 1];
                }
            } else {
                if (currentPosition == texts.length - 1) {
                    newText = texts[0];
                    newValue = values[0];
                } else {
                    newText = texts[currentPosition + 1];
                    newValue = values[currentPosition + 1];
                }
            }
        }
        valueView.setText(newText);
        return newValue;
    }

    /**
     * Before setData has built the views, only the flag is stored.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (titleView != null) {
            titleView.setTextColor(highlighted ? Color.parseColor("#ffffff") :
                    Color.parseColor("#dfdfe0"));
            valueView.setTextColor(highlighted ? Color.parseColor("#ffffff") :
                    Color.parseColor("#dfdfe0"));
        }
    }

    /**
     * State 0 is a press and only whitens the arrow; any other state restores the grey tint, steps
     * the value that way and then tells the listener.
     */
    public void setArrowState(int arrow, int state) {
        if (state == 0) {
            if (arrow == ARROW_LEFT) {
                leftArrow.setColorFilter(Color.parseColor("#ffffff"));
            } else {
                rightArrow.setColorFilter(Color.parseColor("#ffffff"));
            }
        } else {
            if (arrow == ARROW_LEFT) {
                leftArrow.setColorFilter(Color.parseColor("#b4b5b6"));
            } else {
                rightArrow.setColorFilter(Color.parseColor("#b4b5b6"));
            }
            String value = cycleValue(valueView.getText().toString(), arrow);
            if (listener != null) {
                // Reads the label after the step, so the listener receives the new text alongside
                // its value.
                listener.onChanged(this, valueView.getText().toString(), value);
            }
        }
    }

    public void setOnChangedListener(OnSwitchChangedListener listener) {
        this.listener = listener;
    }
}
