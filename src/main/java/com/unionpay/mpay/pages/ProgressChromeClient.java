/*
 * Reports WebView loading progress to WebPayView: reaching 100 posts message 1 to its handler,
 * which dismisses the loading dialog that loadPage opened.
 */
package com.unionpay.mpay.pages;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {
    final WebPayView owner;

    ProgressChromeClient(WebPayView webpayview) {
        super();
        owner = webpayview;
    }

    @Override
    public final void onProgressChanged(WebView webview, int progress) {
        if (progress == 100)
            owner.handler.sendEmptyMessage(1);
        super.onProgressChanged(webview, progress);
    }
}
