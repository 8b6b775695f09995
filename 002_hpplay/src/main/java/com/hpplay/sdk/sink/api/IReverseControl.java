package com.hpplay.sdk.sink.api;

/**
 * A player the sender drives: the SDK calls these when the sender plays, pauses, stops or seeks.
 */
public interface IReverseControl {

    /**
     * The SDK calls these on sender commands. The getters let it read the player's state.
     */
    boolean start();

    boolean pause();

    boolean stop();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int ms);
}
