/*
 * Declares Activity lifecycle, input, menu, window and memory callbacks so an implementation can
 * receive them from a host Activity, which is handed over through setActivity and read back
 * through getActivity. No method here has a body, so which callbacks fire and in what order
 * depends entirely on the code that forwards them. Boolean results follow the Android Activity
 * convention, where true means the event or menu request was handled.
 */
package com.hpplay.sdk.sink.bpi;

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

import java.util.HashMap;

/**
 * @Description: Activity Call
 */
public interface IActivity {
    /**
     * Nothing here ties this call to onCreate, so an implementation that calls getActivity inside
     * other callbacks relies on its caller having set the Activity first.
     */
    public void setActivity(Activity activity);

    public Activity getActivity();

    public void onCreate(Bundle savedInstanceState);

    public void onPostResume();

    public void onPause();

    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas);

    public void onSaveInstanceState(Bundle outState);

    public void onResume();

    public void onRestoreInstanceState(Bundle savedInstanceState);

    public void onPostCreate(Bundle savedInstanceState);

    public void onStart();

    public void onRestart();

    public void onStop();

    public void onTitleChanged(CharSequence title, int color);

    public void onChildTitleChanged(Activity childActivity, CharSequence title);

    public void onDestroy();

    public void onConfigurationChanged(Configuration newConfig);

    public void onUserInteraction();

    /**
     * The map is keyed by String, but the interface defines no keys, so callers and
     * implementations must agree on them between themselves.
     */
    public HashMap<String, Object> onRetainNonConfigurationChildInstances();

    public void onUserLeaveHint();

    public CharSequence onCreateDescription();

    public void onBackPressed();

    public void onNewIntent(Intent intent);

    public void onAttachedToWindow();

    public void onDetachedFromWindow();

    /**
     * As in Activity, resid is the theme style resource and first is true on the first application
     * of that theme.
     */
    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first);

    public boolean onSearchRequested();

    /**
     * The key callbacks return true when they have consumed the event, which stops it from being
     * passed on for default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyLongPress(int keyCode, KeyEvent event);

    public boolean onKeyUp(int keyCode, KeyEvent event);

    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event);

    public boolean onTouchEvent(MotionEvent event);

    public boolean onTrackballEvent(MotionEvent event);

    public boolean onGenericMotionEvent(MotionEvent event);

    public boolean onKeyShortcut(int keyCode, KeyEvent event);

    /**
     * The dispatch methods come before the matching on-handlers; returning true reports that the
     * event was consumed.
     */
    public boolean dispatchTouchEvent(MotionEvent ev);

    public boolean dispatchKeyEvent(KeyEvent event);

    public boolean dispatchKeyShortcutEvent(KeyEvent event);

    public boolean dispatchTrackballEvent(MotionEvent ev);

    public boolean dispatchGenericMotionEvent(MotionEvent ev);

    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event);

    public void onContentChanged();

    public void onWindowFocusChanged(boolean hasFocus);

    public View onCreatePanelView(int featureId);

    public void onContextMenuClosed(Menu menu);

    public void onActionModeStarted(ActionMode mode);

    /**
     * level takes the ComponentCallbacks2 trim levels; onLowMemory below is the older callback
     * without a level.
     */
    public void onTrimMemory(int level);

    public boolean onMenuOpened(int featureId, Menu menu);

    public void onActionModeFinished(ActionMode mode);

    public void onLowMemory();

    public void onAttachFragment(Fragment fragment);

    /**
     * Matches the LayoutInflater.Factory signature; returning null lets normal inflation create
     * the view.
     */
    public View onCreateView(String name, Context context, AttributeSet attrs);

    public boolean onCreatePanelMenu(int featureId, Menu menu);

    public void onOptionsMenuClosed(Menu menu);

    public boolean onPreparePanel(int featureId, View v, Menu menu);

    public void onPanelClosed(int featureId, Menu menu);

    public boolean onPrepareOptionsMenu(Menu menu);

    public boolean onOptionsItemSelected(MenuItem item);

    public boolean onCreateOptionsMenu(Menu menu);

    public boolean onMenuItemSelected(int featureId, MenuItem item);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public boolean onContextItemSelected(MenuItem item);

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);

    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs);

    /**
     * Matches the LayoutInflater.Factory2 signature, which adds the parent view of the one being
     * inflated.
     */
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs);

    /**
     * Only the View form is declared, with no layout resource id or LayoutParams variant.
     */
    public void setContentView(View view);

}
