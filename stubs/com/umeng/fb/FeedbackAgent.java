/*
 * Stand-in for umeng's feedback SDK (FeedbackAgent): an outside feedback service that can't be
 * reached here. Opening it only tells the user that it is not available.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(context, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
	}

	public void sync() {
	}
}
