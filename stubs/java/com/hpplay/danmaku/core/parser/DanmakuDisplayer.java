package com.hpplay.danmaku.core.parser;

import com.hpplay.danmaku.b.b.a.f;
import com.hpplay.danmaku.core.model.DanmakuData;
import com.hpplay.danmaku.core.model.impl.DanmakuList;

/**
 * Stand-in for the danmaku library: the source of a view's first items. The view hands it its
 * context on prepare and keeps the items that parse() gives; by default none.
 */
public abstract class DanmakuDisplayer {
    protected f mContext;

    public void setContext(f context) {
        mContext = context;
    }

    // The context, which holds the measures the view draws with.
    public f getDisplayer() {
        return mContext;
    }

    protected DanmakuData parse() {
        return new DanmakuList(0, mContext.duplicateMerging, mContext.getComparator());
    }

    public DanmakuData load() {
        return parse();
    }
}
