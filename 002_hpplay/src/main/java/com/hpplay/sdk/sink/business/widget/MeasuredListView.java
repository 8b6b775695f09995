/*
 * A ListView that always measures its height as if unbounded, so it reports the full height of all
 * its rows instead of a scrollable window.
 */
package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MeasuredListView extends ListView {

    public MeasuredListView(Context context) {
        super(context);
    }

    public MeasuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasuredListView(Context context, AttributeSet ats, int defStyle) {
        super(context, ats, defStyle);
    }

    /**
     * 以最大高度测量，达到使ListView适应ScrollView wrap_content的效果
     */
    protected void measureExpanded(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a measure spec can hold beside its
        // mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec passed in is ignored entirely.
        measureExpanded(widthMeasureSpec, heightMeasureSpec);
    }
}
