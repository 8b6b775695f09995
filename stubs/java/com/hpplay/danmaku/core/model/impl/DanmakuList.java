package com.hpplay.danmaku.core.model.impl;

import com.hpplay.danmaku.b.b.d;
import com.hpplay.danmaku.core.model.DanmakuData;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the danmaku library: the waiting items, kept in the comparator's order (sort type
 * 0, by time, is the only order). With duplicate merging on, an item whose text is already
 * waiting is dropped.
 */
public class DanmakuList implements DanmakuData {
    private final List<d> items = new ArrayList<>();
    private final boolean duplicateMerging;
    private final Comparator<d> comparator;

    public DanmakuList(int sortType, boolean duplicateMerging, Comparator<d> comparator) {
        this.duplicateMerging = duplicateMerging;
        this.comparator = comparator;
    }

    @Override
    public synchronized void add(d item) {
        if (duplicateMerging) {
            for (d other : items) {
                if (other.m != null && other.m.equals(item.m)) {
                    return;
                }
            }
        }
        // after every item that doesn't come later, so items of one time keep their order
        int index = items.size();
        while (index > 0 && comparator.compare(items.get(index - 1), item) > 0) {
            index--;
        }
        items.add(index, item);
    }

    @Override
    public synchronized d pollDue(long time) {
        if (items.isEmpty() || items.get(0).getTime() > time) {
            return null;
        }
        return items.remove(0);
    }

    @Override
    public synchronized void clear() {
        items.clear();
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }
}
