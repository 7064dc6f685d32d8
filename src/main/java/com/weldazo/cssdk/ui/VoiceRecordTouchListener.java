/*
 * Handles press-and-hold voice recording on the voice button. A press starts recording only when
 * the recorder is available and the chat is ready; it also switches the button label, text colour
 * and background to their pressed form and shows the recording view. Release or cancel restores
 * the normal label, colour and background, hides the recording view and calls stopRecord.
 */
package com.weldazo.cssdk.ui;

import android.view.MotionEvent;
import android.view.View;

import com.weldazo.voice.VoiceRecorder;
import com.weldazo.resources.generated.cs.R;

class VoiceRecordTouchListener implements View.OnTouchListener {

    final ClientChatActivity activity;

    VoiceRecordTouchListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Returning true consumes the press, so the button's own touch handling does not
                // see it, and nothing is recorded or changed.
                if (!VoiceRecorder.isAvailable()) {
                    return true;
                }
                // A press that comes while the chat is not ready leaves the button unchanged and
                // starts no recording.
                if (activity.isChatReady()) {
                    activity.voiceButton.setText("松开结束语音");
                    activity.voiceButton.setTextColor(activity.getResources().getColor(R.color.gotye_cs_text_white));
                    activity.voiceButton.setBackgroundResource(R.drawable.gotye_cs_btn_send_voice_pressed);
                    activity.showRecordingView();
                    activity.chatManager.startRecord();
                }
                break;
            // Release, or a cancel of the gesture, always stops recording and resets the button,
            // even when no recording was started on the press.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.voiceButton.setText("按住发送语音");
                activity.voiceButton.setTextColor(activity.getResources().getColor(R.color.gotye_cs_voice_send_pressed));
                activity.voiceButton.setBackgroundResource(R.drawable.gotye_cs_btn_send_voice_normal);
                activity.hideRecordingView();
                activity.chatManager.stopRecord();
                break;
        }
        // Returning false lets the button's own onTouchEvent handle each event too, apart from the
        // consumed press above.
        return false;
    }
}
