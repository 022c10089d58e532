/*
 * Shows a fixed about page full screen in a WebView, scaled to fit, with zoom enabled. A plain
 * WebViewClient keeps link navigation inside the view, and Back finishes the activity.
 */
package com.ixrotec.makarsankrantiprofilephotocreator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class webviewact extends Activity {
    protected WebView webView;
    private static final String ABOUT_URL = "http://maker-blog.example/2018/06/about.html";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webviewact);

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        refreshWebView(webView);
    }

    /**
     * The View argument plays no part; each call reloads ABOUT_URL.
     */
    public void refreshWebView(View view) {
        webView.loadUrl(ABOUT_URL);
    }

    public void onBackPressed() {
        BackScreen();
    }


    void BackScreen()
    {
        finish();
    }
}
