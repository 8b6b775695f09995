/*
 * Draws a RecyclerView child that has been moved by an offset (f, f2), in three ways. Class a
 * redraws the child itself on a shifted canvas and hides or shows the real view. Class b moves the
 * real view through its translation properties. c_2 extends b and, while z is true, also lifts the
 * view's elevation above every other child. In each class, a(View) undoes what drawing set up:
 * visibility, translation, or the saved elevation.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class c {

    static class a implements android.support.v7.widget.a.b {
        /**
         * Shifts the canvas by (f, f2) and then draws the child, so f=30, f2=0 paints it 30 pixels
         * to the right of its laid-out place; save/restore keeps the shift from affecting later
         * drawing on the same canvas.
         */
        private void a(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2) {
            canvas.save();
            canvas.translate(f, f2);
            recyclerView.drawChild(canvas, view, 0);
            canvas.restore();
        }

        public void a(View view) {
            view.setVisibility(0);
        }

        public void b(View view) {
            // 4 is View.INVISIBLE, so the real view keeps its layout space while only the canvas
            // copy is painted.
            view.setVisibility(4);
        }

        public void a(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
            // Each child is painted in exactly one of the two passes: every mode except 2 is drawn
            // here, and mode 2 is drawn only in b(...).
            if (i != 2) {
                a(canvas, recyclerView, view, f, f2);
            }
        }

        public void b(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
            if (i == 2) {
                a(canvas, recyclerView, view, f, f2);
            }
        }
    }

    static class b implements android.support.v7.widget.a.b {
        b() {
        }

        public void a(View view) {
            // Clearing both translations puts the view back at its laid-out position.
            ViewCompat.setTranslationX(view, 0.0f);
            ViewCompat.setTranslationY(view, 0.0f);
        }

        public void b(View view) {
        }

        public void a(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
            // Moves the real view instead of painting a copy, so the canvas, i and z are not used
            // here.
            ViewCompat.setTranslationX(view, f);
            ViewCompat.setTranslationY(view, f2);
        }

        public void b(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
        }
    }

    static class c_2 extends b {
        c_2() {
        }

        public void a(Canvas canvas, RecyclerView recyclerView, View view, float f, float f2, int i, boolean z) {
            // The tag is set the first time this runs, so later calls during the same move skip
            // this block and the original elevation is saved only once. Example: the view has 2
            // and the highest other child has 4, so 2 is saved and 5 is set.
            if (z) {
                Object tag = view.getTag(android.support.v7.a.b.c.item_touch_helper_previous_elevation);
                if (tag == null) {
                    tag = Float.valueOf(ViewCompat.getElevation(view));
                    ViewCompat.setElevation(view, 1.0f + a(recyclerView, view));
                    view.setTag(android.support.v7.a.b.c.item_touch_helper_previous_elevation, tag);
                }
            }
            super.a(canvas, recyclerView, view, f, f2, i, z);
        }

        // Highest elevation among the other children
        private float a(RecyclerView recyclerView, View view) {
            int childCount = recyclerView.getChildCount();
            float z = 0.0f;
            for (int i = 0; i < childCount; i++) {
                float elevation;
                View childAt = recyclerView.getChildAt(i);
                // Skips the moved view so its own raised elevation never counts; with no other
                // children the result stays 0 and the view gets 1.
                if (childAt != view) {
                    elevation = ViewCompat.getElevation(childAt);
                    if (elevation > z) {
                        z = elevation;
                    }
                }
            }
            return z;
        }

        public void a(View view) {
            Object tag = view.getTag(android.support.v7.a.b.c.item_touch_helper_previous_elevation);
            // Restores only a saved Float, then always clears the tag so the next move saves a
            // fresh value; super then resets the translation.
            if (tag != null && (tag instanceof Float)) {
                ViewCompat.setElevation(view, ((Float) tag).floatValue());
            }
            view.setTag(android.support.v7.a.b.c.item_touch_helper_previous_elevation, null);
            super.a(view);
        }
    }
}
