/*
 * Feeds the danmaku engine without parsing any source. parse returns a fresh DanmakuList built
 * with the comparator from mContext, with no items added.
 */
package com.hpplay.sdk.sink.business.controller;

import com.hpplay.danmaku.core.model.DanmakuData;
import com.hpplay.danmaku.core.model.impl.DanmakuList;
import com.hpplay.danmaku.core.parser.DanmakuDisplayer;

/**
 *
 * 弹幕解析输出
 */
class DanmakuParsingDisplayer extends DanmakuDisplayer {
    final DanmakuController controller;

    DanmakuParsingDisplayer(DanmakuController controller) {
        this.controller = controller;
    }

    @Override
    protected DanmakuData parse() {
        return new DanmakuList(0, false, this.mContext.getComparator());
    }
}
