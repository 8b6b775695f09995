/*
 * Builds a vertical ad screen with a fixed content area that the caller fills through
 * getContentLayout, and a row with exit and see-more buttons below it. The row starts hidden;
 * showButtons reveals it and requestExitFocus puts focus on the exit button. Focus wraps between
 * the two buttons both ways. A shared FocusBackgroundListener swaps each button's background
 * between normalBackground and focusBackground, the latter created lazily and stored in this
 * view's package-visible fields. handleKeyEvent never consumes a key.
 */
package com.hpplay.sdk.sink.business.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;

public class BackADView extends LinearLayout {
    private RelativeLayout contentLayout;
    private LinearLayout buttonLayout;
    private Button exitButton;
    private Button seeMoreButton;
    private Context context;

    public BackADView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }


    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        contentLayout = new RelativeLayout(context);
        // Height also goes through scaleWidth, so the 1120×630 area keeps its 16:9 ratio at every
        // scale.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(1120), SinkUtils.scaleWidth(630));
        addView(contentLayout, llp);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp2.topMargin = SinkUtils.scaleWidth(36);
        addView(layout, llp2);
        buttonLayout = layout;

        exitButton = new Button(context);
        exitButton.setFocusable(true);
        exitButton.setFocusableInTouchMode(true);
        exitButton.setText(Resource.getString("exit"));
        exitButton.setId(SinkUtils.generateViewId());
        exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(36));
        exitButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(264), SinkUtils.scaleWidth(94));
        layout.addView(exitButton, llp3);

        seeMoreButton = new Button(context);
        seeMoreButton.setId(SinkUtils.generateViewId());
        seeMoreButton.setFocusable(true);
        seeMoreButton.setFocusableInTouchMode(true);
        seeMoreButton.setText(Resource.getString("see_more"));
        seeMoreButton.setId(SinkUtils.generateViewId());
        seeMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(36));
        seeMoreButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(264), SinkUtils.scaleWidth(94));
        llp4.leftMargin = SinkUtils.scaleWidth(81);
        layout.addView(seeMoreButton, llp4);

        // On a two-button row, pointing both left and right at the other button makes the D-pad
        // wrap. This relies on the ids set above.
        exitButton.setNextFocusRightId(seeMoreButton.getId());
        exitButton.setNextFocusLeftId(seeMoreButton.getId());
        seeMoreButton.setNextFocusRightId(exitButton.getId());
        seeMoreButton.setNextFocusLeftId(exitButton.getId());

        // The field initializers below run before this constructor body, so focusListener is
        // already non-null here.
        exitButton.setOnFocusChangeListener(focusListener);
        seeMoreButton.setOnFocusChangeListener(focusListener);

        // One drawable instance is shared by both buttons. The null initializer on the field has
        // already run, so this assignment is not overwritten.
        normalBackground = DrawableUtils.createDrawableNoStroke(SinkUtils.scaleWidth(48), Color.parseColor("#2e3349"));
        SinkUtils.setBackground(exitButton, normalBackground);
        SinkUtils.setBackground(seeMoreButton, normalBackground);

        // The button row takes no space until showButtons, so the content area is centred on its
        // own at first.
        layout.setVisibility(View.GONE);
    }

    /**
     * Shared with FocusBackgroundListener, which reads normalBackground and creates
     * focusBackground on the first focus change.
     */
    Drawable normalBackground = null;
    Drawable focusBackground = null;
    private OnFocusChangeListener focusListener = new FocusBackgroundListener(this);

    public Button getExitButton() {
        return exitButton;
    }

    public Button getSeeMoreButton() {
        return seeMoreButton;
    }

    public void requestExitFocus() {
        if (exitButton != null) {
            exitButton.requestFocus();
        }
    }

    public void showButtons() {
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.VISIBLE);
        }
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Always returns false, so the caller keeps handling every key itself.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

}
