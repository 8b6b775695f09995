/*
 * A thin Activity that builds a BusinessActivityEntity, publishes it as LelinkManager's current
 * iActivity and forwards each lifecycle callback to it, always after the framework method. Keys go
 * to the entity before the Activity sees them. On destroy it clears the shared reference only if
 * that reference still points at its own entity.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The player screen that Dispatcher starts for a cast. It hands its lifecycle and keys to a
 * BusinessActivityEntity, which LelinkManager holds while this screen lives.
 */
public class BusinessActivity extends Activity {

    private BusinessActivityEntity mEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEntity = new BusinessActivityEntity();
        mEntity.setActivity(this);
        // Published before onCreate is forwarded, so code reached from the entity's onCreate can
        // already find it through LelinkManager.
        LelinkManager.getInstance().iActivity = mEntity;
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
        // Another BusinessActivity may have registered its entity since then. Clearing without
        // this check would drop that newer entity.
        if (LelinkManager.getInstance().iActivity == mEntity) {
            LelinkManager.getInstance().iActivity = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The entity sees the key first; the Activity's default dispatch runs only when the entity
        // returns false.
        return mEntity.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }
}
