/*
 * Shows a full-screen dialog with an agreement page in a WebView and a confirm button, operated by
 * remote-control keys. Creating the view records in preferences that the agreement was shown. The
 * URL then passes through AppUtils.replacePlaceholders, and its callback wires the button and
 * loads the page. onKey pages the WebView with the D-pad and moves focus to the confirm button
 * once the bottom is reached. The button dismisses the dialog and notifies the listener a second
 * later.
 */
package com.hpplay.happyplay.aw.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.hpplay.common.utils.ScreenUtil;
import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.aw.listener.ResultCallback;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.LogUtil;
import com.hpplay.happyplay.app.util.PreferenceUtils;

/**
 * 协议页面
 */
public class ActionController extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    private static final String TAG = "AgreementDialogFragment";


    private WebView webView;
    private Button confirmButton;
    private String agreementUrl;

    /**
     * Set to true when the WebView reports that the page has finished loading.
     */
    private boolean pageLoaded = false;

    /**
     * Target vertical scroll position built up by D-pad presses. It changes by whole steps from
     * its own previous value, is never read back from the WebView, and persists across presses.
     */
    int scrollOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is written as soon as the view is created, before the page loads or the user
        // confirms.
        PreferenceUtils.putBoolean("KEY_AGREEMENT_IS_SHOWED", true);
        return inflater.inflate(R.layout.dialog_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAgreement();
    }

    private void loadAgreement() {
        // Installs the key handler here, so keys can arrive before setupWebView has looked up
        // webView and confirmButton.
        getDialog().setOnKeyListener(this);
        agreementUrl = "https://www.vendor.example/protocol.html?";
        LogUtil.info(TAG, "agreementUrl===before " + agreementUrl);
        LogUtil.info(TAG, "init agreementUrl: " + agreementUrl);
        // The URL with placeholders filled in arrives in onResult. Only then are the views wired
        // and the page loaded.
        AppUtils.replacePlaceholders(agreementUrl, new ResultCallback() {

            @Override
            public void onResult(String result) {
                agreementUrl = result;
                LogUtil.info(TAG, "agreementUrl===after " + agreementUrl);
                setupWebView();
            }
        });
    }

    private void setupWebView() {
        // Views are looked up through getView, so this must run after onCreateView has returned
        // the inflated layout.
        confirmButton = (Button) getView().findViewById(R.id.btn_Agreement);
        confirmButton.setOnClickListener(this);
        webView = (WebView) getView().findViewById(R.id.wv_agreement);
        //WebViewClient，处理各种请求事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
            }
        });
        //WebSettings，对WebView进行配置和管理
        WebSettings mWebSetting = webView.getSettings();
        // File access is blocked, while JavaScript, including windows opened by script, is enabled
        // for the page.
        mWebSetting.setAllowFileAccess(false);
        mWebSetting.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS弹窗
        mWebSetting.setJavaScriptEnabled(true);
        webView.loadUrl(agreementUrl);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        try {
            // requestFeature must come before super.onActivityCreated, which sets the dialog's
            // content view. Requesting a window feature after content is set throws, and the catch
            // would then skip the sizing below.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            super.onActivityCreated(savedInstanceState);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.history_mask_bg)));
            // Sizes the window to full width and the full screen height, over a mask-colored
            // background.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight(getContext()));
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.btn_Agreement:
                try {
                    // Dismisses first, then calls the listener 1000 ms later through a Handler on
                    // the click's thread, so it runs after the dialog has closed.
                    dismiss();
                    if (listener != null) {
                        // 延迟回调，等待对话框关闭
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                listener.onConfirm(v);
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    LogUtil.error(TAG, e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // true consumes the key. Only unhandled keys on a scrollable page, or an error, return
        // false so the dialog can handle them.
        boolean result = true;
        try {
            // Key-up events are consumed without action, so each press is handled once, on
            // key-down.
            if (event.getAction() == KeyEvent.ACTION_UP) {//键抬起
                return result;
            }
            //切换焦点的判定
            if (webView.getHeight() <= 0) {
                //webView如果还没初始化要直接切换onKey到button上
                focusConfirmAndHandleKey(keyCode);
            } else {
                //WebView总高度 = (网页高度 * WebView缩放比例) - WebView可视区域高度
                final int totalHeight = (int) ((webView.getContentHeight() * webView.getScale() - webView.getHeight()));
                //按键总页数
                final int totalPage = ((int) (webView.getContentHeight() * webView.getScale() - webView.getHeight())) / webView.getHeight();
                // Paging works on totalHeight, the scrollable distance (scaled content height
                // minus visible height), and totalPage, the number of whole view heights in it. If
                // either is zero or less, the page fits in about one view, and keys go straight to
                // the confirm button.
                if (totalHeight > 0 && totalPage > 0) {
                    //一页高度
                    final int pageHeight = totalHeight / totalPage;
                    //滚动修正高度
                    final int scrollLastHeight = totalHeight % pageHeight;

                    // Worked example: content 2001 px at scale 1.0 in a 600 px view gives
                    // totalHeight 1401, totalPage 2, pageHeight 700, remainder 1 and
                    // realPageHeight 1400. Each DOWN moves 700 px, so the second press reaches
                    // 1400 and focuses the button.
                    int realPageHeight = totalHeight - scrollLastHeight;

                    LogUtil.info(TAG, "onKey...");
                    LogUtil.info(TAG, "totalPage: " + totalPage);
                    LogUtil.info(TAG, "totalHeight: " + realPageHeight);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        try {
                            // Down steps stop once the actual scroll position reaches
                            // realPageHeight. The remainder pixels left over from integer division
                            // are never scrolled.
                            if (webView.getScrollY() < realPageHeight) {
                                scrollOffset = scrollOffset + realPageHeight / totalPage;
                                webView.scrollTo(0, scrollOffset);
                                LogUtil.info(TAG, "scrollHeight: " + scrollOffset);
                                LogUtil.info(TAG, "wvAgreement.getScrollY(): " + webView.getScrollY());
                            }
                            //注意这里的totalHeight不是真实软件区域的高度，而是WebView滚动的高度
                            if (webView.getScrollY() >= realPageHeight) {
                                LogUtil.info(TAG, "scrollEnd...");
                                // 获得焦点后可以通过enter确定
                                confirmButton.setFocusable(true);
                                confirmButton.requestFocus();
                            }
                        } catch (ArithmeticException e) {
                            // If the divisions throw an ArithmeticException, focus falls back to
                            // the confirm button so the user can still confirm.
                            LogUtil.error(TAG, e);
                            confirmButton.setFocusable(true);
                            confirmButton.requestFocus();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        try {
                            // Scrolling up subtracts one step only while the WebView is below the
                            // top.
                            if (webView.getScrollY() > 0) {
                                scrollOffset = scrollOffset - realPageHeight / totalPage;
                                webView.scrollTo(0, scrollOffset);
                            }
                            if (webView.getScrollY() >= realPageHeight) {
                                // 将焦点切换回去
                                webView.setFocusable(true);
                                webView.requestFocus();
                            }
                        } catch (ArithmeticException e) {
                            LogUtil.error(TAG, e);
                            confirmButton.setFocusable(true);
                            confirmButton.requestFocus();
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        //返回键直接finish掉当前的Activity
                        getActivity().finish();
                    } else if (confirmButton.isFocused()
                            && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                        //处理真正的按下确定按钮
                        confirmButton.performClick();
                    } else {
                        // Other keys on a scrollable page are not consumed, so default handling
                        // such as focus movement still applies.
                        result = false;
                    }
                } else {
                    //阅读完毕
                    focusConfirmAndHandleKey(keyCode);
                }
            }
        } catch (Exception e) {
            // On any error, focus goes to the confirm button and the key is reported as not
            // handled.
            LogUtil.error(TAG, e);
            confirmButton.setFocusable(true);
            confirmButton.requestFocus();
            result = false;
        }
        return result;
    }

    /**
     * Used when the page can't be paged. It makes the button focusable and focuses it. BACK then
     * finishes the host activity, and ENTER or DPAD_CENTER clicks the button if it actually took
     * focus. Other keys only move focus.
     */
    private void focusConfirmAndHandleKey(int keyCode) {
        confirmButton.setFocusable(true);
        confirmButton.requestFocus();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
        } else if (confirmButton.isFocused()
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            confirmButton.performClick();
        }
    }

    /**
     * Receives the confirm click after the dialog has closed. Without a listener, confirming only
     * dismisses the dialog.
     */
    public interface AgreementListener {
        void onConfirm(View v);
    }

    private AgreementListener listener;

    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw IllegalStateException. Such a dialog can be lost if that state is later
     * restored. Other exceptions are only logged.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }
}
