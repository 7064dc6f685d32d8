/*
 * When the progress dialog is cancelled, interrupts the upload task and then runs its
 * onCancelUpload hook.
 */
package com.weldazo.net.socket.upload;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final UploadTask task;

	CancelListener(UploadTask task) {
		this.task = task;
	}

	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		task.onCancelUpload();
	}
}
