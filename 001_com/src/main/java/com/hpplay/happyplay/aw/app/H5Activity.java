/*
 * Loads the page named by the intent's url extra in a WebView with JavaScript enabled, keeping
 * navigation inside the view. Back walks the page history before closing the screen, and the
 * WebView is destroyed along with the activity.
 */
package com.hpplay.happyplay.aw.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hpplay.happyplay.aw.R;
import com.hpplay.happyplay.app.util.Logger;

/**
 * 网页页面：加载 "url" 参数给出的页面（登录、关于我们、内容项的 h5Url）
 */
public class H5Activity extends BaseActivity {

    private static final String TAG = "H5Activity";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        webView = (WebView) findViewById(R.id.pay_web);
        initData();
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        Logger.info(TAG, "url: " + url);
        // With no url the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
