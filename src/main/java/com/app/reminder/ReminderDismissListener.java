/*
 * Finishes the owning ReminderActivity whenever its dialog is dismissed, including through cancel.
 */
package com.app.reminder;

import android.content.DialogInterface;

class ReminderDismissListener implements DialogInterface.OnDismissListener {
	final ReminderActivity activity;

	ReminderDismissListener(ReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dlg) {
		activity.finish();
	}
}
