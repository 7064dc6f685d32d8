/*
 * Converts cumulative byte counts into a percentage of the task's totalLength.
 */
package com.weldazo.net.socket.upload;

class ProgressAdapter implements UploadBody.ProgressListener {
	final UploadTask task;

	ProgressAdapter(UploadTask task) {
		this.task = task;
	}

	public void onProgress(long current) {
		// Truncates toward zero: 512 of 2048 bytes gives 25. Runs on the upload thread, and
		// postProgress hands the value to the UI thread.
		int i = (int) ((float) current / task.totalLength * 100f);
		task.onProgressChanged(i);
		task.postProgress(i);
	}

}
