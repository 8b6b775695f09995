/*
 * Forwards list-change events from c.b to a RecyclerView.a. Each of the four (int, int) callbacks
 * is passed unchanged to a different method of the held adapter.
 */
package android.support.v7.widget.b;

import android.support.v7.b.c;
import android.support.v7.widget.RecyclerView;

public abstract class a<T2> extends c.b<T2> {
    final RecyclerView.a a;

    public a(RecyclerView.a aVar) {
        this.a = aVar;
    }

    public void a(int i, int i2) {
        this.a.c(i, i2);
    }

    public void b(int i, int i2) {
        this.a.d(i, i2);
    }

    public void c(int i, int i2) {
        this.a.b(i, i2);
    }

    public void d(int i, int i2) {
        this.a.a(i, i2);
    }
}
