/*
 * Joins the stand-in for the site's hybrid page (ShortVideoPage) to every WebView under
 * Robolectric, named in robolectric.properties: each WebView gets its own page, and
 * evaluateJavascript answers from it on the main looper, later, as a WebView does.
 */
package com.telnedex.dingyingapp.standin;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    private final ShortVideoPage page = new ShortVideoPage();

    public static ShortVideoPage pageOf(WebView webView) {
        return ((ShadowPageWebView) Shadow.extract(webView)).page;
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        // Unlike a WebView, nothing runs the script; ShortVideoPage parses it and answers.
        String result = page.evaluate(script);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(result));
        }
    }
}
