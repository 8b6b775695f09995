package com.hpplay.sdk.sink.api;

/**
 * Player state reported back to the sender of the session with the given key.
 */
public interface IActiveControl {

    void start(String key);

    void pause(String key);

    /**
     * stop alone takes a force flag besides the session key.
     */
    void stop(String key, boolean force);

    void setDuration(String key, int duration);

    void setCurrentPosition(String key, int position);

    /**
     * setInfo and setError each carry a what and extra pair, like MediaPlayer's info and error
     * listeners.
     */
    void setInfo(String key, int what, int extra);

    void setError(String key, int what, int extra);

    void complete(String key);

    void seekStart(String key, int position);

    void seekComplete(String key, int position);

    void updateVolume(String key);
}
