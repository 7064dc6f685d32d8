/*
 * Plays a received voice message from its locally stored copy: the parent's stop-or-play click
 * handling is reused and only the opened file changes.
 */
package com.weldazo.cssdk.ui.adapter;

import com.weldazo.chat.message.VoiceMessage;
import com.weldazo.cssdk.util.Storage;

import java.io.File;

/** 点收到的语音：播放下载到本地的文件 */
class DownloadedVoiceClickListener extends VoiceClickListener {

	/**
	 * Kept here as well because the parent's copy of the message is private.
	 */
	private final VoiceMessage message;

	DownloadedVoiceClickListener(MessageAdapter adapter, VoiceMessage message) {
		super(adapter, message);
		this.message = message;
	}

	@Override
	File file() {
		return Storage.getVoiceFile(message.getResUrl());
	}
}
