/*
 * Activity wrapper that creates one BusinessEntity in onCreate and forwards each lifecycle
 * callback to it after the base class call, so the entity sees events in the same order as the
 * activity. Key events go to the entity first, and the base class handles a key only when the
 * entity does not consume it.
 */
package com.hpplay.sdk.sink.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class BusinessActivityEntity extends BaseActivity {
    private static final String TAG = "BusinessActivityEntity";

    private BusinessEntity mBusiness;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every forwarding method below reads mBusiness, so it must be created here before any
        // other callback can use it.
        mBusiness = new BusinessEntity(getActivity());
        mBusiness.onCreate(bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mBusiness.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        mBusiness.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBusiness.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBusiness.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBusiness.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBusiness.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mBusiness.dispatchKeyEvent(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    public BusinessEntity getBusinessEntity(){
        return mBusiness;
    }
}
