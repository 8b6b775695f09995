/*
 * TextView that always reports itself focused and ignores focus changes, which keeps TextView's
 * marquee animation running, since a marquee only animates in a focused or selected view. Only the
 * one-argument constructor turns on horizontal scrolling and an endless repeat; the other two
 * leave these settings to the caller or to XML attributes.
 */
package com.hpplay.happyplay.aw.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@Deprecated
public class MarqueeText extends TextView {
	
	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MarqueeText(Context context) {
		super(context);
		configureMarquee();
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void configureMarquee() {
		setHorizontallyScrolling(true);
		// A limit of -1 repeats the marquee indefinitely.
		setMarqueeRepeatLimit(-1);
	}

	public boolean isFocused(){
		return true;
	}

	/**
	 * The empty body does not call super, so focus changes never reach TextView's own handling.
	 */
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}

}
