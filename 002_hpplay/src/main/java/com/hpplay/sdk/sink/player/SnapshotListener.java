/*
 * Callback that receives a snapshot as an int pixel buffer with its width, height and display
 * size.
 */
package com.hpplay.sdk.sink.player;

public interface SnapshotListener {
    void onSnapshot(int[] buffer, int width, int height, int displaySize);
}
