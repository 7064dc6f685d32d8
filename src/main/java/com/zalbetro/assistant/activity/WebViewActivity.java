/*
 * Shows a web page whose address comes from the "URL" intent extra. onCreate finds the views,
 * installs WebPageClient as the page client, binds the back button to ActivityClickListener and
 * then loads the page with JavaScript enabled.
 */
package com.zalbetro.assistant.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.umeng.analytics.MobclickAgent;

/**
 * 展示网页
 */

public class WebViewActivity extends Activity {

	ProgressBar progressBar;
	WebView webView;
	private ImageButton backButton;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);

		ActivityHelper.addActivity(this);

		initViews();
		// The client is installed before loadUrl runs, so it already receives events for the first
		// page load.
		initWebView();
		bindListeners();
		loadUrl(getIntent().getStringExtra("URL"));
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.proBar_common_loading);
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		webView = (WebView) findViewById(R.id.wv_webview_main);
	}
	
	private void initWebView(){
		webView.setWebViewClient(new WebPageClient(this));
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadUrl(String url) {
		// JavaScript is switched on right before the load, and the address passes straight from
		// the intent, so a missing extra gives null here.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
}
