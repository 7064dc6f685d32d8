/*
 * Runnable that creates the loader's non-cancelable ProgressDialog if there is none yet, then sets
 * its message and shows it if hidden.
 */
package com.alipay.android.app.dialog;

import android.app.ProgressDialog;

/** 在界面线程上显示（或更新）加载框的文字 */
class ShowMessageTask implements Runnable {
	final LoadingDialog loader;
	private final CharSequence message;

	ShowMessageTask(LoadingDialog loadingDialog, CharSequence message) {
		this.loader = loadingDialog;
		this.message = message;
	}

	@Override
	public void run() {
		// The dialog is stored on the loader, so later tasks reuse it and only replace its text.
		if (loader.progressDialog == null) {
			loader.progressDialog = new ProgressDialog(loader.activity);
			loader.progressDialog.setCancelable(false);
		}
		loader.progressDialog.setMessage(message);
		if (!loader.progressDialog.isShowing()) {
			loader.progressDialog.show();
		}
	}
}
