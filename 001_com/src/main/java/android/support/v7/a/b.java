package android.support.v7.a;

public final class b {

    public static final class c {
        public static final int item_touch_helper_previous_elevation =
                android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation;
    }
}
