/*
 * Callback interface that receives an int level; three level constants, 1 to 3, are declared.
 */
package com.ralsadex.net.samba;

public interface EventListener {
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_TWO = 2;

    public void onEvent(int level);
}
