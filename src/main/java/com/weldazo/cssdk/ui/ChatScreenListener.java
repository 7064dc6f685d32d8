/*
 * Receives chat engine callbacks and mirrors them onto ClientChatActivity. Session changes record
 * the current agent id, set both status texts and refresh the agent info. Message events update
 * the unread view, and a finished voice file stops playback. Recording errors either show a
 * short-voice toast or are logged. All work goes through the activity's package-visible fields, so
 * statusText, subStatusText, messageAdapter, chatManager and handler must be set before callbacks
 * arrive.
 */
package com.weldazo.cssdk.ui;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.weldazo.chat.client.ChatRegistry;
import com.weldazo.chat.handler.ChatError;
import com.weldazo.chat.handler.ChatListener;
import com.weldazo.chat.message.ChatMessage;
import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.chat.model.CustomerService;
import com.weldazo.cssdk.util.DeviceInfo;
import com.weldazo.cssdk.util.DisplayUtil;
import com.weldazo.cssdk.util.ChatLog;
import com.weldazo.res.cs.app.R;

class ChatScreenListener implements ChatListener {

    final ClientChatActivity activity;

    ChatScreenListener(ClientChatActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onFileReady(VoiceMessage file) {
        ChatRegistry.getInstance().stopPlayback();
        // After playback stops, the adapter's playing id is set to -1, which clears the playing
        // marker.
        activity.messageAdapter.setPlayingId(-1);
    }

    @Override
    public void onMessageReady(ChatMessage message) {
        if (activity.unreadView != null)
            activity.unreadView.update();
    }

    @Override
    public void onMessageSent(boolean success, ChatMessage message) {
        if (activity.unreadView != null)
            activity.unreadView.update();
    }

    @Override
    public void onSessionStateChanged(boolean connected, long csId) {

        // Stored before the checks so onCustomerServiceInfo can compare against it.
        activity.currentCsId = csId;

        if (connected) {
            // A connected session with agent id 0 is shown with the offline text, and the info is
            // refreshed for id 0.
            if (csId == 0) {
                activity.statusText.setText("客服离线请留言");
                activity.subStatusText.setText("客服离线请留言");

                activity.refreshCsInfo(0L);
            } else {
                activity.statusText.setText("在线客服对话中");
                activity.subStatusText.setText("在线客服对话中");
                activity.refreshCsInfo(csId);

            }

        } else {
            // On disconnect only the texts change, and the agent info is not refreshed.
            activity.statusText.setText("客服离线请留言");
            activity.subStatusText.setText("客服离线请留言");
        }
    }

    @Override
    public void onCustomerServiceInfo(CustomerService service) {
        // Only info on the agent currently shown triggers a refresh.
        if (activity.currentCsId == service.getCsId()) {
            activity.refreshCsInfo(activity.currentCsId);
        }
    }

    @Override
    public void onSessionCreated(boolean success, long csId) {

    }

    @Override
    public void onSessionResult(boolean success, boolean closed, long csId) {
        activity.currentCsId = csId;

        // Unlike onSessionStateChanged, a closed or failed result leaves the texts as they were,
        // and only the id is recorded.
        if (closed == false && success == true) {
            if (csId == 0) {
                activity.statusText.setText("客服离线请留言");
                activity.subStatusText.setText("客服离线请留言");
                activity.refreshCsInfo(0L);
            } else {
                activity.statusText.setText("在线客服对话中");
                activity.subStatusText.setText("在线客服对话中");
                activity.refreshCsInfo(csId);

            }
        }
    }

	@Override
	public void onFileDone(VoiceMessage file) {
		
	}

	@Override
	public void onRecordStarted(VoiceMessage file) {
		
	}

	@Override
	public void onFileProgress(VoiceMessage file, int size, long time) {
		
	}

	/** ChatSession 在录音结束、开始上传时发出：把这条语音存入数据库并显示 */
	@Override
	public void onFileStarted(VoiceMessage file) {
		// The date is stamped in seconds before showSent, so the shown and stored message carries
		// the time the upload began.
		file.setDate(DeviceInfo.currentTimeSeconds());
		activity.chatManager.showSent(file);
	}

	@Override
	public void onError(ChatError error) {
		if (error == ChatError.VOICE_TOO_SHORT) {
			// The toast and its custom view are built once and kept on the activity, so each later
			// short recording reuses them.
			if (activity.toast == null) {
				activity.toast = Toast.makeText(activity, "",
						Toast.LENGTH_SHORT);
				TextView v = new TextView(activity);
				v.setText("说话时间太短");
				v.setGravity(Gravity.CENTER);
				v.setPadding(0, 40, 0, 0);
				v.setBackgroundResource(R.drawable.gotye_cs_pls_talk);
				v.setTextColor(activity.getResources().getColor(
						android.R.color.white));
				v.setTypeface(Typeface.SANS_SERIF);
				v.setTextSize(18);
				v.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.gotye_cs_icon_voice_short, 0, 0);

				activity.toast.setView(v);
				// The toast is centred and raised by 13 dp, because a negative y offset moves it
				// up.
				activity.toast.setGravity(
						Gravity.CENTER, 0, -DisplayUtil.dpToPx(13));
			}
			// The show is posted at the front of the handler queue, so it runs before other
			// pending work.
			activity.handler.postAtFrontOfQueue(new ShortVoiceToastRunnable(this));
		} else {
			ChatLog.debug("", "recoder error " + error);
		}
	}
}
