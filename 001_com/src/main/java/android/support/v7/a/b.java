package android.support.v7.a;

/**
 * Stand-in for the support library's R under its short name (R.id as b.c), which no library
 * serves: the one id that widget/a/c (the item-touch UI util) reads, taken from recyclerview-v7's
 * own R.
 */
public final class b {

    public static final class c {
        /**
         * Nested as c so the id reads b.c.item_touch_helper_previous_elevation.
         */
        public static final int item_touch_helper_previous_elevation =
                android.support.v7.recyclerview.R.id.item_touch_helper_previous_elevation;
    }
}
