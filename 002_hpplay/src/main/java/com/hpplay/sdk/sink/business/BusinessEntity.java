/*
 * Hosts the cast playback screen inside an activity. onCreate builds a full-screen FrameLayout
 * root, takes the protocol cache from Session, keeps the screen awake and dispatches the play
 * parameters read from the activity intent. onNewIntent and playHole run the same
 * parse-and-dispatch path again. That path either reuses the current PlayController's music
 * controller for mimeType 101 or replaces the player with a new one at index 0 of the root,
 * beneath the loading dialog. dispatch registers this entity with the shared UISession and keeps
 * one uiSessions entry keyed by the current play. onStop tears the screen down through
 * stopBusiness and then finish, and the stopped and finished flags turn repeat calls into no-ops.
 */
package com.hpplay.sdk.sink.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hpplay.sdk.sink.business.controller.HarassController;
import com.hpplay.sdk.sink.business.dialog.LoadingDialog;
import com.hpplay.sdk.sink.business.player.AbsControllerView;
import com.hpplay.sdk.sink.custom.mi.CoverDialog;
import com.hpplay.sdk.sink.feature.FeatureUtil;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;
import com.hpplay.sdk.sink.util.ConfigManager;

public class BusinessEntity {
    private static final String TAG = "BusinessEntity";

    private Activity activity;
    private FrameLayout rootLayout;
    private PlayController playController;
    private HarassController harassController;
    /**
     * Set by the first finish() and never cleared, so the player release and activity.finish() in
     * finish() run at most once per entity.
     */
    private boolean finished = false;
    private PowerManager.WakeLock brightWakeLock = null;
    private PowerManager.WakeLock dpaWakeLock = null;
    /**
     * Shared UISession singleton taken at construction; dispatch registers this entity with it,
     * and stopBusiness moves its state.
     */
    private UISession manager = UISession.getInstance();
    private OutParameters playInfo;
    /**
     * Assigned in onCreate from Session; dispatch and stopBusiness both use its uiSessions map, so
     * they depend on onCreate having run first.
     */
    private BridgeContext protocolCache = null;
    /**
     * Guards stopBusiness against a second teardown; dispatch clears it, so a play started after a
     * stop can be torn down again.
     */
    private boolean stopped = false;// BusinessActivity.onStop
    private LoadingDialog loadingDialog = null;// 缓冲加载的弹窗
    private CoverDialog coverDialog;
    /**
     * Intent "type" value for which dispatch builds a player; a missing extra also reads as this
     * value.
     */
    public static final int TYPE_BUSINESS = 0;

