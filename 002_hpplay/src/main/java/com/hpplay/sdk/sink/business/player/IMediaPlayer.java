/*
 * Adds playback queries (playing, buffered percentage, pause and seek support) to the
 * reverse-control contract.
 */
package com.hpplay.sdk.sink.business.player;

import com.hpplay.sdk.sink.api.IReverseControl;

public interface IMediaPlayer extends IReverseControl {
    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeek();
}
