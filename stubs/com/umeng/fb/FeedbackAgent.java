/*
 * Replacement for umeng's feedback SDK (FeedbackAgent), an outside service that can't be had here:
 * the user writes to the app's makers and reads their replies. The conversation is kept by a
 * feedback endpoint, found through the system property feedback.server (the mall stand-in serves
 * it); FeedbackActivity shows it, with a text field and a send button.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.base.lib.core.http.JsonResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

public class FeedbackAgent {

	public static final String SERVER_PROPERTY = "feedback.server";
	public static final String DEFAULT_SERVER = "http://127.0.0.1:8686/";

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/** The conversation as the endpoint last gave it: {"from": "user" or "reply", "text"} in order */
	static JSONArray conversation = new JSONArray();
	/** The feedback screen while it is in front */
	static FeedbackActivity screen;

	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	/** Fetches the conversation, the makers' replies included, and shows it */
	public void sync() {
		request("feedback", null);
	}

	/** Sends a text; the endpoint answers with the conversation that now holds it */
	void send(String text) {
		request("feedback/send", text);
	}

	private void request(String path, String text) {
		RequestParams params = new RequestParams("user", userId());
		if (text != null) {
			params.put("text", text);
		}
		client.post(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path, params, new JsonResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				conversation = response.optJSONArray("result");
				if (screen != null) {
					screen.show(conversation);
				}
			}

			@Override
			public void onError(Throwable e) {
				Toast.makeText(context, "意见反馈连接失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** This install's feedback user: an id made once and kept in the SDK's own preferences */
	private String userId() {
		SharedPreferences prefs = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
		String id = prefs.getString("user", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("user", id).commit();
		}
		return id;
	}
}
