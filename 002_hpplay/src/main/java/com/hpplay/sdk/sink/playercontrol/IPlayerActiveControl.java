package com.hpplay.sdk.sink.playercontrol;

/**
 * Lets the host app drive the SDK's own player (getOption 393266). The int results are 0 on
 * success and -1 when there is no player to drive.
 */
public interface IPlayerActiveControl {
    int setRate(float rate);

    int start();

    int pause();

    int seekTo(int time);

    /**
     * Takes no level, so the volume applied comes from state the implementation reads itself.
     */
    int updateVolume();

    int getCurrentPosition();

    int getDuration();

    int getPlayerState();

    PlayInfo getPlayInfo();
}
