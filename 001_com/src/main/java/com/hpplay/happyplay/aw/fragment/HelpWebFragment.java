/*
 * Shows a help web page in a WebView and closes a loading dialog once the page has loaded.
 * initViews picks the page address by channel, configures DOM storage, the app cache and
 * JavaScript, registers a HelpJsBridge object for page scripts, shows the dialog, and loads the
 * page only when the network is available. When a page finishes, the WebViewClient dismisses the
 * dialog and calls a script function in the page with a numeric argument. onDestroy dismisses the
 * dialog as well, and dismissLoading checks that the fragment is still active before doing so.
 * checkNetwork is a separate static helper that runs a ping process.
 */
package com.hpplay.happyplay.aw.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.app.util.AppUtils;
import com.hpplay.happyplay.app.util.ChannelUtil;
import com.hpplay.happyplay.app.util.InputDialogUtil;
import com.hpplay.happyplay.app.util.Logger;
import com.hpplay.happyplay.app.util.UrlConfig;

public class HelpWebFragment extends BaseFragment {
    private static final String TAG = "HelpWebFragment";
    private WebView webView;
    private Dialog loadingDialog;
    /**
     * Set in initViews; on the non-partner branch the common query parameters are appended after a
     * "?".
     */
    private String url;
    /**
     * Stays true unless the network is unavailable at start; onPageFinished calls reloadIfNeeded
     * under LOAD_DEFAULT only when this is false.
     */
    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help_web;
    }

    @Override
    public void initViews() {
        View view = getView();
        if (ChannelUtil.isChannelOptionR()) {
            url = "http://api.tvhelp.example/h5/web/help/help_partner.html";
        } else {
            url = "https://h5.tvhelp.example/tv/help.html";
            url = url + "?" + UrlConfig.getCommonParams();
        }
        webView = (WebView) view.findViewById(R.id.aw_wb_help);
        WebSettings webSettings = webView.getSettings();
        // Colour 0 is fully transparent, so the fragment's own background shows behind the page.
        webView.setBackgroundColor(0);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB app cache limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Page scripts reach the bridge's @JavascriptInterface methods through the name
        // "mJavascriptInterface"; it is registered before loadUrl so the first page can use it.
        webView.addJavascriptInterface(new HelpJsBridge(), "mJavascriptInterface");
        // Shown before loading starts; onPageFinished or onDestroy dismisses it.
        loadingDialog = InputDialogUtil.createLoadingDialog(getActivity());
        loadingDialog.show();
        loaded = false;
        Logger.d(TAG, "JavascriptInterface ------initView-----" + url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebSettings websettings = view.getSettings();
                int cacheMode = websettings.getCacheMode();
                if (cacheMode == WebSettings.LOAD_CACHE_ELSE_NETWORK) {
                } else if (cacheMode == WebSettings.LOAD_DEFAULT) {
                    if (!firstLoad) {
                        reloadIfNeeded();
                    }
                }
                dismissLoading();
                // The value is placed into the script as a bare numeric literal and runs in the
                // current page after every finished load.
                String versionCode = String.valueOf(808080478);
                webView.loadUrl("javascript:getVersonCode(" + versionCode + ")");
            }
        });
        boolean isConnect = AppUtils.isNetworkAvailable();
        // When offline, loadUrl is never called, so onPageFinished does not run; firstLoad is
        // cleared first.
        if (!isConnect) {
            firstLoad = false;
            reloadIfNeeded();
        } else {
            // clearCache(true) also deletes the on-disk cache, so the page is fetched fresh.
            webView.clearCache(true);
            webView.loadUrl(url);
            webView.requestFocus();
        }
    }

    @Override
    public void loadData() {

    }

    private boolean loaded = false;

    public synchronized void reloadIfNeeded() {
        if (loaded) {
            return;
        }
    }


    private void dismissLoading() {
        try {
            // Guards against dismissing after the fragment has left its activity; any exception is
            // logged rather than thrown, because onDestroy calls this.
            if (AppUtils.isFragmentActive(this) && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    // Pings a public host and reports whether it answered
    public final static boolean checkNetwork() {
        String result = null;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            // -c 3 sends three echo requests, and -w 100 gives the whole run a 100-second
            // deadline.
            process = runtime.exec("ping -c 3 -w 100 " + "www.baidu.com");
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is read to the end before waitFor so that the process cannot stall on a
            // full pipe; the text is only logged.
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }
            Logger.d(TAG, "result content : " + stringBuffer.toString());
            // Exit status 0 (replies received) returns true; any other status or exception falls
            // through to false, and the finally block logs the outcome either way.
            int status = process.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            Logger.logException(TAG, e);
            result = "IOException";
        } catch (InterruptedException e) {
            Logger.logException(TAG, e);
            result = "InterruptedException";
        } finally {
            Logger.d(TAG, "result = " + result);
        }

        return false;
    }


    /**
     * WebView calls these methods on its own background thread, not the UI thread.
     */
    public class HelpJsBridge {
        @JavascriptInterface
        public void webEntryStep() {
            Logger.d(TAG, "JavascriptInterface ------webEntryStep-----");
            // Posts dismissTask through the fragment's handler after a 200 ms delay.
            handler.postDelayed(dismissTask, 200);
        }

        @JavascriptInterface
        public void onCastClicked() {
            Logger.d(TAG, "JavascriptInterface ------onCastClicked-----");
        }
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler();
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
        }
    };

    @Override
    public void onDestroy() {
        // Dismisses the dialog before the fragment is torn down so that it does not outlive it.
        dismissLoading();
        super.onDestroy();
    }
}
