/*
 * Toggles playback of a voice message through the shared audio player: a tap on the message
 * already playing stops it, and any other tap starts it and posts its id to the adapter.
 */
package com.weldazo.cssdk.ui.adapter;

import android.view.View;
import android.widget.Toast;

import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.voice.AudioPlayer;

import java.io.File;
import java.io.FileInputStream;

/** 点语音：播放本地录音文件，正在播放的再点一次则停止 */
class VoiceClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private final VoiceMessage message;

	VoiceClickListener(MessageAdapter adapter, VoiceMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	/**
	 * File to play; a subclass overrides this to read from another location, as the
	 * downloaded-voice listener does.
	 */
	File file() {
		return message.getFile();
	}

	@Override
	public void onClick(View view) {
		AudioPlayer player = AudioPlayer.getInstance();
		// Posting -1 on stop clears the match, so the next tap on this message plays it again.
		if (adapter.getPlayingId() == message.getId()) {
			player.stop();
			adapter.postPlayingId(-1L);
			return;
		}
		try {
			player.setListener(adapter);
			// The adapter becomes the player's listener before play starts; if opening the file or
			// playing throws, the playing id is left unchanged and only a toast is shown.
			player.play(new FileInputStream(file()));
			adapter.postPlayingId(message.getId());
		} catch (Exception e) {
			Toast.makeText(adapter.activity, "语音无法播放", Toast.LENGTH_SHORT).show();
		}
	}
}
