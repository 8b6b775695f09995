package com.hpplay.happyplay.app.util;

/**
 * Sizes of the home page's title tabs, from the 1920-pixel design scaled as DimenScale does.
 */
public class Dimens {
    /**
     * Copied once at class load, so later changes to DimenScale do not reach these.
     */
    public static final int titleTextSize = DimenScale.dimen36px;
    public static final int titleSpacing = DimenScale.dimen80px;
}
