/*
 * A thin Activity that creates a TipActivityEntity, hands it this Activity and forwards each
 * lifecycle callback after calling the framework method. Key events go to the entity before the
 * Activity's own dispatch. Unlike BusinessActivity, it does not register its entity with
 * LelinkManager.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The tip screen (harass prompt, device manager, cast rejected), chosen by the "type" extra. It
 * hands its lifecycle and keys to a TipActivityEntity.
 */
public class TipActivity extends Activity {

    private TipActivityEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntity = new TipActivityEntity();
        mEntity.setActivity(this);
        // setActivity runs before onCreate is forwarded, so the entity can use getActivity, for
        // example to set its content view, inside its own onCreate.
        mEntity.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mEntity.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mEntity.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEntity.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEntity.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEntity.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEntity.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key counts as consumed when the entity returns true; otherwise the default Activity
        // dispatch handles it.
        return mEntity.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
