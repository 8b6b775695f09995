package com.hpplay.happyplay.aw;

public final class ResourceIds {

    /**
     * These values are fixed resource ids, and style lookups expect them unchanged.
     */
    public static final class StyleResources {

        public static final int AppTheme = 2131558400;

        public static final int AppTxtTheme = 2131558401;

        public static final int TransparentTheme = 2131558402;

        public static final int custom_dialog = 2131558403;

        public static final int transStyle = 2131558404;

    }

    public static final class XmlResources {

        public static final int device_filter = 2131099648;

        public static final int fil_paths = 2131099649;

    }

    /**
     * Each int array lists attribute ids in a fixed order, and the matching Name_attr constant is
     * a position in that array, not an id. A TypedArray from obtainStyledAttributes with one of
     * these arrays is read by those positions.
     */
    public static final class StyleableAttrs {
        public static final int[] ButtonBarContainerTheme = { 2130771973, 2130771974};
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
        public static final int[] CustomTheme = { 2130771975};
        public static final int CustomTheme_gifViewStyle = 0;
        public static final int[] GifView = { 2130771976, 2130771977};
        public static final int GifView_gif = 0;
        public static final int GifView_paused = 1;
        /**
         * Positions follow array order, not name order: leftDrawableWidth is 1 and
         * leftDrawableHeight is 2. The same holds for right and top.
         */
        public static final int[] ImageTextView = { 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986};
        public static final int ImageTextView_leftDrawable = 0;
        public static final int ImageTextView_leftDrawableHeight = 2;
        public static final int ImageTextView_leftDrawableWidth = 1;
        public static final int ImageTextView_rightDrawable = 3;
        public static final int ImageTextView_rightDrawableHeight = 5;
        public static final int ImageTextView_rightDrawableWidth = 4;
        public static final int ImageTextView_topDrawable = 6;
        public static final int ImageTextView_topDrawableHeight = 8;
        public static final int ImageTextView_topDrawableWidth = 7;
        public static final int[] PointImageView = { 2130771970, 2130771971};
        public static final int PointImageView_pointPadding = 0;
        public static final int PointImageView_radius = 1;
        /**
         * Index 0 holds the android_orientation entry, so layoutManager starts at 1.
         */
        public static final int[] RecyclerView = { 16842948, 2130771987, 2130771988, 2130771989, 2130771990};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Three entries, so only positions 0 to 2 are valid. Adding or reordering ids here means
         * renumbering these constants.
         */
        public static final int[] RoundImageView = { 2130771968, 2130771969, 2130771972};
        public static final int RoundImageView_borderRadius = 0;
        public static final int RoundImageView_fPadding = 1;
        public static final int RoundImageView_type = 2;

    }

}
