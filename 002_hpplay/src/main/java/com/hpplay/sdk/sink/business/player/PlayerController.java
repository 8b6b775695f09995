package com.hpplay.sdk.sink.business.player;

/**
 * -1 in startTime or endTime means not set; start() stamps the wall-clock start and clears the
 * end.
 */
public abstract class PlayerController {
    protected long startTime;
    protected long endTime;
    protected int duration;

    public PlayerController() {
        startTime = -1;
        endTime = -1;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        endTime = -1;
    }

    public abstract int getSeekStep();
}
