package com.hpplay.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.hpplay.danmaku.b.b.a.f;
import com.hpplay.danmaku.b.b.d;
import com.hpplay.danmaku.controller.DanmakuEventListener;
import com.hpplay.danmaku.core.model.DanmakuData;
import com.hpplay.danmaku.core.model.DanmakuTimer;
import com.hpplay.danmaku.core.parser.DanmakuDisplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the danmaku (scrolling comment) library's view, which no registry serves. It
 * keeps the items added, and once started its timer moves each item whose time has come from the
 * right edge to the left along a free row, drawing its text. Short names as the callers use them:
 * a(listener), a(source, context) prepare, h() the context once prepared, a(item) add, g() the
 * current time, a(long) seek, c(boolean) remove all (also those on screen when true), l() shown,
 * o() pause, p() resume, q() release, s() hide. a(boolean) is the drawing cache switch, which
 * this view, drawing directly, does not have.
 */
public class DanmakuView extends View {
    private static final long FRAME_MS = 16;
    private static final long CROSS_MS = 3800;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<Shown> onScreen = new ArrayList<>();
    private DanmakuEventListener listener;
    private f config;
    private DanmakuData waiting;
    private boolean started;
    private boolean paused;
    private boolean shown = true;
    private long lastTick;

    private static class Shown {
        final d item;
        final int row;
        final long since;
        final float width;

        Shown(d item, int row, long since, float width) {
            this.item = item;
            this.row = row;
            this.since = since;
            this.width = width;
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public void a(boolean drawingCache) {
    }

    public void a(DanmakuEventListener listener) {
        this.listener = listener;
    }

    public void a(DanmakuDisplayer source, f context) {
        context.density = getResources().getDisplayMetrics().density;
        source.setContext(context);
        config = context;
        waiting = source.load();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.prepared();
                }
            }
        });
    }

    public f h() {
        return config;
    }

    public void a(d item) {
        if (waiting != null) {
            waiting.add(item);
        }
    }

    public long g() {
        return timer.currMillisecond;
    }

    public void start() {
        started = true;
        paused = false;
        schedule();
    }

    public void a(long time) {
        timer.currMillisecond = time;
        synchronized (onScreen) {
            onScreen.clear();
        }
        if (waiting != null) {
            while (waiting.pollDue(time - 1) != null) {
                // items before the new time are dropped
            }
        }
        invalidate();
    }

    public void c(boolean onScreenToo) {
        if (waiting != null) {
            waiting.clear();
        }
        if (onScreenToo) {
            synchronized (onScreen) {
                onScreen.clear();
            }
            invalidate();
        }
    }

    public boolean l() {
        return shown;
    }

    public void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    public void s() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    public void o() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void p() {
        paused = false;
        schedule();
    }

    public void q() {
        started = false;
        handler.removeCallbacks(tick);
        c(true);
        listener = null;
    }

    private void schedule() {
        if (started && !paused) {
            lastTick = SystemClock.uptimeMillis();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, FRAME_MS);
        }
    }

    // Advances the clock, lets due items in where a row is free, and drops those that have left.
    void step() {
        long now = SystemClock.uptimeMillis();
        timer.currMillisecond += now - lastTick;
        lastTick = now;
        long time = timer.currMillisecond;
        boolean finished;
        synchronized (onScreen) {
            int before = onScreen.size();
            Iterator<Shown> it = onScreen.iterator();
            while (it.hasNext()) {
                Shown s = it.next();
                if (x(s, time) + s.width < 0) {
                    it.remove();
                }
            }
            if (waiting != null) {
                d item;
                int row;
                while ((row = freeRow(time)) >= 0 && (item = waiting.pollDue(time)) != null) {
                    paint.setTextSize(textSize(item));
                    onScreen.add(new Shown(item, row, time, paint.measureText(item.m == null ? "" : item.m) + 2 * item.x));
                    if (listener != null) {
                        listener.danmakuShown(item);
                    }
                }
            }
            finished = before > 0 && onScreen.isEmpty() && (waiting == null || waiting.isEmpty());
        }
        if (listener != null) {
            listener.updateTimer(timer);
            if (finished) {
                listener.drawingFinished();
            }
        }
        invalidate();
        handler.postDelayed(tick, FRAME_MS);
    }

    // The first row whose last item has wholly entered the view; when every row is taken, -1
    // where items may not overlap, else the first row.
    private int freeRow(long time) {
        Integer max = config.maxLines.get(f.TYPE_SCROLL_RL);
        int rows = max != null && max > 0 ? max : Integer.MAX_VALUE;
        rows = Math.min(rows, Math.max(1, (int) (getHeight() / rowHeight())));
        boolean noOverlap = Boolean.TRUE.equals(config.preventOverlapping.get(f.TYPE_SCROLL_RL));
        for (int row = 0; row < rows; row++) {
            boolean free = true;
            for (Shown s : onScreen) {
                if (s.row == row && x(s, time) + s.width > getWidth()) {
                    free = false;
                }
            }
            if (free) {
                return row;
            }
        }
        return noOverlap ? -1 : 0;
    }

    private float x(Shown s, long time) {
        long crossMs = (long) (CROSS_MS * config.speedFactor);
        return getWidth() - (getWidth() + s.width) * (time - s.since) / (float) crossMs;
    }

    private float textSize(d item) {
        return item.v * config.textScale;
    }

    private float rowHeight() {
        return config.baseTextSize * config.textScale * 1.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null) {
            return;
        }
        long time = timer.currMillisecond;
        synchronized (onScreen) {
            for (Shown s : onScreen) {
                paint.setTextSize(textSize(s.item));
                paint.setColor(s.item.q);
                if (config.style != 0 && config.styleValues.length > 0) {
                    paint.setShadowLayer(config.styleValues[0], 0, 0, s.item.w);
                } else {
                    paint.clearShadowLayer();
                }
                canvas.drawText(s.item.m == null ? "" : s.item.m, x(s, time) + s.item.x,
                        (s.row + 1) * rowHeight(), paint);
            }
        }
    }
}
