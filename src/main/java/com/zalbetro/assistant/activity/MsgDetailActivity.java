/*
 * Displays a single message whose HTML body arrives in the "msgDetails" intent extra, with a back
 * button and an action-bar popup button.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.listener.ActionBarPopup;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 消息详细页
 * 
 */
public class MsgDetailActivity extends Activity {
	private TextView contentText;
	private ImageButton backButton;
	private ImageButton actionButton;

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
		
		setContentView(R.layout.layout_msg_detail);
		ActivityHelper.addActivity(this);

		// initViews must run first, since showContent writes into the text view it finds.
		initViews();
		showContent();
		setListeners();
	}

	private void initViews() {
		contentText = (TextView) findViewById(R.id.tv_msgdetail_content);
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		actionButton = (ImageButton) findViewById(R.id.ib_common_action_bar);
	}

	private void showContent() {
		// Html.fromHtml turns the message's markup into styled text; the extra is set by
		// MsgBoxActivity.openMessageDetail.
		contentText.setText(Html.fromHtml(getIntent().getStringExtra(
				"msgDetails")));
	}

	private void setListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
		actionButton.setOnClickListener(new ActionBarPopup(this));
	}

}
