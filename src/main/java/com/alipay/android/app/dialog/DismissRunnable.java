/*
 * Dismisses a LoadingDialog's progress dialog on the UI thread and clears the reference, silently
 * swallowing any exception.
 */
package com.alipay.android.app.dialog;

class DismissRunnable implements Runnable {
    final LoadingDialog loader;

    DismissRunnable(LoadingDialog loadingDialog) {
        loader = loadingDialog;
    }

    @Override
    public void run() {
        try {
            if (loader.isShowing()) {
                loader.progressDialog.dismiss();
                loader.progressDialog = null;
            }

        } catch (Exception e) {
        }
    }
}
