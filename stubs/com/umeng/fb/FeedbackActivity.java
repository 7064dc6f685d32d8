/*
 * The feedback screen of the feedback SDK's replacement (see FeedbackAgent): the conversation so
 * far, a text field and a send button, built in code. An empty text is not sent.
 */
package com.umeng.fb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends Activity {

	private LinearLayout talk;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("意见反馈");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 24, 0, 24);
		page.addView(title);

		ScrollView scroll = new ScrollView(this);
		talk = new LinearLayout(this);
		talk.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(talk);
		page.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		input.setHint("请输入您的意见或建议");
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (TextUtils.isEmpty(text)) {
					Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				new FeedbackAgent(FeedbackActivity.this).send(text);
				input.setText("");
			}
		});
		bar.addView(send);
		page.addView(bar);
		setContentView(page);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FeedbackAgent.screen = this;
		show(FeedbackAgent.conversation);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (FeedbackAgent.screen == this) {
			FeedbackAgent.screen = null;
		}
	}

	/** The user's texts on the right, the makers' replies on the left */
	void show(JSONArray conversation) {
		talk.removeAllViews();
		for (int i = 0; i < conversation.length(); i++) {
			JSONObject entry = conversation.optJSONObject(i);
			boolean mine = "user".equals(entry.optString("from"));
			TextView line = new TextView(this);
			line.setText(entry.optString("text"));
			line.setTextColor(Color.BLACK);
			line.setBackgroundColor(mine ? 0xFFB8E6B8 : 0xFFE6E6E6);
			line.setPadding(16, 12, 16, 12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = mine ? Gravity.RIGHT : Gravity.LEFT;
			params.setMargins(16, 8, 16, 8);
			talk.addView(line, params);
		}
	}
}
