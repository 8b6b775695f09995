package com.hpplay.sdk.sink.api;

/**
 * Snapshot results: 1 ready, 2 released, 3 a JPEG in data, 4 and 5 failures (data null).
 */
public interface ISnapShotListener {

    /**
     * Check code before data: only code 3 carries JPEG bytes.
     */
    void onSnapShot(int code, byte[] data);
}
