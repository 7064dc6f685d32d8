/*
 * Shows the signed-in user's message list in a ListView backed by MsgBoxAdapter. onCreate builds
 * the adapter, clears the notification and resets the message count. onStart and refresh() then
 * fetch messages only when a session exists and the adapter has no data yet. The fetch hands this
 * activity and its progress bar to MessageListCallback. The public methods below fill the list,
 * hide the bar and open a message's detail screen for code outside this class.
 */
package com.zalbetro.assistant.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zalbetro.assistant.GoldenMallApp;
import com.zalbetro.assistant.R;
import com.zalbetro.assistant.adapter.MsgBoxAdapter;
import com.zalbetro.assistant.common.Refreshable;
import com.zalbetro.assistant.model.RankData;
import com.zalbetro.assistant.http.handler.MessageListCallback;
import com.zalbetro.assistant.listener.ActivityClickListener;
import com.zalbetro.assistant.helper.ActivityHelper;
import com.zalbetro.assistant.util.AppUtils;
import com.zalbetro.assistant.util.PageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子
 *
 */
public class MsgBoxActivity extends Activity implements Refreshable {
	public static final String TAG = MsgBoxActivity.class.getSimpleName();

	private ImageButton backButton;
	ProgressBar progressBar;
	private ListView messageList;

	MsgBoxAdapter adapter;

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
		setContentView(R.layout.layout_msg_box);
		ActivityHelper.addActivity(this);

		bindViews();
		initData();
		setListeners();

		AppUtils.cancelNotification(this);
		PageUtils.resetMessageCount(MsgBoxActivity.this);
		MobclickAgent.onEvent(MsgBoxActivity.this, "msg_box");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, but refreshMessages skips the request once the adapter holds data,
		// so returning from the detail screen does not refetch.
		refreshMessages();
	}

	private void refreshMessages() {
		if (shouldLoadMessages()) {
			GoldenMallApp.api.getMessages(AppUtils.getSession(),
					new MessageListCallback(MsgBoxActivity.this, progressBar));
		} else {
			// Also reached when a session exists but the list is already filled; the login prompt
			// appears only when the session is empty, and the bar is hidden either way.
			if (TextUtils.isEmpty(AppUtils.getSession())) {
				AppUtils.showMessage(MsgBoxActivity.this, "请先登录!");
			}
			hideProgress();
		}
	}

	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.ib_common_backup);
		progressBar = (ProgressBar) findViewById(R.id.proBar_common_loading);
		messageList = (ListView) findViewById(R.id.lv_msgbox_msglist);
	}

	private void initData() {
		setupAdapter();
	}

	private void setListeners() {
		backButton.setOnClickListener(new ActivityClickListener(this));
		messageList.setOnItemClickListener(new MsgBoxItemClickListener(this));
	}

	private void setupAdapter() {
		adapter = new MsgBoxAdapter(MsgBoxActivity.this);
		messageList.setAdapter(adapter);
	}

	private boolean shouldLoadMessages() {
		// The adapter is created in onCreate, which always runs before onStart calls this.
		return !TextUtils.isEmpty(AppUtils.getSession()) && adapter.isEmpty();
	}

	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	public void showMessages(List<RankData> data) {
		adapter.setData(data);
	}

	public void openMessageDetail(String msgDetails) {
		Map<String, String> extras = new HashMap<String, String>();
		// The "msgDetails" key must match what MsgDetailActivity reads in showContent.
		extras.put("msgDetails", msgDetails);
		AppUtils.openActivityWithExtras(this, MsgDetailActivity.class, extras);
	}

	@Override
	public void refresh() {
		refreshMessages();
	}
}
