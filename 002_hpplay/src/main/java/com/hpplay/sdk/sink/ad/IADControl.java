/*
 * Declares load, show and dismiss calls for pause and back ads, load-only calls for patch and
 * scene ads, plus setup, key handling and release.
 */
package com.hpplay.sdk.sink.ad;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * Ads that an outside player shows in its own layout (getOption 393253).
 */
public interface IADControl {

    boolean loadVideoPatchAD();

    boolean loadPauseAD();

    void showPauseAD();

    void dismissPauseAD();

    boolean loadBackAD();

    void showBackAD();

    void dismissBackAD();

    boolean loadSceneAD();

    void updateVideoPosition(int videoPosition);

    void config(String key, Context context, RelativeLayout container);

    /**
     * The callback receives ADBean start and stop events.
     */
    void setADStatusCallback(IADStatusCallback callback);

    void loadAD();

    boolean handleKeyEvent(KeyEvent event);

    void release();
}
