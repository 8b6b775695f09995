package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the support library's ItemTouchUIUtil under its short name, which recyclerview-v7
 * 28.0.0 serves only as android.support.v7.widget.helper.ItemTouchUIUtil: the four methods that
 * widget/a/c implements, a(Canvas, ...) onDraw, b(Canvas, ...) onDrawOver, a(View) clearView and
 * b(View) onSelected.
 */
interface b {
    /**
     * The two draw methods take the same parameters and differ only in name, so a call site must
     * pick a or b by name.
     */
    void a(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z);

    void b(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z);

    /**
     * a(View) and b(View) have the same signature, so swapping them still compiles.
     */
    void a(View view);

    void b(View view);
}