    public BusinessEntity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Errors from the system UI call are logged instead of thrown, so onCreate continues even if
     * the bars cannot be hidden.
     */
    private void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                SinkLog.i(TAG, "setScreenArrts HIDE_NAVIGATION");
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    /**
     * Order matters: rootLayout must exist before acquireWakeLock sets keep-screen-on on it and
     * before dispatch adds views to it, and protocolCache must be set before dispatch writes
     * uiSessions.
     */
    public void onCreate(Bundle bundle) {
        SinkLog.i(TAG, "onCreate");
        rootLayout = new FrameLayout(activity);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        activity.setContentView(rootLayout);
        if (FeatureUtil.isImmersiveProduct()) {
            hideNavigationBar();
        }
        Session session = Session.getInstance();
        // Falls back to the context-taking getInstance when no singleton exists yet.
        if (session == null) {
            session = Session.getInstance(activity.getApplicationContext());
        }
        protocolCache = session.protocolParams;
        acquireWakeLock();
        // A failed parse or dispatch is logged, and the cover is dismissed through UISession so it
        // does not stay over an empty screen.
        try {
            dispatch(parseOutParameters());
        } catch (Exception e) {
            SinkLog.w(TAG, "onCreate dispatch failed ", e);
            UISession.getInstance().dismissMiCover(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        SinkLog.i(TAG, "onNewIntent " + activity);
        try {
            // Replacing the activity intent lets parseOutParameters and the type lookup in
            // dispatch read the new extras.
            activity.setIntent(intent);
            dispatch(parseOutParameters());
        } catch (Exception e) {
            SinkLog.w(TAG, "onNewIntent dispatch failed", e);
            UISession.getInstance().dismissMiCover(activity);
        }
    }

    public void playHole(OutParameters out) {
        SinkLog.i(TAG, "playHole " + out);
        try {
            // Stores the parameters in the current intent as the "param" bundle, which
            // parseOutParameters prefers over the intent's plain extras.
            activity.getIntent().putExtra("param", out.toBundle());
            dispatch(parseOutParameters());
        } catch (Exception e) {
            SinkLog.w(TAG, "playHole dispatch failed ", e);
            UISession.getInstance().dismissMiCover(activity);
        }
    }

    /**
     * Registers this entity and the play state, resets the stop guard and records playInfo. For
     * TYPE_BUSINESS, an attached player is either reused for audio or removed before a new
     * PlayController is built.
     */
    private void dispatch(OutParameters playInfo) {
        SinkLog.i(TAG, "dispatch");
        manager.setEntry(this);
        manager.setState(UISession.STATE_PLAY);
        stopped = false;
        int type = activity.getIntent().getIntExtra("type", 0);
        SinkLog.i(TAG, "dispatch type: " + type);
        this.playInfo = playInfo;
        // uiSessions is emptied first, so after each dispatch only the latest play key maps to the
        // manager.
        protocolCache.uiSessions.clear();
        protocolCache.uiSessions.put(this.playInfo.getKey(), manager);
        ConfigManager.getInstance().notifyState(ConfigManager.STATE_PLAY);
        switch (type) {
            case TYPE_BUSINESS:
                if (playController != null && playController.getParent() != null) {
                    // When the attached player already has a music controller and the new item has
                    // mimeType 101, that controller is reset and given the new playInfo; the break
                    // skips building a new player.
                    if (playController.getMusicController() != null && playInfo.mimeType == 101) {
                        playController.releaseMusic();
                        playController.getMusicController().resetController();
                        playController.getMusicController().setPlayInfo(playInfo);
                        break;
                    } else {
                        // In every other case the old player is stopped, released and detached
                        // before its replacement is added, so it is not left in the root.
                        playController.stopVideo();
                        playController.release();
                        rootLayout.removeView(playController);
                    }
                }
                // For castType 1 together with mimeType 102, the cover is shown before the new
                // player is created.
                if (this.playInfo.castType == 1 && this.playInfo.mimeType == 102) {
                    UISession.getInstance().showMiCover(activity);
                }
                // The loading dialog is added first and the player is then inserted at index 0, so
                // the player lies beneath the dialog and any other overlays.
                addLoadingDialog();
                playController = new PlayController(activity, BusinessEntity.this, playInfo);
                playController.setBackgroundColor(Color.BLACK);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                rootLayout.addView(playController, 0, params);
                // Any registered active-control object is given the new play parameters.
                if (Session.getInstance().getPlayerActiveControl() != null) {
                    Session.getInstance().getPlayerActiveControl().setPlayInfo(playInfo);
                }
                break;
            default:
                SinkLog.i(TAG, "dispatch nothing");
                break;
        }
    }

    /**
     * Prefers the "param" bundle, for example one written by playHole; without that bundle the
     * parameters are read from the intent's own extras. The result is null only when there is no
     * activity.
     */
    private OutParameters parseOutParameters() {
        OutParameters info;
        if (activity == null) {
            SinkLog.w(TAG, "parsePlayInfo failed, invalid mActivity");
            info = null;
        } else {
            Bundle bundle = activity.getIntent().getBundleExtra("param");
            if (bundle == null) {
                SinkLog.i(TAG, "acmetv case");
                info = OutParameters.toOutParameters(activity.getIntent());
            } else {
                info = OutParameters.toOutParameters(bundle);
            }
        }
        return info;
    }

    public void keepProtocol(boolean back) {
        // The back argument is only logged; the call is forwarded to the player when one exists.
        SinkLog.i(TAG, "keepProtocol: " + back);
        if (playController != null)
            playController.keepProtocol();
    }

    public void finishByHttpServer() {
        SinkLog.i(TAG, "finishByHttpServer");
        if (playController != null)
            playController.finishByHttpServer();
    }

    /**
     * 退出播放界面，则根据退出触发条件执行一些逻辑
     */
    public void finish() {
        // Releases the player and the harass view before finishing the activity; the finished flag
        // makes later calls, such as the one from onStop after an earlier finish, do nothing.
        SinkLog.i(TAG, "finish " + finished);
        if (!finished) {
            finished = true;
            if (playController != null) {
                playController.stopVideo();
                playController.release();
            }
            if (harassController != null) harassController.release();
            activity.finish();
        }
    }

    public void finish(String key) {
        // Finishes only when the key matches the current play, so a request for another session
        // leaves this screen alone. This path does not set the finished flag or release the player
        // itself.
        if (playInfo != null && TextUtils.equals(playInfo.getKey(), key))
            activity.finish();
    }

    protected void onStart() {
        SinkLog.i(TAG, "onStart " + activity);
    }

    protected void onResume() {
        SinkLog.i(TAG, "onResume " + activity);
        if (playController != null) playController.onResume();
    }

    protected void onPause() {
        SinkLog.i(TAG, "onPause " + activity);
        if (playController != null) playController.onPause();
        if (harassController != null) harassController.onPause();
    }

    /**
     * 停止播放
     */
    private void stopBusiness() {
        if (stopped) {
            SinkLog.w(TAG, "stopBusiness ignore, already stopped");
            return;
        }
        SinkLog.i(TAG, "stopBusiness");
        stopped = true;
        // The state is STATE_DESTROY while teardown runs and becomes STATE_HIDDEN once it is done.
        manager.setState(UISession.STATE_DESTROY);
        protocolCache.uiSessions.clear();
        if (harassController != null) {
            harassController.onPause();
        }
        // All views, including the player and the loading dialog, are detached before the player's
        // onStop and onDestroy run.
        rootLayout.removeAllViews();
        releaseWakeLock();
        if (playController != null) {
            playController.onStop();
        }
        if (playController != null) {
            playController.onDestroy();
        }
        manager.setState(UISession.STATE_HIDDEN);
    }

    protected void onStop() {
        // Teardown happens here rather than in onDestroy. stopBusiness clears the views and wake
        // locks, then finish releases the controllers and ends the activity, so leaving the screen
        // ends the cast UI.
        SinkLog.i(TAG, "onStop " + activity);
        stopBusiness();
        finish();
    }

    protected void onDestroy() {
        SinkLog.i(TAG, "onDestroy " + activity);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the harass view is shown it takes keys ahead of the player. Returning false lets
        // the activity's base key handling run.
        if (harassController != null && harassController.isShown()) {
            return harassController.handleKeyEvent(event);
        } else if (playController != null && playController.isShown()) {
            return playController.handleKeyEvent(event);
        }
        return false;
    }

    public void popHarassView(int showType, String filePath, int deleteType) {
        // Replaces any attached harass view with a new one; because it is added last, it sits
        // above the player and the loading dialog.
        if (harassController != null && harassController.getParent() != null)
            rootLayout.removeView(harassController);
        harassController = new HarassController(activity);
        harassController.setReport(filePath, deleteType);
        harassController.setEmbedded(true);
        harassController.setShowType(showType);
        rootLayout.addView(harassController, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public boolean isHarassViewShowing() {
        // Counts as showing while the view is attached to a parent, whatever its visibility.
        return harassController != null && harassController.getParent() != null;
    }

    public void makeFocus() {
        if (playController != null)
            playController.makeFocus();
    }

    /**
     * 保持播放器不息屏
     */
    private void acquireWakeLock() {
        try {
            // Two channel values select a screen-bright lock and every other build takes a full
            // wake lock; both flags wake the device on acquire. Lock failures are only logged, and
            // the window flags below are still set so the screen stays on and shows over the
            // keyguard.
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            if ("pptv".equals(BuildConfig.sAPKChannel) || "pptvbox".equals(BuildConfig.sAPKChannel)) {
                brightWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "bright");
                brightWakeLock.acquire();
            } else {
                dpaWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "DPA_ACMEBOX");
                dpaWakeLock.acquire();
            }
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        try {
            rootLayout.setKeepScreenOn(true);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /** 清理不息屏设置 */
    private void releaseWakeLock() {
        // Releases whichever lock was taken and nulls its field, so a second call skips it.
        if (this.brightWakeLock != null) {
            this.brightWakeLock.release();
            this.brightWakeLock = null;
        }
        if (this.dpaWakeLock != null) {
            this.dpaWakeLock.release();
            this.dpaWakeLock = null;
        }
        if (rootLayout != null) {
            try {
                rootLayout.setKeepScreenOn(false);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
        }
    }

    public void updateUI(int type) {
        if (playController != null)
            playController.updateMode(type);
    }

    public void updateDisplayMode(int mode) {
        SinkLog.i(TAG, "updateDisplayMode " + playController);
        if (playController != null)
            playController.updateDisplayMode(mode);
    }

    public void updateShowProgress(int operation) {
        SinkLog.i(TAG, "updateShowProgress " + playController);
        if (playController != null)
            playController.updateShowProgress(operation);
    }

    public void updatePosition(String action, int position) {
        if (playController != null)
            playController.updatePosition(action, position);
    }

    public PlayController getPlayController() {
        return playController;
    }

    public void show(Context context) {
        show(context, null, null);
    }

    /**
     * 显示加载框
     */
    public void show(Context context, String title, String msg) {
        // The dialog exists only after dispatch has called addLoadingDialog. Before that, or after
        // an error removed the dialog, show is ignored.
        if (loadingDialog == null) {
            SinkLog.i(TAG, "show dialog ignore, invalid dialog view");
            return;
        }
        try {
            SinkLog.i(TAG, "show dialog " + title + "/" + msg);
            loadingDialog.bringToFront();
            loadingDialog.show(title, msg);
        } catch (Exception e) {
            SinkLog.w(TAG, "show dialog", e);
            removeLoadingDialog();
        }
    }

    public void dismiss() {
        try {
            if (loadingDialog == null) {
                SinkLog.w(TAG, "dismiss ignore, invalid dialog");
                return;
            }
            SinkLog.i(TAG, "dismiss dialog");
            loadingDialog.dismiss();
        } catch (Exception e) {
            SinkLog.w(TAG, "dismiss dialog", e);
            removeLoadingDialog();
        }
    }

    /**
     * 生成加载框
     */
    private void addLoadingDialog() {
        // Keeps the existing dialog while it is attached. If it was detached, for example by
        // removeAllViews in stopBusiness, a new one is created.
        if (loadingDialog != null && loadingDialog.getParent() != null) {
            SinkLog.i(TAG, "add dialog view ignore, LoadingDialog: " + loadingDialog);
            return;
        }
        SinkLog.i(TAG, "add dialog view");
        loadingDialog = new LoadingDialog(activity);
        // Made non-focusable so key focus stays on the player.
        loadingDialog.setFocusable(false);
        loadingDialog.setFocusableInTouchMode(false);
        rootLayout.addView(loadingDialog);
    }

    /**
     * 销毁加载框
     */
    private void removeLoadingDialog() {
        SinkLog.i(TAG, "release dialog view " + loadingDialog);
        if (loadingDialog != null) {
            try {
                rootLayout.removeView(loadingDialog);
            } catch (Exception e) {
                SinkLog.w(TAG, e);
            }
            loadingDialog = null;
        }
    }

    public void showMiCover(Context context) {
        // Runs only when AbsControllerView.currentMode is 2 and there is no cover already showing;
        // the context argument is not used.
        if (AbsControllerView.currentMode != 2)
            return;
        if (activity == null) {
            SinkLog.w(TAG, "showMiCover ignore, invalid input");
            return;
        }
        if (coverDialog != null && coverDialog.isShowing()) {
            SinkLog.i(TAG, "showMiCover ignore, cover is showing now");
            return;
        }
        SinkLog.i(TAG, "showMiCover");
        coverDialog = new CoverDialog(activity);
        coverDialog.show();
    }

    public void dismissMiCover(Context context) {
        if (AbsControllerView.currentMode != 2)
            return;
        SinkLog.i(TAG, "dismissMiCover");
        // coverDialog is null if no cover was ever shown; the resulting exception is caught and
        // logged.
        try {
            coverDialog.dismiss();
        } catch (Exception e) {
            SinkLog.w(TAG, e);
        }
    }
}
