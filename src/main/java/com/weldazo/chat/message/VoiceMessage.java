/*
 * Voice message holding a resource URL, time, duration, local file and transfer progress.
 * ChatDatabase stores res_url, time and filepath, and ChatMessage.fromCursor restores them.
 */
package com.weldazo.chat.message;

import java.io.File;

public class VoiceMessage extends ChatMessage {

	private String resUrl;
	private long time;
	private int duration = 0;
	private File file;

	/**
	 * Starts at 0; ChatDatabase.updateFilePath writes 100 to the pro column when a file path is
	 * recorded.
	 */
	private int progress = 0;

	public VoiceMessage() {
		super.setType(MessageType.VOICE);
	}

	public File getFile() {
		return file;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

}
