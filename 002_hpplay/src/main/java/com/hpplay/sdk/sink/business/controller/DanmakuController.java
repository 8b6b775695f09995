/*
 * Shows danmaku messages over a player. The view is created lazily by the first addDanmaku or
 * updateProperty call, scaled against a 1920-pixel reference width, and inserted into the
 * container given by setContainer. Settings go through applySettings, either onto the config the
 * view already holds or onto a fresh context that is then handed to the view. Messages whose uri
 * differs from the one set by setUri are dropped. release tears the view down and clears ready,
 * container and context, so setContainer must be called again before another view can be made.
 */
package com.hpplay.sdk.sink.business.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.danmaku.a.ae;
import com.hpplay.danmaku.ui.widget.DanmakuView;
import com.hpplay.sdk.sink.business.player.PlayerView;
import com.hpplay.sdk.sink.pass.bean.DanmakuBean;
import com.hpplay.sdk.sink.pass.bean.DanmakuPropertyBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class DanmakuController {
    private final String TAG = "DanmakuController";
    private final int REFERENCE_WIDTH = 1920;
    private com.hpplay.danmaku.b.b.a.f danmakuContext;
    private String uri;
    private float scaleFactor;
    private int baseTextSize;
    DanmakuView danmakuView;
    private int maxLines = 5;
    /**
     * True once a view exists; it gates lazy creation and resume, and release resets it.
     */
    private boolean ready = false;
    private ViewGroup container = null;
    private Context context = null;

    /**
     * Does nothing when container is null, so danmakuView keeps its previous value and ready stays
     * false.
     */
    private void createDanmakuView(ViewGroup container, Context context) {
        SinkLog.i(TAG, "createDanmakuView ready: " + ready + " " + container + " " + context);
        if (container != null) {
            danmakuView = new DanmakuView(context);
            danmakuContext = com.hpplay.danmaku.b.b.a.f.a();
            // A 1280-wide screen gives 1280 / 1920 ≈ 0.667, so baseTextSize is (int) 26.67 = 26
            // and the vertical margins are (int) 6.67 = 6.
            float screenScaleFactor = ScreenUtil.getScreenWidth(context) / (float) REFERENCE_WIDTH;
            scaleFactor = screenScaleFactor;
            baseTextSize = (int) (scaleFactor * 40);
            // applySettings dereferences danmakuView and may use danmakuContext, so this call must
            // stay after both are assigned.
            applySettings(maxLines, 1.2f, 1.2f, baseTextSize);
            danmakuView.a(false);
            danmakuView.a(new DanmakuEventCallback(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int dp10 = (int) (10 * scaleFactor);
            params.setMargins(0, dp10, 0, dp10);
            // In a PlayerView the layer goes just under the last child: with 3 children it is
            // inserted at index 2, which keeps the last child on top.
            if (container instanceof PlayerView) {
                container.addView(danmakuView, container.getChildCount() - 1, params);
            } else {
                container.addView(danmakuView, params);
            }
            SinkLog.i(TAG, "" + container.getChildCount());
        }
    }

    /**
     * Builds line-limit and overlap maps keyed by the library's integer codes, then applies them
     * with speed, alpha and text size either to the view's existing config or, when it has none,
     * to danmakuContext, which is then passed to the view with drawCallback. Requires danmakuView
     * to be non-null.
     */
    public void applySettings(int maxLines, float speed, float textAlpha, int baseTextSize) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, maxLines);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        SinkLog.i(TAG, "danmakuSettings clear change");
        danmakuView.c(false);
        if (danmakuView.h() != null) {
            SinkLog.i(TAG, "danmakuSettings mDanmakuView.getConfig() not null ");
            danmakuView.h()
                    .a(0, new float[]{3.0f})
                    .h(false)
                    .c(speed).b(textAlpha)
                    .a(maxLinesPair)
                    .c(overlappingEnablePair)
                    .a(baseTextSize);
        } else {
            danmakuContext
                    .a(0, new float[]{3.0f})
                    .h(false)
                    .c(speed).b(textAlpha)
                    .a(maxLinesPair)
                    .c(overlappingEnablePair)
                    .a(baseTextSize);
            SinkLog.i(TAG, "danmakuSettings mDanmakuView.getConfig() is null ");
            danmakuView.a(drawCallback, danmakuContext);
        }
    }

    /**
     * Handed to the view with the context in applySettings; its overrides return 0 and false, and
     * addDanmaku reads its displayer for the default font size.
     */
    private com.hpplay.danmaku.b.c.a drawCallback = new com.hpplay.danmaku.b.c.a() {
        @Override
        public int a(int type, String content, com.hpplay.danmaku.b.b.d danmaku,
                     long lastStart, int runningRetryTimes, float textSize, int fillColor) {
            return 0;
        }

        @Override
        public boolean measure(com.hpplay.danmaku.b.b.d danmaku, boolean force) {
            return false;
        }
    };

    private ae eventListener = new ae() {
        @Override
        public void a() {

        }

        @Override
        public void b() {

        }

        @Override
        public void a(com.hpplay.danmaku.b.b.d danmaku) {

        }

        @Override
        public void c() {

        }

        @Override
        public void a(long ms) {

        }
    };

    public DanmakuController() {
    }

    public void setContainer(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addDanmaku(DanmakuBean b) {
        SinkLog.i(TAG, "addDanmaku danmakuBean: " + b + " ready: " + ready);
        // Lazy creation; if no container was set, ready stays false and the next call tries again.
        if (!ready) {
            createDanmakuView(container, context);
            ready = danmakuView != null;
        }
        com.hpplay.danmaku.b.b.d danmakuBean = danmakuContext.t.a(1);
        // An item is added only when the view exists and the message's uri matches the current
        // one; TextUtils.equals also counts two null uris as a match.
        if (danmakuBean != null && danmakuView != null && TextUtils.equals(uri, b.uri)) {
            try {
                // Content arrives URL-encoded: "a%20b" decodes to "a b"; a malformed escape such
                // as a trailing "%" throws IllegalArgumentException and the raw text is kept.
                danmakuBean.m = URLDecoder.decode(b.content, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                SinkLog.w(TAG, e);
                danmakuBean.m = b.content;
            }
            danmakuBean.x = 5;
            danmakuBean.y = 0;
            danmakuBean.I = false;
            // Immediate messages, and those with displayTime 0, take the view's g() value plus
            // 200; others keep their own displayTime.
            long time = b.immShow || b.displayTime == 0 ?
                    (danmakuView.g() + 200) : b.displayTime;
            danmakuBean.d(time);
            // A positive fontSize is used as given; otherwise 25 is multiplied by the displayer's
            // value.
            danmakuBean.v = b.fontSize > 0 ? b.fontSize : 25 * drawCallback.getDisplayer().g();
            int color = 0;
            if (!TextUtils.isEmpty(b.fontColor)) {
                try {
                    color = Color.parseColor(b.fontColor);
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
            // An empty, unparsable or fully transparent "#00000000" colour leaves 0, which becomes
            // -1, the int value of Color.WHITE.
            danmakuBean.q = color == 0 ? -1 : color;
            danmakuBean.w = 0;
            danmakuView.a(danmakuBean);
        }
    }

    /**
     * A null bean is ignored. Switching off pauses and hides and returns without touching
     * settings; switching on resumes and shows only when the view's l() check is false, then lines
     * and speed are applied.
     */
    public void updateProperty(DanmakuPropertyBean danmakuPropertyBean) {
        SinkLog.i(TAG, "updateProperty " + danmakuPropertyBean);
        if (danmakuPropertyBean != null) {
            if (!ready) {
                createDanmakuView(container, context);
                ready = danmakuView != null;
            }
            if (danmakuView == null) {
                return;
            }
            if (!danmakuView.l() && danmakuPropertyBean.swch) {
                resume();
                show();
            } else if (!danmakuPropertyBean.swch) {
                pause();
                hide();
                return;
            }
            // Only a positive line count replaces maxLines, and the new value persists into later
            // applySettings calls.
            if (danmakuPropertyBean.lines > 0) {
                maxLines = danmakuPropertyBean.lines;
            }
            applySettings(maxLines, danmakuPropertyBean.speed, 1.2f, baseTextSize);
        }
    }

    public void hide() {
        if (danmakuView != null) {
            SinkLog.i(TAG, "hide danmaku");
            danmakuView.s();
        }
    }

    public void show() {
        if (danmakuView != null) {
            SinkLog.i(TAG, "show danmaku");
            danmakuView.show();
        }
    }

    public void pause() {
        if (danmakuView != null) {
            SinkLog.i(TAG, "pause danmaku");
            danmakuView.o();
        }
    }

    public void resume() {
        // Resume needs ready as well as a view.
        if (danmakuView != null && ready) {
            SinkLog.i(TAG, "resume danmaku ready: " + ready);
            if (ready) {
                danmakuView.p();
            }
        }
    }

    public void seekTo(long ms) {
        if (danmakuView != null) {
            SinkLog.i(TAG, "seekTo danmaku");
            danmakuView.a(ms);
        }
    }

    public void release() {
        SinkLog.i(TAG, "release danmaku");
        // With container cleared, a later addDanmaku cannot rebuild the view until setContainer is
        // called again.
        ready = false;
        container = null;
        context = null;
        if (danmakuView != null) {
            danmakuView.q();
            danmakuView = null;
        }
    }
}
