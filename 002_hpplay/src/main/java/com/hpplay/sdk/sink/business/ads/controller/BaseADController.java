/*
 * Base view for the ad controllers: a RelativeLayout that holds the ad's ADEffectiveBean and an
 * ADListener, both set from outside before show() is called. Subclasses must supply getAdType and
 * isSkippable. Controllers that display something override show() to build the ad and report
 * listener events, and override release() to end it. The base show() does nothing and the base
 * release() only logs. The two label helpers build centred white text views for subclasses to
 * place.
 */
package com.hpplay.sdk.sink.business.ads.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.sink.business.ads.ADListener;
import com.hpplay.sdk.sink.business.ads.bean.ADEffectiveBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.DrawableUtils;
import com.hpplay.sdk.sink.util.SinkUtils;

public abstract class BaseADController extends RelativeLayout {
    private final String logTag = "AD_BaseADController";
    public ADEffectiveBean effectiveBean;
    protected ADListener listener;

    protected final String separator = "|";

	public BaseADController(Context context) {
		super(context);
	}

    public void setEffectiveBean(ADEffectiveBean effectiveBean) {
        this.effectiveBean = effectiveBean;
    }

    public ADEffectiveBean getEffectiveBean() {
        return effectiveBean;
    }

    public void setListener(ADListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here, so a subclass that keeps it, such as EmptyADController, builds no view
     * and reports no listener events when shown.
     */
    public void show() {
    }
    public abstract int getAdType();

    public abstract boolean isSkippable();

    /**
     * Text size is in raw pixels (COMPLEX_UNIT_PX), so the 30 is not passed through
     * SinkUtils.scaleWidth, while the corner radius is.
     */
    protected TextView createRoundedLabel(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
        view.setTextColor(Color.WHITE);

        int radius = SinkUtils.scaleWidth(8);
        int transparentRed = Color.parseColor("#66000000");
        Drawable drawable = DrawableUtils.createDrawableNoStroke(radius, transparentRed);
        SinkUtils.setBackground(view, drawable);
        return view;
    }

    /**
     * Same text setup as createRoundedLabel, but the background is a plain colour with square
     * corners instead of a rounded drawable.
     */
    protected TextView createLabel(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30.0F);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.parseColor("#66000000"));
        return view;
    }

    public void release() {
        SinkLog.i(logTag,"release");
    }
}
