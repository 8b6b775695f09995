/*
 * Builds the pause ad screen: a scaled 1120×630 content area for the caller to fill, and below it
 * a hidden one-line tip. The tip is made of text, an icon loaded from the "pause_back" image, and
 * more text. showTip reveals the tip row, and handleKeyEvent never consumes a key. Sizes, margins
 * and text sizes all pass through SinkUtils.scaleWidth, so the layout scales as one unit.
 */
package com.hpplay.sdk.sink.business.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.util.Resource;
import com.hpplay.sdk.sink.util.SinkUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class PauseADView extends LinearLayout {
    private RelativeLayout contentLayout;
    private LinearLayout tipLayout;

    private Context context;

    public PauseADView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        contentLayout = new RelativeLayout(context);
        // Same 16:9 content size as the back ad screen; height also uses scaleWidth to keep the
        // ratio.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(1120), SinkUtils.scaleWidth(630));
        addView(contentLayout, llp);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp2.topMargin = SinkUtils.scaleWidth(36);
        addView(layout, llp2);
        // The row is kept in a field only so showTip can make it visible later.
        tipLayout = layout;

        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(50));
        textView.setTextColor(Color.WHITE);
        textView.setText(Resource.getString("pause_ad_tip_1"));
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(textView, llp3);

        ImageView backView = new ImageView(context);
        // A square icon with equal margins on both sides, so the two text parts sit evenly around
        // it.
        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(SinkUtils.scaleWidth(53), SinkUtils.scaleWidth(53));
        llp5.leftMargin = SinkUtils.scaleWidth(20);
        llp5.rightMargin = SinkUtils.scaleWidth(20);
        layout.addView(backView, llp5);
        // Loads asynchronously, skipping both reading and writing Picasso's memory cache, so the
        // image is fetched again on each build of this view.
        Picasso.with(context).load(Resource.getImagePath("pause_back"))
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(backView);

        TextView textView2 = new TextView(context);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, SinkUtils.scaleWidth(50));
        textView2.setTextColor(Color.WHITE);
        textView2.setText(Resource.getString("pause_ad_tip_2"));
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.addView(textView2, llp4);

        // While GONE the tip takes no space, so the vertical layout centres the content area alone
        // until showTip is called.
        layout.setVisibility(View.GONE);
    }

    public void showTip() {
        if (tipLayout != null) {
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Always returns false, so keys stay with the caller.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }
}
