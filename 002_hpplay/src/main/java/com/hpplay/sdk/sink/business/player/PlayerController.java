package com.hpplay.sdk.sink.business.player;

/**
 * -1 in startTime or lastSeekTime means not set; start() stamps the wall-clock start and clears the
 * end.
 */
public abstract class PlayerController {
    protected long startTime;
    protected long lastSeekTime;
    protected int duration;

    public PlayerController() {
        startTime = -1;
        lastSeekTime = -1;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        lastSeekTime = -1;
    }

    public abstract int getSeekStep();
}
