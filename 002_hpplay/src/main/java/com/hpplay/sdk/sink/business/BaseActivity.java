/*
 * Base for the screen entities. It keeps a reference to the hosting Activity and answers every
 * IActivity callback with a no-op or a neutral value (false, null or a new empty map), so a
 * subclass overrides only the callbacks it needs. The host must call setActivity before anything
 * that reaches mActivity, such as setContentView. BusinessActivity and TipActivity do this right
 * after building their entity and before forwarding onCreate. Key and touch methods return false,
 * meaning not consumed. The hosts combine dispatchKeyEvent with the Activity's own dispatch
 * through ||, so a false here lets the Activity handle the key as usual.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.hpplay.sdk.sink.bpi.IActivity;

import java.util.HashMap;

/**
 * An IActivity that does nothing in any callback: the entities extend it and override the ones
 * they handle. The hosting Activity hands itself in through setActivity.
 */
public class BaseActivity implements IActivity {
    /**
     * The hosting Activity, set by the host through setActivity; null before that call.
     */
    private Activity mActivity;

    @Override
    public void setActivity(Activity activity) {
        // Both hosts call this before forwarding onCreate, so a subclass can rely on getActivity
        // from its own onCreate onward.
        mActivity = activity;
    }

    @Override
    public Activity getActivity() {
        // Subclasses reach the window, resources and finish through this; it returns null if
        // setActivity was never called.
        return mActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onPostResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        // false: nothing is drawn into the thumbnail here.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
    }

    @Override
    public void onChildTitleChanged(Activity childActivity, CharSequence title) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onUserInteraction() {
    }

    @Override
    public HashMap<String, Object> onRetainNonConfigurationChildInstances() {
        // Returns a new empty map on each call, never null, so nothing is retained across a
        // configuration change unless a subclass fills and returns its own map.
        return new HashMap<String, Object>();
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public CharSequence onCreateDescription() {
        // No description is supplied unless a subclass returns one.
        return null;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }

    @Override
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // false means the key was not handled here; a subclass returns true only for the keys it
        // consumes.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // false: touch input is left unhandled by default.
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // false: the entity takes no touch events unless a subclass overrides this.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hosts call this first and fall back on Activity.dispatchKeyEvent only when it
        // returns false, so this default leaves every key to the Activity. A subclass that returns
        // true keeps the key from the Activity.
        return false;
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return false;
    }

    @Override
    public void onContentChanged() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public View onCreatePanelView(int featureId) {
        // null: no custom panel view is supplied.
        return null;
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // null: the entity supplies no view of its own for this name.
        return null;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // false: no panel menu is built here.
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public boolean onPreparePanel(int featureId, View v, Menu menu) {
        // false: the panel is not prepared by this default.
        return false;
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // false: the entity builds and prepares no options menu by default.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // false: no item is handled, so a caller keeps looking for a handler.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Same as the three-argument form: no view is supplied for the parent.
        return null;
    }

    @Override
    public void setContentView(View view) {
        // Forwards to the hosting Activity and throws NullPointerException if setActivity has not
        // run yet, so subclasses may call it only after the host has set the Activity.
        mActivity.setContentView(view);
    }
}
