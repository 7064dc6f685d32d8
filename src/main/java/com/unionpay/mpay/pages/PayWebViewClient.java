/*
 * Web view client that sends every link the page tries to open to WebPayView.loadPage. It returns
 * true, so the WebView itself does not navigate.
 */
package com.unionpay.mpay.pages;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PayWebViewClient extends WebViewClient {
    final WebPayView handler;

    PayWebViewClient(WebPayView paramWebPayView) {
        handler = paramWebPayView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        handler.loadPage(webView, url);
        return true;
    }
}
