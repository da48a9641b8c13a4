/*
 * Stand-in for the hybrid-web library's MbsWebActivity (that library is not served): a WebView
 * that loads the URL it is started with.
 */
package com.telnedex.mbswebplugin.MvpMbsWeb;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MbsWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
