/*
 * Keeps links inside the activity's WebView and shows the progress bar from the start of each page
 * load until that page finishes.
 */
package com.zalbetro.assistant.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 网页在本界面内打开；加载中显示进度圈 */
class WebPageClient extends WebViewClient {

	final WebViewActivity activity;

	WebPageClient(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL in the same view and returning true keeps the link from being handed to
		// another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
