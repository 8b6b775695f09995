/*
 * Builds one settings row in code from an ItemBean: a weighted text block on the left, with the
 * title over or beside a dimmer description, and a status text on the right. The description and
 * status views are kept so callers can update them after construction. Sizes come from DimenScale
 * pixel values.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hpplay.happyplay.app.util.DimenScale;
import com.hpplay.happyplay.aw.model.ItemBean;

/**
 * 设置页的一行：标题与描述，右侧为状态文字。行的 tag 为标题，点击时据此识别
 */
public class ItemView2 extends LinearLayout {
    private TextView desView;
    private TextView statusText;

    public enum ViewType {
        TYPE_TEXT
    }

    public enum TextType {
        TYPE_TEXT_VERTICAL
    }

    public ItemView2(Context context, ItemBean bean) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        // Two rows with the same title get equal tags and cannot be told apart by tag.
        setTag(bean.title);
        setBackgroundDrawable(bean.backgroundDrawable);
        setPadding(DimenScale.dimen40px, 0, DimenScale.dimen40px, 0);

        LinearLayout textLayout = new LinearLayout(context);
        // Only TYPE_TEXT_VERTICAL stacks the texts; any other value, null included, puts them side
        // by side.
        textLayout.setOrientation(bean.txtType == TextType.TYPE_TEXT_VERTICAL ? VERTICAL : HORIZONTAL);
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen36px);
        titleView.setText(bean.title);
        textLayout.addView(titleView);
        desView = new TextView(context);
        desView.setTextColor(Color.parseColor("#99ffffff"));
        desView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen28px);
        desView.setText(bean.des);
        textLayout.addView(desView);
        // Width 0 with weight 1 gives the text block all the width the status text leaves.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        statusText = new TextView(context);
        statusText.setTextColor(Color.parseColor("#ffffff"));
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenScale.dimen32px);
        statusText.setText(bean.statusText);
        addView(statusText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returned so callers can change texts later without rebuilding the row.
     */
    public TextView getDesView() {
        return desView;
    }

    public TextView getStatusText() {
        return statusText;
    }
}
